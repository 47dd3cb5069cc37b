package codec;

/**
 * Stand-in for the string-hiding tool's runtime. It decodes nothing: every hidden string is the
 * empty string here.
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return "";
    }
}
