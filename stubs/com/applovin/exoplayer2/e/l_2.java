// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: extractor.ExtractorsFactory.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map responseHeaders);
}
