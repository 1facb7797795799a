/*
 * Checks native ads that the publisher loads itself through Publisher, which wraps NativeAdLoader
 * and a NativeAdView built in code. An image ad (unit 23) is checked for its assets, a single
 * impression and its click. A video ad (5) plays in a VideoView, and a VAST ad (29) sends its VAST
 * trackers, resumes when its surface returns and reports file errors. An unknown unit (99) fails
 * with code 5011. startSdk runs before each test, so every test gets its own server, host activity
 * and started SDK.
 */
package com.fenreria.mediation.max

import adserver.AdServer
import ads.core.VideoAdView
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.View
import com.zensarex.memeairhorn.tap
import nativead.view.AdImageView
import nativead.view.VideoView
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

/** Native ads loaded by the publisher through NativeAdLoader, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NativeAdTest {
    /**
     * Set by startSdk before each test; lateinit because JUnit builds the instance before it runs.
     */
    private lateinit var server: AdServer
    private lateinit var host: android.app.Activity

    @Before
    fun startSdk() {
        server = AdServer.start()
        host = MaxHost.activity()
        MaxHost.start(host)
    }

    /**
     * Keeps only the tracker hits whose query ends with this ad's sid, in the order the server got
     * them.
     */
    private fun hits(sid: String) = server.trackerHits.filter { it.endsWith("sid=$sid") }

    @Test
    fun aNativeImageAdRendersIsShownOnceAndOpensItsLinkOnAClick() {
        val publisher = Publisher(host, "23")
        publisher.load()
        assertEquals(listOf("onLoaded"), publisher.heard)
        assertEquals("Example Island", publisher.loader.title)
        assertEquals("Build your own island, one tile at a time.", publisher.loader.body)
        assertEquals("Install", publisher.loader.callToAction)
        assertEquals(server.origin() + "/media/icon.png", publisher.loader.iconUrl)

        publisher.show()
        val image = publisher.media.container.getChildAt(0) as AdImageView
        // The image is fetched after registerView, so the drawable stays null until it has loaded.
        StartTest.idleUntil { image.drawable != null }
        assertNotNull(image.drawable)
        // Hiding and then showing the window must not count a second impression; the final heard
        // list holds onAdShown only once.
        host.window.decorView.dispatchWindowVisibilityChanged(View.GONE)
        host.window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
        tap(publisher.button)
        StartTest.idleUntil { "onAdClicked" in publisher.heard }
        val link = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(server.origin() + "/landing/page.html", link.dataString)

        val sid = publisher.loader.nativeAd.adData.sid
        // The wait needs exactly the impression and the click hits for this sid.
        StartTest.idleUntil { hits(sid).size == 2 }
        assertEquals(listOf("/track/impression?wid=23&sid=$sid", "/track/click?wid=23&sid=$sid"), hits(sid))
        assertEquals(listOf("onLoaded", "onAdShown", "onAdClicked"), publisher.heard)
    }

    @Test
    fun aNativeVideoAdPlaysInAVideoView() {
        val publisher = Publisher(host, "5")
        publisher.load()
        publisher.show()
        val video = publisher.media.container.getChildAt(0) as VideoView
        assertEquals(server.origin() + "/media/native.mp4", video.videoState.url)
        tap(video)
        StartTest.idleUntil { "onAdClicked" in publisher.heard }
        assertEquals(listOf("onLoaded", "onAdShown", "onAdClicked"), publisher.heard)
    }

    /** The player of the VAST ad 29, once its video is cached. */
    private fun vastPlayer(): VideoAdView {
        val publisher = Publisher(host, "29")
        publisher.load()
        publisher.show()
        // The VAST player joins the container only once its video is cached, so the container
        // stays empty until then.
        StartTest.idleUntil { publisher.media.container.childCount > 0 }
        return publisher.media.container.getChildAt(0) as VideoAdView
    }

    @Test
    fun aNativeVastAdPlaysItsVideoAndSendsItsVastTrackers() {
        val player = vastPlayer()
        // Registers the cached file as three seconds of media, so Robolectric's player can prepare
        // it.
        MaxHost.playable(player.playbackState.fileUrl)
        val texture = SurfaceTexture(0)
        player.onSurfaceTextureAvailable(texture, 320, 180)
        StartTest.idleUntil { server.trackerHits.contains("/track/vast-start") }
        assertTrue(server.trackerHits.contains("/track/vast-impression"))

        // Destroying the surface and supplying a new one copies a view that leaves and comes back
        // on screen; playback must resume on the new surface.
        player.onSurfaceTextureDestroyed(texture)
        player.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        StartTest.idleUntil { player.mediaPlayer?.isPlaying == true }
        assertTrue("the video plays again when its surface comes back", player.mediaPlayer.isPlaying)
    }

    @Test
    fun aVastPlayerThatCannotOpenItsFileTellsItsErrorListenerAndTriesAgainLater() {
        val player = vastPlayer()
        // Makes every attempt to open this file throw, so both the first start and the retry fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(player.playbackState.fileUrl), IOException("unreadable"))
        val errors = mutableListOf<Int>()
        player.setOnErrorListener { _, what, _ -> errors += what; true }
        player.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        // Each failed open reports what = -1 to the error listener: once from the surface callback
        // and once from restartPlayback, which gives two entries.
        player.restartPlayback()
        assertEquals(listOf(-1, -1), errors)
    }

    @Test
    fun anUnknownUnitReachesThePublisherAsAFailure() {
        val publisher = Publisher(host, "99")
        publisher.load()
        // An unknown unit never reaches onLoaded; the only callback is the error with the code
        // 5011.
        assertEquals(listOf("onAdError 5011"), publisher.heard)
    }
}
