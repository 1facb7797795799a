// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: util.FlagSet.
package com.applovin.exoplayer2.l;

public class m_2 {
}
