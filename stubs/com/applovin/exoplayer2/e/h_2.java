// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: extractor.Extractor.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
