// Stand-in for the Facebook SDK (obfuscated): internal FetchedAppSettingsManager (f = waiting callbacks; c() loads nothing here).
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class p_2 {
    public static final ConcurrentLinkedQueue<Object> f = new ConcurrentLinkedQueue<>();

    public static void c() {
    }
}
