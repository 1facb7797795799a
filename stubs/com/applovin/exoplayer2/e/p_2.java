// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: extractor.FlacStreamMetadata-like seek helper.
package com.applovin.exoplayer2.e;

public class p_2 {
    public long a(long timeUs) {
        return 0;
    }
}
