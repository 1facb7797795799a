// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a player event payload.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}
