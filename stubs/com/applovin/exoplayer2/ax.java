// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a Bundleable value.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ax implements g_2 {
    public static ax c(Bundle bundle) {
        return new ax();
    }
}
