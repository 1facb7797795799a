// Stand-in for the Facebook SDK (obfuscated): an app-events feature class.
package v7;

public final class b_2 {
    public static b_2 a;
}
