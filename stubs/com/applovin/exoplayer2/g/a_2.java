// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: metadata.Metadata.
package com.applovin.exoplayer2.g;

public class a_2 {
}
