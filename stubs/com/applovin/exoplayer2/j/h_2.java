// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: trackselection.TrackSelectionArray.
package com.applovin.exoplayer2.j;

public class h_2 {
}
