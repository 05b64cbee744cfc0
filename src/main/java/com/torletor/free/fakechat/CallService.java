package com.torletor.free.fakechat;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;

public class CallService extends Service {

    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    private void startRinging() {
        ringtone = RingtoneManager.getRingtone(this, Settings.System.DEFAULT_RINGTONE_URI);
        if (null != ringtone) {
            ringtone.play();
        }
    }

    private void stopRinging() {
        if (null != ringtone) {
            ringtone.stop();
        }
    }

    private void startVibrating() {
        long[] pattern = {200, 400, 600};
        vibrator = getSystemService(Vibrator.class);
        vibrator.vibrate(pattern, 0);
    }

    private void stopVibrating() {
        if (null != vibrator) vibrator.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopRinging();
        stopVibrating();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AudioManager audioManager = getSystemService(AudioManager.class);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            startRinging();
            startVibrating();
        }
        return START_NOT_STICKY;
    }
}
