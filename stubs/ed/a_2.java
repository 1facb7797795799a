// Stand-in for Firebase Crashlytics (obfuscated): CrashlyticsNativeComponent.
package ed;

public interface a_2 {
}
