/*
 * Lists four named outcomes for a select operation; the enum has no fields or behaviour.
 */
package select;

public enum SelectResult {

    SUCCESSFUL,

    REREGISTER,

    CANCELLED,

    ALREADY_SELECTED
}
