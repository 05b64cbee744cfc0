package com.torletor.free.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallAnswerActivity extends AppCompatActivity {

    private TextView timeView;

    private Handler timerHandler;
    private Runnable timerRunnable;
    private long elapsedMillis;

    private void startTimer() {
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                elapsedMillis += 1000;
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                timeView.setText(sdf.format(new Date(elapsedMillis)));
                timerHandler.postDelayed(this, 1000);
            }
        };
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the call screen is shown.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_answer);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        timeView = findViewById(R.id.answer_time);

        startTimer();

        findViewById(R.id.answer_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.android.source.AdManager.getInstance().showAdWithCallback(new com.android.source.store.CallListener() {
                    @Override
                    public void onAdFinished(com.android.source.view2.AdInstance instance) {
                        finish();
                    }
                });
            }
        });

        findViewById(R.id.answer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CallAnswerActivity.this, VideoActivity.class));
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != this.timerHandler) {
            this.timerHandler.removeCallbacksAndMessages(null);
            this.timerHandler = null;
        }
    }
}
