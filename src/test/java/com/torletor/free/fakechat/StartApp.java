/*
 * Launches the app's manifest launcher activity under Robolectric with native graphics, then
 * repeatedly advances the paused main looper one simulated second at a time until the splash has
 * started another activity. It then builds that activity and draws both screens to PNG files.
 * startActivity turns an intent's explicit component into a fully set-up activity, and save
 * renders an activity's decor view into a bitmap. The order matters: a screen is saved only after
 * setup, once its window has a size.
 */
package com.torletor.free.fakechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as its host would, under Robolectric: the manifest's launcher activity (so
 * ChatApplication starts first), then the screen the splash hands over to. Writes a picture of
 * each screen to target/screens/. An example, not a test: run it with
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs the class through JUnitCore so it can be started as a plain program; the exit code is 0
     * when the run succeeds and 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so the app must declare one or startActivity fails on the missing component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = startActivity(launch);
        save(splash, "splash.png");

        Intent next = null;
        // Each turn advances the looper clock by a second and runs what became due, so a splash
        // that posts its hand-over 3 seconds later is found on the third turn;
        // getNextStartedActivity removes the intent it returns.
        for (int second = 0; second < 30 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the splash did not hand over");
        }
        Activity main = startActivity(next);
        // Runs tasks the main screen posted during setup, so they show in the picture.
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "main.png");
        System.out.println("Screens written to target/screens/: splash.png, "
                + main.getClass().getSimpleName() + " as main.png");
    }

    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, which attaches the window so
        // the decor view is laid out before save is called.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a zero width or height, so this relies
        // on the view having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
