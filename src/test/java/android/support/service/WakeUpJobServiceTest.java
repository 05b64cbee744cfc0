package android.support.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.source.ads3.AppConfig;
import com.torletor.free.fakechat.KeepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeUpJobServiceTest {

    @Test
    public void jobRestartsDaemonAndReappliesAdConfig() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        AppConfig.Settings changed = new AppConfig.Settings();
        changed.settingsAdEnabled = false;
        AppConfig.getInstance().setSettings(changed);
        WakeUpJobService job = Robolectric.buildService(WakeUpJobService.class).create().get();
        assertFalse(job.onStartJob(null));
        assertEquals(KeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppConfig.getInstance().isSettingsAdEnabled());
    }
}
