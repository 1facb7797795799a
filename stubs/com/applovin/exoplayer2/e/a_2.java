// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: extractor.BinarySearchSeeker and its SeekTimestampConverter.
package com.applovin.exoplayer2.e;

public class a_2 {
    public interface d_2 {
        long timeUsToTargetTime(long timeUs);
    }
}
