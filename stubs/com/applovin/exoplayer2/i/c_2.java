// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: text.SimpleSubtitleDecoder (its releaseOutputBuffer body does nothing here).
package com.applovin.exoplayer2.i;

public class c_2 {
    public static void a(c_2 decoder, k_2 outputBuffer) {
    }
}
