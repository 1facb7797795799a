// Stand-in for the Facebook SDK (obfuscated): an app-events feature class.
package com.facebook.appevents;

public final class m_2 {
    public static int a;
}
