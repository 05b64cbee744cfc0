package com.android.source.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A short tip that an ad follows; the listener runs once the tip has been up for a moment. */
public class IntAdTip {
    private static final long TIP_TIME = 500;

    public interface OnFinishListener {
        void onFinish();
    }

    public static void show(Context context, final OnFinishListener listener) {
        Toast.makeText(context, "Ad coming up", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, TIP_TIME);
    }
}
