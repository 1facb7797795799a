// Stand-in for Firebase Crashlytics (obfuscated): DisabledBreadcrumbSource.
package gd;

public class c_2 implements b_2 {
    @Override
    public void a(a_2 handler) {
    }
}
