package recording;

/** One recording in progress: where it goes, in which container, and how many bytes it holds. */
public final class RecordingRecord {
    public final String outputPath;
    /** A MediaMuxer.OutputFormat value. */
    public final int outputFormat;
    public long recordedBytes;

    public RecordingRecord(String outputPath, int outputFormat) {
        this.outputPath = outputPath;
        this.outputFormat = outputFormat;
    }
}
