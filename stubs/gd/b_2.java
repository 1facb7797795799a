// Stand-in for Firebase Crashlytics (obfuscated): BreadcrumbSource.
package gd;

public interface b_2 {
    void a(a_2 handler);
}
