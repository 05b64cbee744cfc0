package com.torletor.free.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.source.view.SkipView;

public class SplashActivity extends AppCompatActivity {

    private SkipView skipView;
    private long startTime;

    private void setupSkipView() {
        skipView = findViewById(R.id.skip_view);
        skipView.setDuration(5000);
        skipView.setProgressColor(0xffffffff);
        skipView.setProgressLightColor(0xff008577);
        skipView.setText(StringDecoder.decode(""));
        skipView.setTextSize(12.0F);
        skipView.setTextColor(0xffff4081);
        skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onCountdown(int currentTime, boolean isFinished) {
                if (isFinished) {
                    onBackPressed();
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        skipView.start();
    }

    @Override
    public void onBackPressed() {
        // Leaving is only allowed once the splash has been shown for 5 seconds.
        if (System.currentTimeMillis() - startTime > 5000) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            com.android.source.AdManager.getInstance().showInterstitial();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        com.android.source.AdSdkInitializer.initRewardedVideo(SplashActivity.this);
        startTime = System.currentTimeMillis();
        com.android.source.AdManager.getInstance().loadAds();
        TextView textTips = findViewById(R.id.txt_tips);
        textTips.setText(StringDecoder.decode(""));
        com.android.source.AdManager.getInstance().showAdDelayed(new com.android.source.store.CallListener() {
            @Override
            public void onAdFinished(com.android.source.view2.AdInstance instance) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
        setupSkipView();
    }

    @Override
    protected void onDestroy() {
        if (null != skipView) {
            skipView.stop();
        }
        super.onDestroy();
    }
}
