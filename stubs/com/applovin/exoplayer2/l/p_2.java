// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK: util.ListenerSet's Event and IterationFinishedEvent.
package com.applovin.exoplayer2.l;

public class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
