// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: source.MediaLoadData.
package com.applovin.exoplayer2.h;

public class m_2 {
}
