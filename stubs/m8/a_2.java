// Stand-in for the Facebook SDK (obfuscated): CrashShieldHandler (b() = is the object crashing: no; a() ignores the throwable).
package m8;

public final class a_2 {
    public static boolean b(Object o) {
        return false;
    }

    public static void a(Object o, Throwable t) {
    }
}
