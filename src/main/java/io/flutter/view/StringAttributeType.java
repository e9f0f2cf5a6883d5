package io.flutter.view;

/** What a string attribute of a semantics label asks for: spelled out, or read in a locale. */
public enum StringAttributeType {
    SPELLOUT,
    LOCALE
}
