package com.sunmi.printerx.api;

/** Stand-in for the Sunmi printer SDK: the outcome of a transaction, code 0 on success. */
public abstract class PrintResult {
    public abstract void onResult(int resultCode, String message);
}
