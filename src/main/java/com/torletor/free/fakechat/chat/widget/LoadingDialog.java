/*
 * Wraps a fixed-size, non-cancelable Dialog whose layout has an icon, an image and a text view,
 * and switches between them to show a status. show must come first, because it builds the dialog
 * and looks up the three views that the other methods change. Each status method and setIcon
 * returns without effect while the dialog is null or not showing. dismiss hides the dialog and
 * drops it, so a later show inflates a new one.
 */
package com.torletor.free.fakechat.chat.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.StringDecoder;
import com.torletor.free.fakechat.chat.media.DisplayUtils;

@SuppressLint("InflateParams")
public class LoadingDialog {

    private Dialog dialog;
    private Context context;
    private ImageView iconView;
    private ImageView imageView;
    private TextView textView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field turns the status methods into no-ops until show runs again.
            dialog = null;
        }
    }

    public void showRecording() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // This state shows imageView, the view that setIcon updates, instead of the fixed icon.
        iconView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.loading_failure);
    }

    public void show() {
        // Each call builds a new Dialog and overwrites the field along with the three view
        // references.
        dialog = new Dialog(context, R.style.style_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with no parent because the dialog window becomes its container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_contact,
                null);
        dialog.setContentView(view);
        iconView = dialog.findViewById(R.id.load_contact_iv);
        imageView = dialog.findViewById(R.id.load_contact_icon);
        textView = dialog.findViewById(R.id.load_contact_text);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is square at half the screen width. For example, a 1080 px wide screen gives
        // 540 x 540.
        int size = DisplayUtils.getScreenWidth(context) / 2;
        params.width = size;
        params.height = size;
        window.setAttributes(params);

        // Back presses and outside taps don't close it, so only dismiss() does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showTooLong() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // This state and the next two show the fixed iconView with a resource and hide the setIcon
        // image.
        iconView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.mipmap.ic_loading_icon_shape);
        textView.setText(R.string.loading_waiting);
    }

    public void showTooShort() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.mipmap.ic_loading_icon_shape);
        textView.setText(R.string.loading_empty);
    }

    public void showWantCancel() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.mipmap.ic_loading_success);
        textView.setText(R.string.loading_success);
    }

    /**
     * Picks one of three drawables by range: index 1 gives the first, 2 gives the second, and
     * anything else (0, negatives, 3 or more) gives the third. Each is looked up by name at
     * runtime in the app's own package.
     */
    public void setIcon(int index) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        int resId;
        if (index >= 1 && index < 2) {
            resId = context.getResources().getIdentifier(StringDecoder.decode(""),
                    StringDecoder.decode(""), context.getPackageName());
        } else if (index >= 2 && index < 3) {
            resId = context.getResources().getIdentifier(StringDecoder.decode(""),
                    StringDecoder.decode(""), context.getPackageName());
        } else {
            resId = context.getResources().getIdentifier(StringDecoder.decode(""),
                    StringDecoder.decode(""), context.getPackageName());
        }
        imageView.setImageResource(resId);
    }
}
