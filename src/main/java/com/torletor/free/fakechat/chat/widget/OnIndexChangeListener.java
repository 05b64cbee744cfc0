/*
 * Callback with a single method that receives an int index.
 */
package com.torletor.free.fakechat.chat.widget;

public interface OnIndexChangeListener {
    void onIndexChange(int index);
}
