package com.torletor.free.fakechat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    private static final String feedbackEmail = StringDecoder.decode("");

    private static final String privacyUrl = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView textVersion = findViewById(R.id.about_version);
        textVersion.setText(StringDecoder.decode(""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        android.support.utils.NotificationSettingsHint.showIfOff(this);
        if (com.android.source.ads3.AppConfig.getInstance().isSettingsAdEnabled()) {
            com.android.source.AdManager.getInstance().showAd(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.android.source.AdManager.getInstance().showInterstitial();
    }

    public void onEmail(View view) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), feedbackEmail);
        intent.putExtra(StringDecoder.decode(""), "");
        intent.putExtra(StringDecoder.decode(""), feedbackEmail);
        intent.putExtra(StringDecoder.decode(""), new String[]{feedbackEmail});
        intent.putExtra(StringDecoder.decode(""), "");
        intent.setType(StringDecoder.decode(""));
        startActivity(Intent.createChooser(intent, StringDecoder.decode("")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onPrivacy(View view) {
        WebActivity.start(getApplicationContext(), privacyUrl);
    }

}
