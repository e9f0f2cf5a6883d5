package app.threads;

import app.futures.AbstractResult;

/** The result of a callable scheduled on a handler (DispatchTask kind 26 runs it and completes this). */
public final class ScheduledTask extends AbstractResult {
}
