// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: decoder.DecoderOutputBuffer and its Owner.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 outputBuffer);
    }
}
