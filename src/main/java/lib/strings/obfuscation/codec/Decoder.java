package lib.strings.obfuscation.codec;

/**
 * Decodes a hidden text with a key. No key is wired in this project.
 */
public interface Decoder {
    String decode(String input, String key);
}
