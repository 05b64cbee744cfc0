package android.support.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.util.Log;

/** Schedules the periodic wake-up job that calls the app back. */
public class WakeUpJob {

    static final int JOB_ID = 1001;
    static final long PERIOD = 15 * 60 * 1000L;

    static WakeUpSettings settings;

    public static void schedule(WakeUpSettings settings) {
        WakeUpJob.settings = settings;
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(settings.context, WakeUpJobService.class))
                .setPeriodic(PERIOD)
                .build();
        settings.context.getSystemService(JobScheduler.class).schedule(job);
        if (settings.debug) {
            Log.d("WakeUp", "job scheduled every " + PERIOD + " ms");
        }
    }
}
