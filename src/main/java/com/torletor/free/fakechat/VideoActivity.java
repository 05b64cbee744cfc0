package com.torletor.free.fakechat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity {

    private SurfaceView previewView;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    private int cameraId;

    private VideoView videoView;
    private boolean previewing;

    private String[] permissions = {StringDecoder.decode("")};

    private Camera openFrontCamera() {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount;
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                } catch (RuntimeException e) {
                    // ignore
                }
                cameraId = camIdx;
                if (null != cam) {
                    break;
                }
            }
        }
        return cam;
    }

    public void setupSurface() {
        surfaceHolder = previewView.getHolder();
        CameraPreviewCallback callback = new CameraPreviewCallback(this);
        surfaceHolder.addCallback(callback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewView.setZOrderOnTop(true);
        // A surface made before the callback came (while the camera was asked for) is handed to it now
        Surface surface = surfaceHolder.getSurface();
        if (null != surface && surface.isValid()) {
            callback.surfaceCreated(surfaceHolder);
            callback.surfaceChanged(surfaceHolder, 0, previewView.getWidth(), previewView.getHeight());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        previewView = findViewById(R.id.dv_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions(permissions, this)) {
            ActivityCompat.requestPermissions(this, permissions, 273);
        } else {
            setupSurface();
        }
        videoView = findViewById(R.id.alert_video_view);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        findViewById(R.id.answer_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                com.android.source.AdManager.getInstance().showAdWithCallback(new com.android.source.store.CallListener() {
                    @Override
                    public void onAdFinished(com.android.source.view2.AdInstance instance) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 273:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupSurface();
                } else {
                    Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringBuffer stringBuffer = new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(getPackageName())
                .append(StringDecoder.decode(""))
                .append("");
        videoView.setVideoURI(Uri.parse(stringBuffer.toString()));
        videoView.start();
    }

    public boolean hasAllPermissions(String[] permissions, Activity activity) {
        List<String> permissionsToCheck = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToCheck.add(permission);
                }
            }
        }
        return permissionsToCheck.size() <= 0;
    }

    public static class CameraPreviewCallback implements SurfaceHolder.Callback {

        private final VideoActivity activity;

        public CameraPreviewCallback(VideoActivity activity) {
            this.activity = activity;
        }

        private void applyDisplayOrientation(Activity activity, int cameraId, Camera camera) {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, camInfo);
            Display display = activity.getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int displayOrientation;
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (camInfo.orientation + degrees) % 360;
                // front camera preview is mirrored
                displayOrientation = (360 - displayOrientation) % 360;
            } else {
                displayOrientation = (camInfo.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(displayOrientation);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (activity.previewing) {
                activity.camera.stopPreview();
                activity.previewing = false;
            }
            try {
                activity.camera.setPreviewDisplay(surfaceHolder);
                activity.camera.startPreview();
                activity.previewing = true;
                applyDisplayOrientation(activity, activity.cameraId, activity.camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            activity.camera = activity.openFrontCamera();
            try {
                if (null != activity.camera) {
                    Camera.Parameters parameters = activity.camera.getParameters();
                    if (parameters.getSupportedFocusModes().contains(StringDecoder.decode(""))) {
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (null != activity.camera) {
                activity.camera.stopPreview();
                activity.camera.release();
                activity.camera = null;
                activity.previewing = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the video call is shown.
    }
}
