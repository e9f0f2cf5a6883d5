/*
 * Defines named Tag markers for the select registration states, an empty result and the clause
 * parameter. Each marker is created once as a static instance.
 */
package select;

import symbol.Tag;

public abstract class SelectConstants {

    public static final Tag STATE_REG = new Tag(4, "STATE_REG");

    public static final Tag STATE_COMPLETED = new Tag(4, "STATE_COMPLETED");

    public static final Tag STATE_CANCELLED = new Tag(4, "STATE_CANCELLED");

    public static final Tag NO_RESULT = new Tag(4, "NO_RESULT");

    public static final Tag PARAM_CLAUSE_0 = new Tag(4, "PARAM_CLAUSE_0");
}
