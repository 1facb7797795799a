// Stand-in for the Facebook SDK (obfuscated): UserSettingsManager (b() = auto-log app events enabled: no).
package t7;

public final class f0_2 {
    public static boolean b() {
        return false;
    }
}
