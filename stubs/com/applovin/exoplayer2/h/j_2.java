// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: source.LoadEventInfo.
package com.applovin.exoplayer2.h;

public class j_2 {
}
