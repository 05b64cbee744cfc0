package android.support.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Base of a keep-alive service: calls onServiceCreate() when created, onTick() every getTickInterval() ms
 * while it runs and onServiceDestroy() when destroyed, and has the alarm restart it every
 * getRestartInterval() ms. While DaemonFlags.stopped is set it schedules nothing.
 */
public abstract class DaemonService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            handler.postDelayed(this, getTickInterval());
        }
    };

    /** Tick interval (ms). */
    public abstract long getTickInterval();

    /** Restart interval (ms). */
    public abstract long getRestartInterval();

    /** The tick. */
    public abstract void onTick();

    /** On create. */
    public abstract void onServiceCreate();

    /** On destroy. */
    public abstract void onServiceDestroy();

    @Override
    public void onCreate() {
        super.onCreate();
        onServiceCreate();
        if (DaemonFlags.stopped) {
            return;
        }
        handler.postDelayed(tick, getTickInterval());
        PendingIntent restart = PendingIntent.getService(this, 0, new Intent(this, getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = getSystemService(AlarmManager.class);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + getRestartInterval(), getRestartInterval(), restart);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        onServiceDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
