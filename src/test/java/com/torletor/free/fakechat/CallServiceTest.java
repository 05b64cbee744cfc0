package com.torletor.free.fakechat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Vibrator;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @Test
    public void ringsAndVibratesOnlyWhileTheRingerIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        // no default ringtone that can be played: the call still vibrates
        ServiceController<CallService> toneless = Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        assertNull(ReflectionHelpers.getField(toneless.get(), "ringtone"));
        assertTrue(shadowOf(vibrator).isVibrating());
        toneless.destroy();

        // the device's default ringtone, as a media file the player can open
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        ServiceController<CallService> ringing = Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        Ringtone ringtone = ReflectionHelpers.getField(ringing.get(), "ringtone");
        assertTrue(ringtone.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        ringing.destroy();
        assertFalse(ringtone.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ServiceController<CallService> silent = Robolectric.buildService(CallService.class).create().startCommand(0, 2);
        assertNull(ReflectionHelpers.getField(silent.get(), "ringtone"));
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
