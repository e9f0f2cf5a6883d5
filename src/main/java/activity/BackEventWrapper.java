package activity;

import android.window.BackEvent;

import backdispatch.BackEventInfo;

/** Converts a back gesture's event to the platform's BackEvent (API 34). */
public final class BackEventWrapper {
    public final BackEventInfo event;

    public BackEventWrapper(BackEventInfo event) {
        this.event = event;
    }

    public BackEvent toBackEvent() {
        return new BackEvent(event.touchX, event.touchY, event.progress, event.swipeEdge);
    }
}
