package app.futures;

import t1.i_2;

/** Completes the future of {@link #completer}: {@link #set} with a value, {@link #setException} with a failure. */
public final class ResultCompleter implements concurrent.ResultSetter {
    public final i_2 completer;

    public ResultCompleter(i_2 completer) {
        this.completer = completer;
    }

    @Override
    public boolean set(Object value) {
        return completer.a(value);
    }

    public boolean setException(Throwable error) {
        return completer.c(error);
    }
}
