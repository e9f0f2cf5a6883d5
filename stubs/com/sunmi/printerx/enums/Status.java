package com.sunmi.printerx.enums;

/** Stand-in for the Sunmi printer SDK: the states the printer reports. */
public enum Status {
    READY,
    PREPARING,
    BUSY,
    PAPER_OUT,
    PAPER_JAM,
    COVER_OPEN,
    OVERHEATED,
    OFFLINE,
    COMMUNICATION_ERROR
}
