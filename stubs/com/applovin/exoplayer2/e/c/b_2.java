// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: an extractor's factory (no extractors here).
package com.applovin.exoplayer2.e.c;

import com.applovin.exoplayer2.e.h_2;

public class b_2 {
    public static h_2[] e() {
        return new h_2[0];
    }
}
