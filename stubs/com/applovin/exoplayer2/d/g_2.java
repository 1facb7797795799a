// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a DRM event listener type.
package com.applovin.exoplayer2.d;

public interface g_2 {
    interface a_2 {
        void b();
    }
}
