/*
 * Draws a round countdown: a full ring in the light colour, with an arc in the progress colour on
 * top that starts at twelve o'clock, covers the share of time still left and shrinks as time
 * passes, and the view's text drawn over both. start() records the start time and posts the tick
 * runnable on a main-thread handler. Each tick recomputes the elapsed time from the clock,
 * redraws, reports to the listener and reposts itself every STEP ms until the duration is reached.
 * stop() only removes the pending tick.
 */
package com.android.source.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The round skip control: counts down a duration, its ring shows the time left. */
public class SkipView extends TextView {

    /** Hears the countdown: called as it counts and once at the end. */
    public interface CountdownListener {
        void onCountdown(int currentTime, boolean isFinished);
    }

    /**
     * The tick interval in milliseconds, so the listener hears about ten updates a second.
     */
    private static final int STEP = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int progressColor = Color.WHITE;
    private int progressLightColor = Color.GRAY;
    private int duration = 3000;
    private int elapsed;
    private long startTime;
    private CountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is measured from the uptime clock rather than by counting ticks, so a
            // late tick doesn't slow the countdown. The min clamps the last value to the duration:
            // a tick arriving 3050 ms in reports 3000.
            elapsed = (int) Math.min(duration, SystemClock.uptimeMillis() - startTime);
            invalidate();
            boolean finished = elapsed >= duration;
            if (listener != null) {
                listener.onCountdown(elapsed, finished);
            }
            // A finished tick is not reposted, so the listener gets exactly one call with
            // isFinished true.
            if (!finished) {
                handler.postDelayed(this, STEP);
            }
        }
    };

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressLightColor(int color) {
        progressLightColor = color;
        invalidate();
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown. */
    public void start() {
        // Removing any pending tick first keeps a restart from running two tick chains side by
        // side.
        handler.removeCallbacks(tick);
        elapsed = 0;
        startTime = SystemClock.uptimeMillis();
        // The first tick comes after one STEP, so the listener is never called with an elapsed
        // time of 0.
        handler.postDelayed(tick, STEP);
    }

    /** Stops the countdown. */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width. The oval is inset by a whole stroke on each side,
        // so the stroke, which is centred on the oval's edge, stays inside the view: a width of
        // 120 gives a stroke of 10 and an oval spanning 10 to 110.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(progressLightColor);
        canvas.drawOval(ring, paint);
        paint.setColor(progressColor);
        // The sweep is the share still left of a full turn. With a duration of 3000 and 750
        // elapsed, it is 360 * 2250 / 3000 = 270 degrees, going clockwise from the top.
        canvas.drawArc(ring, -90, 360f * (duration - elapsed) / duration, false, paint);
        // The superclass draws last, so the text lands on top of the ring.
        super.onDraw(canvas);
    }
}
