package appcore;

import android.content.Context;

/** An app set up for one project; its application context is taken by {@link #init()}. */
public class AppInstance {
    private final Context source;
    private final String projectId;
    /** The application context, set by the first {@link #init()}. */
    public Context context;

    public AppInstance(Context source, String projectId) {
        this.source = source;
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    /** Takes the application context of the given context on the first call. */
    public synchronized void init() {
        if (context == null) {
            context = source.getApplicationContext();
        }
    }
}
