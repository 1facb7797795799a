// Stand-in for the Facebook SDK (obfuscated): on-device ModelManager and its Task (f() = predict: no model here, so no result).
package d8;

public final class c_2 {
    public static String[] f(a_2 task, float[][] denses, String[] texts) {
        return null;
    }

    public enum a_2 {
        MTML_INTEGRITY_DETECT
    }
}
