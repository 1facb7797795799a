// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: a UI control view (its static body does nothing here).
package com.applovin.exoplayer2.ui;

public class f_2 {
    public static void u(f_2 view) {
    }
}
