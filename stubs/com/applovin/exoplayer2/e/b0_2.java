// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: ExtractorsFactory's default method body.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public class b0_2 {
    public static h_2[] a(l_2 factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
