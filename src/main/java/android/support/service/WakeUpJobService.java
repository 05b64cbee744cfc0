package android.support.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

/** The wake-up job: has the app restart its daemon, then re-apply its configuration. */
public class WakeUpJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        WakeUpSettings settings = WakeUpJob.settings;
        if (settings != null && settings.callback != null) {
            if (settings.debug) {
                Log.d("WakeUp", "job runs");
            }
            settings.callback.restartDaemon();
            settings.callback.reapplyConfig();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
