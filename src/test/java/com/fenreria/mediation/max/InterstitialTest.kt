/*
 * Checks the interstitial path of FenreRiaMediationAdapter against AdServer. One test runs a full
 * load, show, click and close cycle with the tracker hits it must produce. Another expects a load
 * of placement 99 to fail with code 2001. A third expects a show to fail with 5002 when placement
 * 70 was never loaded, and with 5004 when the cached video was deleted. Each test starts its own
 * server and host activity, and starts the SDK through MaxHost.start before using the adapter;
 * MaxHost.Listener records callbacks in order, so whole lists can be asserted.
 */
package com.fenreria.mediation.max

import adserver.AdServer
import ads.core.FileCache
import android.content.Intent
import android.os.Looper
import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Interstitial video ads through the MAX adapter, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class InterstitialTest {

    @Test
    fun anInterstitialLoadsShowsIsClickedAndClosesAtTheEndOfItsVideo() {
        val server = AdServer.start()
        val host = MaxHost.activity()
        MaxHost.start(host)
        val adapter = FenreRiaMediationAdapter()
        val max = MaxHost.Listener()

        adapter.loadInterstitialAd(MaxHost.response("7"), host, max)
        StartTest.idleUntil { max.heard.isNotEmpty() }
        assertEquals(listOf("onInterstitialAdLoaded"), max.heard)
        // The load has already cached the video, keyed by its full URL, by the time it reports
        // loaded.
        assertNotNull(FileCache.getInstance(host).getCachedFile(server.origin() + "/media/interstitial.mp4"))

        adapter.showInterstitialAd(MaxHost.response("7"), host, max)
        val show = MaxHost.launch(host, InterstitialShowActivity::class.java)
        StartTest.idleUntil { "onInterstitialAdDisplayed" in max.heard }
        // A tap on the texture view counts as the ad's click and starts an ACTION_VIEW intent for
        // the landing page.
        tap(show.textureView)
        StartTest.idleUntil { "onInterstitialAdClicked" in max.heard }
        val link = shadowOf(show).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(server.origin() + "/landing/page.html", link.dataString)

        // Four seconds of looper time outlast the three-second video that launch registered, so
        // the video ends and the show closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        StartTest.idleUntil { "onInterstitialAdHidden" in max.heard }
        assertEquals(listOf("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden"), max.heard)
        assertTrue(show.isFinishing)
        val sid = show.ad.sid
        // The sid suffix separates this ad's hits from any others; the wait needs both the
        // impression and the click, in that order.
        StartTest.idleUntil { server.trackerHits.count { it.endsWith("sid=$sid") } == 2 }
        assertEquals(listOf("/track/impression?wid=7&sid=$sid", "/track/click?wid=7&sid=$sid"), server.trackerHits.filter { it.endsWith("sid=$sid") })
    }

    @Test
    fun anUnknownPlacementFailsToLoadWithTheServersCode() {
        AdServer.start()
        val host = MaxHost.activity()
        MaxHost.start(host)
        val max = MaxHost.Listener()

        FenreRiaMediationAdapter().loadInterstitialAd(MaxHost.response("99"), host, max)
        StartTest.idleUntil { max.heard.isNotEmpty() }
        assertEquals(listOf("onInterstitialAdLoadFailed 2001"), max.heard)
    }

    @Test
    fun aShowFailsWithTheSdksCodeWithoutALoadedAdOrItsCachedVideo() {
        val server = AdServer.start()
        val host = MaxHost.activity()
        MaxHost.start(host)
        val max = MaxHost.Listener()
        val adapter = FenreRiaMediationAdapter()

        // Nothing was loaded for placement 70, and the failure is checked with no wait, so it must
        // be reported within the show call.
        adapter.showInterstitialAd(MaxHost.response("70"), host, max)
        assertEquals(listOf("onInterstitialAdDisplayFailed 5002"), max.heard)

        adapter.loadInterstitialAd(MaxHost.response("7"), host, max)
        StartTest.idleUntil { "onInterstitialAdLoaded" in max.heard }
        // Deleting the file after the load leaves the ad loaded but its video missing, which the
        // show activity detects.
        FileCache.getInstance(host).getCachedFile(server.origin() + "/media/interstitial.mp4")!!.delete()
        adapter.showInterstitialAd(MaxHost.response("7"), host, max)
        val show = MaxHost.launch(host, InterstitialShowActivity::class.java)
        // The list is then [DisplayFailed 5002, Loaded, DisplayFailed 5004], so a size of three
        // means the second show has reported.
        StartTest.idleUntil { max.heard.size == 3 }
        assertEquals("onInterstitialAdDisplayFailed 5004", max.heard.last())
        assertTrue(show.isFinishing)
    }
}
