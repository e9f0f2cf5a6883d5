package com.sunmi.printerx.enums;

/** Stand-in for the Sunmi printer SDK: where a line sits across the paper. */
public enum Align {
    LEFT,
    CENTER,
    RIGHT
}
