// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: decoder.DecoderCounters.
package com.applovin.exoplayer2.c;

public class e_2 {
}
