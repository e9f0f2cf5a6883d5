package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

/** Job service of the event scheduler: each started job is reported finished from the main thread. */
public class JobInfoSchedulerService extends JobService {
    /** Number of jobs started in this process. */
    public static int i;

    @Override
    public boolean onStartJob(JobParameters params) {
        i++;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(13, this, params));
        return true;
    }

    /** A stopped job did not finish, so it asks to run again. */
    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
