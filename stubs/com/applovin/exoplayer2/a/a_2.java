// Stand-in for a class of the ExoPlayer copy bundled (obfuscated) in the AppLovin SDK:
// analytics.AnalyticsCollector, whose static listener-event bodies do nothing here.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.v_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;

/**
 * Every static method here has an empty body, so none of them passes its event time or values to
 * the listener it is given, whereas ExoPlayer's AnalyticsCollector forwards each event to its
 * listener.
 */
public class a_2 {
    public static void c(b_2.a_2 eventTime, String value, b_2 listener) {
    }

    public static void c0(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void d0(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
    }

    public static void F(b_2.a_2 eventTime, v_2 format, h_2 evaluation, b_2 listener) {
    }

    public static void g0(b_2.a_2 eventTime, ak value, b_2 listener) {
    }

    public static void h0(b_2.a_2 eventTime, m_2 mediaLoadData, b_2 listener) {
    }

    public static void i0(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }

    public static void k(b_2.a_2 eventTime, am value, b_2 listener) {
    }

    public static void K(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void L(b_2.a_2 eventTime, j_2 loadEventInfo, m_2 mediaLoadData, b_2 listener) {
    }

    public static void M(a_2 collector, an player, b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }

    public static void N(b_2.a_2 eventTime, ad_2 trackGroups, com.applovin.exoplayer2.j.h_2 trackSelections, b_2 listener) {
    }

    public static void R(b_2.a_2 eventTime, e_2 counters, b_2 listener) {
    }

    public static void u(b_2.a_2 eventTime, an.a_2 value, b_2 listener) {
    }

    public static void V(b_2.a_2 eventTime, ac_2 value, b_2 listener) {
    }

    public static void x(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }
}
