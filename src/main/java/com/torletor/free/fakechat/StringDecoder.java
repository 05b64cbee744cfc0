package com.torletor.free.fakechat;

/**
 * Stand-in for the app's string decoder. The real decoder and its key are hidden, and so are the
 * texts it decoded: every hidden text stays as it is, and this returns its argument unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
