/*
 * Runs the whole ad flow once and prints each step. It starts AdServer and a Robolectric activity,
 * then initializes the SDK through MaxHost. It then loads and shows an interstitial (placement 7),
 * a rewarded video with its end card (8), a native ad the publisher loads itself (unit 23), and a
 * rewarded ad whose click opens a cached landing page (9). Last, it sends the activity to the
 * background and prints the tracker hits and stats events the server recorded. Each load waits on
 * its listener's heard list, and each show call must come before MaxHost.launch, which builds the
 * activity that the show asked Android to start.
 */
package com.fenreria.mediation.max

import adserver.AdServer
import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenreria.sdk.core.activity.WebViewActivity
import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity
import com.zensarex.memeairhorn.StartTest
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The README's example of the FenreRia SDK: does MAX's part (and, for native ads, the publisher's) against the ad
 * server stand-in, and prints what comes back. Runs only when asked:
 * mvn -B test -Dtest=FenreRiaExample -Dfenreria.example=true
 */
@RunWith(RobolectricTestRunner::class)
class FenreRiaExample {

    @Test
    fun run() {
        // Any value of the property, even an empty one, lets the example run; without the property
        // the test is skipped rather than failed.
        assumeTrue(System.getProperty("fenreria.example") != null)
        // Routes Android log output to stdout, so the SDK's own log lines appear between the
        // printed steps.
        ShadowLog.stream = System.out
        val server = AdServer.start()
        println("Ad server stand-in: " + server.origin() + "/")
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = host.get()

        // The returned list stays empty until the adapter's completion callback adds its status,
        // which is why the next line waits on it before any ad is loaded.
        val initialization = MaxHost.initialize(activity)
        StartTest.idleUntil { initialization.isNotEmpty() }
        println("Ad server received: " + server.requests.filter { it.contains("/sdk/init") })
        val adapter = FenreRiaMediationAdapter()

        println("Interstitial, placement 7:")
        val interstitial = MaxHost.Listener()
        adapter.loadInterstitialAd(MaxHost.response("7"), activity, interstitial)
        StartTest.idleUntil { interstitial.heard.isNotEmpty() }
        // The show call only asks the host to start InterstitialShowActivity; MaxHost.launch then
        // takes that pending intent and builds the activity, so the two calls must stay in this
        // order.
        adapter.showInterstitialAd(MaxHost.response("7"), activity, interstitial)
        val show = MaxHost.launch(activity, InterstitialShowActivity::class.java)
        println("Showing " + show.javaClass.simpleName + ": ad " + show.ad.adId + ", video " + show.videoUrl)
        play(show)

        println("Rewarded, placement 8:")
        val rewarded = MaxHost.Listener()
        val rewardedShow = showRewarded(adapter, activity, "8", rewarded)
        play(rewardedShow)
        println("End card: " + texts(rewardedShow.popup.contentView))
        // Closes the end card; the following one-second wait, whose condition never holds, lets
        // the close and its callbacks run before the next ad starts.
        rewardedShow.closeView.performClick()
        StartTest.idleUntil(seconds = 1) { false }

        println("Native, unit 23, as the publisher:")
        val publisher = Publisher(activity, "23")
        publisher.load()
        println("Assets: title " + publisher.loader.title + ", body " + publisher.loader.body + ", button "
            + publisher.loader.callToAction + ", icon " + publisher.loader.iconUrl)
        publisher.show()
        // The MediaView's first child is whatever view the SDK chose for this ad's media, so the
        // printed class name depends on the ad.
        println("Media view shows " + publisher.media.container.getChildAt(0).javaClass.simpleName)
        publisher.button.performClick()
        StartTest.idleUntil(seconds = 1) { false }
        // The safe call prints null if the button click started no activity.
        println("The button opened " + shadowOf(activity).nextStartedActivity?.dataString)

        println("Rewarded, placement 9, whose landing page opens in the app:")
        val landing = MaxHost.Listener()
        val landingShow = showRewarded(adapter, activity, "9", landing)
        // For placement 9 the click starts WebViewActivity from the show activity itself, so the
        // pending intent is read from landingShow, not from the host.
        landingShow.playerView.performClick()
        val page = MaxHost.launch(landingShow, WebViewActivity::class.java)
        val link = shadowOf(page.webView).lastLoadedUrl
        // Reads the page through the client's interception, the same path a WebView load takes, so
        // the printed title shows what the cache serves; the !! fails if nothing was intercepted.
        val html = String(page.webView.delegatingClient.shouldInterceptRequest(page.webView, link)!!.data.readBytes())
        println("Opened " + page.javaClass.simpleName + " on " + link + ", from the offline cache: "
            + Regex("<title>(.*)</title>").find(html)?.groupValues?.get(1))
        page.finish()
        landingShow.finish()

        println("The app goes to the background, and the stats go up:")
        // Pausing and then stopping the host puts the app in the background, and the two-second
        // wait gives the trackers and stats time to reach the server before they are printed.
        host.pause().stop()
        StartTest.idleUntil(seconds = 2) { false }
        println("Ad server's tracker hits: " + server.trackerHits)
        // Shortens each module's list of stats events to their "event" field only.
        println("Ad server's stats events: " + server.stats.mapValues { module -> module.value.map { it["event"] } })
    }

    private fun showRewarded(adapter: FenreRiaMediationAdapter, activity: Activity, placement: String, max: MaxHost.Listener): SspRewardVideoShowActivity {
        adapter.loadRewardedAd(MaxHost.response(placement), activity, max)
        StartTest.idleUntil { max.heard.isNotEmpty() }
        adapter.showRewardedAd(MaxHost.response(placement), activity, max)
        val show = MaxHost.launch(activity, SspRewardVideoShowActivity::class.java)
        println("Showing " + show.javaClass.simpleName + ": ad " + show.ad.adId + ", video " + show.videoUrl)
        // Robolectric supplies no real surface, so the test calls the TextureView callback itself
        // with a 320 by 180 SurfaceTexture; this is what starts playback.
        show.playerView.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        StartTest.idleUntil { "onRewardedAdVideoStarted" in max.heard }
        return show
    }

    /** Lets the video play out, the time running as it would on a device. */
    private fun play(show: Activity) {
        // Eight steps of 500 ms give four seconds of main-looper time, beyond the three seconds
        // MaxHost.launch registers for the video; steps are skipped once the activity is
        // finishing.
        repeat(8) {
            if (!show.isFinishing) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
        }
        StartTest.idleUntil(seconds = 1) { false }
    }

    /**
     * Walks the view tree depth first, in child order, and keeps only TextView texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
