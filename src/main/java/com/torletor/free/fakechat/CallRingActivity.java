package com.torletor.free.fakechat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

public class CallRingActivity extends Activity {

    private ImageView answerButton;
    private VideoView videoView;
    private String videoSuffix = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_alert);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView = findViewById(R.id.alert_video_view);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        findViewById(R.id.alert_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(CallRingActivity.this, CallService.class));
                com.android.source.AdManager.getInstance().showAdWithCallback(new com.android.source.store.CallListener() {
                    @Override
                    public void onAdFinished(com.android.source.view2.AdInstance instance) {
                        finish();
                    }
                });
            }
        });
        answerButton = findViewById(R.id.alert_answer_btn);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(CallRingActivity.this, CallService.class));
                startActivity(new Intent(CallRingActivity.this, CallAnswerActivity.class));
                finish();
            }
        });
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        answerButton.startAnimation(animation);
        startService(new Intent(this, CallService.class));
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, CallService.class));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringBuffer stringBuffer = new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(getPackageName())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode("").equals(videoSuffix) ? R.raw.ca007 : R.raw.ca007b);
        videoView.setVideoURI(Uri.parse(stringBuffer.toString()));
        videoView.start();
    }

}
