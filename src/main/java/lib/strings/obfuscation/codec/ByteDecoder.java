package lib.strings.obfuscation.codec;

import android.util.Base64;

/**
 * Base64 decoding of an encoded text, handed on to Android's Base64 (flags as there, 2 is NO_WRAP).
 */
public final class ByteDecoder {

    private ByteDecoder() {
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
