package com.torletor.free.fakechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torletor.free.fakechat.chat.ExitDialogFragment;

public class ExitAppActivity extends AppCompatActivity {

    public static int getOpenCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void onBackPressed() {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.show(getSupportFragmentManager(), StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_app);
        TextView textView = findViewById(R.id.home_count);
        textView.setText(String.valueOf(getOpenCount(getApplicationContext())));
        findViewById(R.id.bt_exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        com.android.source.AdManager.getInstance().checkAndShow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
