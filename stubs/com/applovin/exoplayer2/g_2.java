// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: Bundleable.
package com.applovin.exoplayer2;

public interface g_2 {
    interface a_2 {
        g_2 fromBundle(android.os.Bundle bundle);
    }
}
