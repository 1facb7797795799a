// Stand-in for the Facebook SDK (obfuscated): internal Utility (x() = is data processing restricted: no).
package com.facebook.internal;

public final class f0_2 {
    public static f0_2 a;

    public static boolean x() {
        return false;
    }
}
