// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a spherical video GL view (its release body does nothing here).
package com.applovin.exoplayer2.m.a;

public class i_2 {
    public static void a(i_2 view) {
    }
}
