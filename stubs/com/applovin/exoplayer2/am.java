// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a Bundleable value.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class am implements g_2 {
    public static am b(Bundle bundle) {
        return new am();
    }
}
