// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: decoder.DecoderReuseEvaluation.
package com.applovin.exoplayer2.c;

public class h_2 {
}
