/*
 * Checks rewarded videos through FenreRiaMediationAdapter against AdServer. It covers a full play
 * to the end card with the reward granted on close, a resume from the same position after the
 * surface returns, and a show that ends with 5004 when the player cannot open its file. It also
 * covers a load answered from a unit's cache, an early close that asks first and grants nothing, a
 * VAST ad's video, and the feedback dialog at the close-count threshold. JUnit builds a new
 * instance for each test, so adapter and max start empty each time, while startSdk starts the
 * server and the SDK. show() holds the common load, show and start steps.
 */
package com.fenreria.mediation.max

import adserver.AdServer
import ads.core.Helpers
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.os.Looper
import android.widget.TextView
import app.fenreria.AdServiceHolder
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

/** Rewarded video ads through the MAX adapter, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardedTest {
    /**
     * Fields rather than locals, so every test and its show() helper share one adapter and one
     * listener, both new for each test.
     */
    private val adapter = FenreRiaMediationAdapter()
    private val max = MaxHost.Listener()
    private lateinit var server: AdServer
    private lateinit var host: android.app.Activity

    @Before
    fun startSdk() {
        server = AdServer.start()
        host = MaxHost.activity()
        MaxHost.start(host)
    }

    /** Loads the placement, shows it and lets its video start, as the surface comes on the screen. */
    private fun show(placement: String): SspRewardVideoShowActivity {
        adapter.loadRewardedAd(MaxHost.response(placement), host, max)
        StartTest.idleUntil { max.heard.isNotEmpty() }
        // The listener must be empty before this call, so show() can run only once per test and
        // only for placements that load.
        assertEquals(listOf("onRewardedAdLoaded"), max.heard)
        adapter.showRewardedAd(MaxHost.response(placement), host, max)
        val show = MaxHost.launch(host, SspRewardVideoShowActivity::class.java)
        // Playback begins only when the surface arrives, which Robolectric does not do by itself.
        show.playerView.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        StartTest.idleUntil { "onRewardedAdVideoStarted" in max.heard }
        return show
    }

    @Test
    fun aRewardedVideoPlaysToItsEndCardAndTheCloseGrantsTheReward() {
        val show = show("8")
        // Four seconds outlast the three-second video registered by launch, so the video completes
        // and the end card appears in the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        StartTest.idleUntil { "onRewardedAdVideoCompleted" in max.heard }
        val card = show.popup.contentView
        assertEquals("Example Island", card.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("Install", card.findViewById<TextView>(R.id.down_btn).text.toString())

        // Closing after the video grants the reward; reward_amount 10 and reward_label "coins"
        // from MaxHost.response give the "onUserRewarded 10 coins" entry.
        tap(show.closeView)
        StartTest.idleUntil { "onRewardedAdHidden" in max.heard }
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdDisplayed", "onRewardedAdVideoStarted",
            "onRewardedAdVideoCompleted", "onUserRewarded 10 coins", "onRewardedAdHidden"), max.heard)
        assertTrue(show.isFinishing)
    }

    @Test
    fun theVideoGoesOnFromWhereItWasWhenItsSurfaceComesBack() {
        val show = show("8")
        // 1500 ms is half of the three-second video, so the position checked later shows whether
        // playback resumed rather than restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // Pause, surface loss, resume and a new surface, in that order, copy the activity leaving
        // and coming back; the position must still be at least 1500 ms.
        show.playerView.onPause()
        show.playerView.onSurfaceTextureDestroyed(show.playerView.surfaceTexture)
        show.playerView.resumePlayback()
        show.playerView.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        StartTest.idleUntil { show.playerView.mediaPlayer?.isPlaying == true }
        assertTrue(show.playerView.mediaPlayer.isPlaying)
        assertTrue(show.playerView.currentPosition >= 1500)
    }

    @Test
    fun aVideoFileThePlayerCannotOpenEndsTheShow() {
        adapter.loadRewardedAd(MaxHost.response("11"), host, max)
        StartTest.idleUntil { max.heard.isNotEmpty() }
        adapter.showRewardedAd(MaxHost.response("11"), host, max)
        val show = MaxHost.launch(host, SspRewardVideoShowActivity::class.java)
        // The file URL is only known from the launched activity, and the open happens when the
        // surface arrives, so the exception must be registered between those two steps.
        ShadowMediaPlayer.addException(DataSource.toDataSource(show.playerView.state.fileUrl), IOException("unreadable"))
        show.playerView.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        // More than one callback means the show has reported after the load; the expected second
        // entry is the display failure 5004.
        StartTest.idleUntil { max.heard.size > 1 }
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdDisplayFailed 5004"), max.heard)
        assertTrue(show.isFinishing)
    }

    @Test
    fun anAdLoadedWhileItsUnitHoldsACachedAdReachesMax() {
        // Adds an item to the cache of unit 11's loader held by AdServiceHolder; the finally block
        // clears it even if the assert fails, because the holder's INSTANCE is not rebuilt for
        // each test.
        val cache = AdServiceHolder.InstanceHolder.INSTANCE.adService.getLoader("11").cache.items
        cache.add(Helpers())
        try {
            adapter.loadRewardedAd(MaxHost.response("11"), host, max)
            StartTest.idleUntil { max.heard.isNotEmpty() }
            assertEquals(listOf("onRewardedAdLoaded"), max.heard)
        } finally {
            cache.clear()
        }
    }

    @Test
    fun closingDuringTheVideoAsksFirstAndGrantsNoReward() {
        val show = show("11")
        // A close during the video opens a confirmation dialog, and idling the main looper lets it
        // appear before the test fetches it.
        tap(show.closeView)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button ends the show at once; the expected list has no completion and no
        // onUserRewarded.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
        StartTest.idleUntil { "onRewardedAdHidden" in max.heard }
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdDisplayed", "onRewardedAdVideoStarted", "onRewardedAdHidden"), max.heard)
    }

    @Test
    fun aVastAdPlaysTheVideoOfItsVastDocument() {
        val show = show("29")
        // The VAST document of ad 29 points at native.mp4, which becomes the show's video URL.
        assertEquals(server.origin() + "/media/native.mp4", show.videoUrl)
        assertNotNull(show.playerView.mediaPlayer)
        assertTrue(show.playerView.mediaPlayer.isPlaying)
    }

    @Test
    fun atTheNegativeFeedbackThresholdTheCloseAsksWhyAndSendsTheAnswer() {
        // Sets the stored close count to 2 before the show, so this test's close lands on the
        // threshold; commit writes it before the show reads it.
        host.getSharedPreferences("com.fenreria.sdk_preferences", 0).edit().putInt("rewards_close_playing_count", 2).commit()
        val show = show("12")
        // The feedback choices arrive after the video starts, and the close offers them only once
        // they are set.
        StartTest.idleUntil { show.choices != null }
        tap(show.closeView)
        shadowOf(Looper.getMainLooper()).idle()
        val why = ShadowDialog.getLatestDialog() as AlertDialog
        // Choosing the second item sends a feedback stats event whose data must carry the
        // "too_often" identify value.
        shadowOf(why).clickOnItem(1)
        StartTest.idleUntil { server.stats["adflysdk_rewarded_video"].orEmpty().any { it["event"] == "feedback" } }
        val feedback = server.stats["adflysdk_rewarded_video"]!!.last { it["event"] == "feedback" }
        assertTrue(feedback.toString(), (feedback["data"] as String).contains("\"identify\":\"too_often\""))
        // After the answer, another dialog replaces the why dialog as the latest one.
        assertTrue(ShadowDialog.getLatestDialog() !== why)
    }
}
