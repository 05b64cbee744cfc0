package com.torletor.free.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;
import android.support.service.WakeUpJobService;

import com.android.source.AdManager;
import com.torletor.free.fakechat.chat.dao.ChatMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startOpensDatabaseLoadsChainsStartsDaemonAndSchedulesWakeUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, new ChatMessageManager().getPageCount(10));
        shadowOf(Looper.getMainLooper()).idle();
        // the raw interstitial chain has been loaded
        assertNotNull(AdManager.getInstance().getAdCache().pollAd(4));
        assertEquals(KeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(WakeUpJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
    }
}
