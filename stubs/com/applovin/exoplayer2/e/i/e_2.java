// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: an extractor's factory (no extractors here).
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public class e_2 {
    public static h_2[] b() {
        return new h_2[0];
    }
}
