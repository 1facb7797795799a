// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: analytics.AnalyticsListener and its EventTime.
package com.applovin.exoplayer2.a;

public interface b_2 {
    class a_2 {
    }
}
