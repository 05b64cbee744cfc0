package com.torletor.free.fakechat.chat.media;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the given field, so the message list gets the whole screen
     * and shows its end.
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
