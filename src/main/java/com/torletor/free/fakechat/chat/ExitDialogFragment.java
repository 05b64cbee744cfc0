/*
 * Shows an exit confirmation dialog over the host activity. The exit button dismisses it, reports
 * stats through AdManager, finishes the activity and then posts a notification whose tap opens
 * SplashActivity. The cancel button dismisses it, finishes the activity and starts MainActivity
 * instead. The dialog style is set in onCreate and the title is dropped in onCreateView, before
 * the layout is returned.
 */
package com.torletor.free.fakechat.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;

import android.support.utils.NotificationBuilder;

import com.android.source.AdManager;
import com.torletor.free.fakechat.MainActivity;
import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.SplashActivity;
import com.torletor.free.fakechat.StringDecoder;

public class ExitDialogFragment extends DialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is built in onCreateDialog, so
        // it has to sit in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_exit, null);
        // Window features must be requested before content is set on the dialog window, and
        // onCreateView runs before the fragment's view is placed there.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialogFragment.this.dismiss();
                Activity activity = ExitDialogFragment.this.getActivity();
                // getActivity returns null once the fragment is detached, and then the stats,
                // finish and notification steps are all skipped.
                if (activity != null) {
                    AdManager.getInstance().sendStats();
                    activity.finish();
                    // finish only schedules the teardown, so getActivity still returns this
                    // activity inside showNotification.
                    showNotification();
                }
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialogFragment.this.dismiss();
                getActivity().finish();
                startActivity(new Intent(getContext(),MainActivity.class));
            }
        });
        return view;
    }

    private void showNotification() {
        NotificationBuilder notificationBuilder = new NotificationBuilder(getActivity());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOngoing(false);
        // FLAG_UPDATE_CURRENT with the fixed request code 1234 reuses one PendingIntent for
        // SplashActivity across exits rather than creating a new one each time.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(getActivity(), 1234, new Intent(getActivity(), SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        notificationBuilder.show(Integer.MAX_VALUE, getString(R.string.hint_notification_title), StringDecoder.decode(""), R.drawable.notification_small_icon);
    }
}
