package com.fenreria.mediation.max

import adserver.AdServer
import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import com.google.gson.Gson
import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The SDK's stats and trackers reach the ad server stand-in. The SDK keeps them in process-wide parts (TrackerReporter,
 * StatsManager) that hook onto the first start's application, as they would in an app's process. These tests get a
 * Robolectric sandbox of their own (Robolectric keeps one for each graphics mode), whose first start is the first
 * test's, by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StatsAndTrackersTest {

    @Test
    fun aFailedTrackerIsKeptAndSentAgainWhenTheAppComesBackToTheForeground() {
        val server = AdServer.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        MaxHost.start(host.get())

        server.failNextTracker()
        val publisher = Publisher(host.get(), "5")
        publisher.load()
        publisher.show()
        val impression = "/track/impression?wid=5&sid=" + publisher.loader.nativeAd.adData.sid
        val file = File(host.get().filesDir, "fenreria.report_failed_trackers")
        val kept = { if (file.exists()) Gson().fromJson(file.readText(), Array<String>::class.java).toList() else emptyList() }
        StartTest.idleUntil { server.origin() + impression in kept() }
        assertEquals(listOf(server.origin() + impression), kept())
        assertFalse(impression in server.trackerHits)

        host.pause().stop()
        host.start().resume()
        StartTest.idleUntil { impression in server.trackerHits && kept().isEmpty() }
        assertTrue(impression in server.trackerHits)
        assertEquals(emptyList<String>(), kept())
    }

    @Test
    fun theStatsEventsOfTheAdsReachTheServerSignedWithTheInitAnswersKey() {
        val server = AdServer.start()
        val host = MaxHost.activity()
        MaxHost.start(host)
        val adapter = FenreRiaMediationAdapter()
        val max = MaxHost.Listener()
        adapter.loadRewardedAd(MaxHost.response("9"), host, max)
        StartTest.idleUntil { "onRewardedAdLoaded" in max.heard }
        adapter.showRewardedAd(MaxHost.response("9"), host, max)
        val rewarded = MaxHost.launch(host, SspRewardVideoShowActivity::class.java)
        rewarded.playerView.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        rewarded.closeView.performClick()

        // Events are sent in batches of about 2 kB, so interstitials are shown until the batch with the first events
        // has gone.
        val expected = listOf("sdkInitialization", "rewardVideoLoad", "rewardVideoShow", "rewardVideoPlay",
            "rewardVideoPlayBegin", "rewardVideoFinish", "load", "show", "play")
        repeat(10) {
            if (!server.stats.values.flatten().map { it["event"] }.containsAll(expected)) {
                adapter.loadInterstitialAd(MaxHost.response("7"), host, max)
                StartTest.idleUntil { max.heard.last() == "onInterstitialAdLoaded" }
                adapter.showInterstitialAd(MaxHost.response("7"), host, max)
                MaxHost.launch(host, InterstitialShowActivity::class.java)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
                StartTest.idleUntil(seconds = 2) { false }
            }
        }
        assertTrue(server.stats.toString(), server.stats.values.flatten().map { it["event"] }.containsAll(expected))
        assertEquals(0, server.badUploads.get())
    }
}
