package app.recording;

import app.dispatch.DispatchTask;
import app.pipeline.SessionToken;

import java.util.concurrent.Executor;

/** Tracks the active encoder session; a release of an older session leaves the active one alone. */
public final class RecordingController {
    public final Executor executor;
    public SessionToken activeSession;

    public RecordingController(Executor executor) {
        this.executor = executor;
    }

    /** Posts the release of a session; it ends only if it is still the active one. */
    public void release(SessionToken session) {
        executor.execute(new DispatchTask(11, this, session));
    }

    /** Ends the active session and clears it. */
    public void onSessionReleased() {
        SessionToken session = activeSession;
        activeSession = null;
        if (session != null) {
            session.ended = true;
        }
    }
}
