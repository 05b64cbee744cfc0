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
 * Base of a keep-alive service: calls d() when created, c() every a() ms while it runs and e() when
 * destroyed, and has the alarm restart it every b() ms. While b_2.a is set it schedules nothing.
 */
public abstract class a_2 extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            c();
            handler.postDelayed(this, a());
        }
    };

    /** Tick interval (ms). */
    public abstract long a();

    /** Restart interval (ms). */
    public abstract long b();

    /** The tick. */
    public abstract void c();

    /** On create. */
    public abstract void d();

    /** On destroy. */
    public abstract void e();

    @Override
    public void onCreate() {
        super.onCreate();
        d();
        if (b_2.a) {
            return;
        }
        handler.postDelayed(tick, a());
        PendingIntent restart = PendingIntent.getService(this, 0, new Intent(this, getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = getSystemService(AlarmManager.class);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + b(), b(), restart);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        e();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
