package app.recording;

import recording.RecordingRecord;

/** Something that happened to a recording: started, status, paused, resumed or finalized. */
public final class RecordEvent {
    public static final int START = 0;
    public static final int STATUS = 1;
    public static final int PAUSE = 2;
    public static final int RESUME = 3;
    public static final int FINALIZE = 4;

    public final int type;
    public final RecordingRecord record;

    public RecordEvent(int type, RecordingRecord record) {
        this.type = type;
        this.record = record;
    }
}
