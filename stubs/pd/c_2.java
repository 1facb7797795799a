// Stand-in for Firebase Crashlytics (obfuscated): StackTraceTrimmingStrategy.
package pd;

public interface c_2 {
    StackTraceElement[] a(StackTraceElement[] stackTrace);
}
