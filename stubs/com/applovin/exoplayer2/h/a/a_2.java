// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: source.ads.AdPlaybackState and its Bundleable AdGroup.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class a_2 {
    public static class a_3 implements g_2 {
        public static a_3 b(Bundle bundle) {
            return new a_3();
        }
    }
}
