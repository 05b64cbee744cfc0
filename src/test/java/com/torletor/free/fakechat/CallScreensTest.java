package com.torletor.free.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    @Test
    public void callRingsAnswersTicksAndClosesAfterTheAdFlow() {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        CallRingActivity ring = Robolectric.buildActivity(CallRingActivity.class).setup().get();
        assertEquals(CallService.class.getName(), shadowOf(ring).getNextStartedService().getComponent().getClassName());
        ring.findViewById(R.id.alert_answer_btn).performClick();
        assertEquals(CallAnswerActivity.class.getName(), shadowOf(ring).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ring.isFinishing());

        CallAnswerActivity answer = Robolectric.buildActivity(CallAnswerActivity.class).setup().get();
        TextView time = answer.findViewById(R.id.answer_time);
        time.setText("-");
        // the time pattern is hidden, so each tick writes an empty time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", time.getText().toString());
        answer.findViewById(R.id.answer_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void videoCallAsksForCameraAndPreviewsOnceGranted() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) video.findViewById(R.id.dv_view)).getFakeSurfaceHolder();
        assertEquals(273, shadowOf(video).getLastRequestedPermission().requestCode);
        assertTrue(holder.getCallbacks().isEmpty());

        video.onRequestPermissionsResult(273, new String[1], new int[]{PackageManager.PERMISSION_GRANTED});
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 120, 160);
        }
        Camera camera = ReflectionHelpers.getField(video, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
