// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a player value type.
package com.applovin.exoplayer2;

public class ac_2 {
}
