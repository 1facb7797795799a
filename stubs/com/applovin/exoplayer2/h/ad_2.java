// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: source.TrackGroupArray.
package com.applovin.exoplayer2.h;

public class ad_2 {
}
