// Stand-in for the Facebook SDK's CrashShieldHandler (isObjectCrashing: no; handleThrowable ignores the throwable).
package guard;

public final class ObjectCrashGuard {
    public static boolean isObjectCrashing(Object o) {
        return false;
    }

    public static void handleThrowable(Object o, Throwable t) {
    }
}
