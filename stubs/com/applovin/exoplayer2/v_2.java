// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a Bundleable value.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class v_2 implements g_2 {
    public static v_2 b(Bundle bundle) {
        return new v_2();
    }
}
