package com.sunmi.printerx.api;

import java.util.Locale;

import com.sunmi.printerx.enums.Status;

/**
 * Stand-in for the Sunmi printer SDK: the printer's state, read from the system property
 * printerx.status (a Status name, READY when unset). A name that is no Status fails the query.
 */
public final class QueryApi {
    public Status getStatus() {
        return Status.valueOf(System.getProperty("printerx.status", "READY").trim().toUpperCase(Locale.ROOT));
    }
}
