package com.torletor.free.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torletor.free.fakechat.chat.RecyclerViewChatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitAppActivity.class));
        super.onBackPressed();
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.sms_alert_call:
                com.android.source.AdManager.getInstance().showRewardedAd(this, new com.android.source.store.CallListener() {
                    @Override
                    public void onAdFinished(com.android.source.view2.AdInstance instance) {
                        startActivity(new Intent(MainActivity.this, CallRingActivity.class));
                    }
                });
                break;
            case R.id.sms_alert_call_b:
                com.android.source.AdManager.getInstance().showRewardedAd(this, new com.android.source.store.CallListener() {
                    @Override
                    public void onAdFinished(com.android.source.view2.AdInstance instance) {
                        startActivity(new Intent(MainActivity.this, VideoActivity.class));
                    }
                });
                break;
            case R.id.sms_alert_chat:
                com.android.source.AdManager.getInstance().showRewardedAd(this, new com.android.source.store.CallListener() {
                    @Override
                    public void onAdFinished(com.android.source.view2.AdInstance instance) {
                        startActivity(new Intent(MainActivity.this, RecyclerViewChatActivity.class));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.add) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        return true;
    }

}
