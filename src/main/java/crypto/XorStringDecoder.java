package crypto;

import android.util.Base64;

import lib.strings.obfuscation.codec.Decoder;

import java.io.UnsupportedEncodingException;

public final class XorStringDecoder implements Decoder {
    private static byte[] xorBytes(byte[] source, String str) {
        int len = source.length;
        int strLen = str.length();
        int keyIdx = 0;
        for (int i = 0; i < len; i++) {
            if (keyIdx >= strLen) {
                keyIdx = 0;
            }
            source[i] = (byte) (source[i] ^ str.charAt(keyIdx));
            keyIdx++;
        }
        return source;
    }

    @Override // lib.strings.obfuscation.codec.Decoder
    public String decode(String input, String keyStr) {
        try {
            byte[] decoded = Base64.decode(input, Base64.NO_WRAP);
            xorBytes(decoded, keyStr);
            return new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            byte[] decoded2 = Base64.decode(input, Base64.NO_WRAP);
            xorBytes(decoded2, keyStr);
            return new String(decoded2);
        }
    }
}
