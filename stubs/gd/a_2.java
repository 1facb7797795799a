// Stand-in for Firebase Crashlytics (obfuscated): BreadcrumbHandler.
package gd;

public interface a_2 {
}
