// Stand-in for the InMobi SDK (obfuscated): a class whose static a() does nothing here.
package com.inmobi.media;

public class cx {
    public static void a(cx target) {
    }
}
