// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: text.SubtitleOutputBuffer.
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
