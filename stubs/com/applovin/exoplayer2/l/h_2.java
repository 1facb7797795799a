// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a util interface (no member of it is called).
package com.applovin.exoplayer2.l;

public interface h_2 {
}
