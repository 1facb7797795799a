/*
 * Robolectric tests that drive MainActivity against a local sound server. They check the ad flow
 * through AdManager's static state, the events recorded by AppsFlyer and Firebase, and the ad
 * classes' fail-next-load switches. Each test starts from reset counters and cleared logs, and the
 * server is stopped after it. The helpers open Hot and tap its first row, which is the counted
 * attempt that may show an interstitial before the player opens.
 */
package ads

import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.StartTest
import com.zensarex.memeairhorn.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource
import soundserver.SoundServer
import java.io.File
import java.time.Duration

/** The app's ads through AdManager, from MainActivity and its screens, against the ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * AdManager keeps its ads and counters in static fields, so they are cleared here; otherwise
     * one test's loads would leak into the next.
     */
    @Before
    fun resetAds() {
        AdManager.maxInterstitial = null
        AdManager.interstitialAd = null
        AdManager.interstitialLoading = false
        AdManager.bannerRetryCount = 0
        AdManager.interstitialRetryCount = 0
        FirebaseAnalytics.loggedEvents.clear()
    }

    @After
    fun stopServer() {
        SoundServer.stop()
    }

    private fun start(): MainActivity {
        SoundServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Advances 6 seconds of looper time so start-up delays have run before the sound list is
        // awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000))
        StartTest.idleUntil { activity.viewModel.listSound.value is Resource.Success }
        // Start-up events are dropped, so later assertions see only what the taps cause.
        AppsFlyerLib.loggedEvents.clear()
        return activity
    }

    private fun navHost(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    private fun destination(activity: MainActivity) = navHost(activity).navController.currentDestination!!.id

    /** Opens Hot from the bottom bar and taps its first sound: one counted attempt, then the player. */
    private fun playTheFirstHotSound(activity: MainActivity) {
        activity.findViewById<View>(R.id.hotFragment).performClick()
        StartTest.idleUntil { destination(activity) == R.id.hotFragment }
        val list = navHost(activity).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_sounds)
        StartTest.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out at 1080x1920 by hand, so a view holder for position 0
        // exists to be touched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val now = SystemClock.uptimeMillis()
        // A down and an up at (1,1) with the same timestamp make one tap on the row.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        }
        // The player counts as open when the current destination's id is action_detail_to_main.
        StartTest.idleUntil { destination(activity) == R.id.action_detail_to_main }
        assertEquals(R.id.action_detail_to_main, destination(activity))
    }

    private fun appsFlyerEvents() = AppsFlyerLib.loggedEvents.map { it.first }

    @Test
    fun everyThirdAttemptShowsTheMaxInterstitialAndThePlayerOpensEachTime() {
        val activity = start()

        playTheFirstHotSound(activity)
        playTheFirstHotSound(activity)
        // The first two attempts show no ad, so nothing is logged.
        assertEquals(emptyList<String>(), appsFlyerEvents())

        // The third shows the MAX ad; the reload after it fails once and is retried within 2 s.
        MaxInterstitialAd.failNextLoad()
        playTheFirstHotSound(activity)
        // Eligible then displayed means the MAX ad was ready and shown on the third attempt.
        assertEquals(listOf("af_inters_api_eligible", "af_inters_api_displayed"), appsFlyerEvents())
        assertEquals(1, revenueEvents("INTER").size)
        // The forced failure of the reload raises the retry count to 1.
        assertEquals(1, AdManager.interstitialRetryCount)
        assertFalse(AdManager.maxInterstitial!!.isReady)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AdManager.maxInterstitial!!.isReady)
        assertEquals("af_inters_api_called", appsFlyerEvents().last())
    }

    @Test
    fun theAdMobInterstitialShowsWhenTheMaxOneFailedToLoad() {
        // Set before start, so the first MAX load fails and AdMob's interstitial is the one ready
        // on the third attempt.
        MaxInterstitialAd.failNextLoad()
        val activity = start()
        val admob = AdManager.interstitialAd!!

        playTheFirstHotSound(activity)
        playTheFirstHotSound(activity)
        // Two attempts leave the AdMob ad in place.
        assertSame(admob, AdManager.interstitialAd)
        playTheFirstHotSound(activity)
        // Shown, dropped and loaded again; MAX showed nothing.
        assertEquals(listOf("af_inters_api_eligible"), appsFlyerEvents())
        assertNotSame(admob, AdManager.interstitialAd)
        assertNotNull(AdManager.interstitialAd)
    }

    /**
     * Revenue events are the ad_impression_abi entries, selected by their ad_format parameter.
     */
    private fun revenueEvents(format: String) =
        FirebaseAnalytics.loggedEvents.filter { it.first == "ad_impression_abi" && it.second.getString("ad_format") == format }

    @Test
    fun bannerLoadsAtStartAndRetriesTwoSecondsAfterAFailedLoad() {
        MaxAdView.failNextLoad()
        // create() without setup is enough for the banner to be attached to banner_container.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertSame(activity.findViewById<ViewGroup>(R.id.banner_container), AdManager.bannerAd!!.parent)

        // The failed load arrives; the retry comes 2^1 s later and loads the banner.
        val looper = shadowOf(getMainLooper())
        // idle() delivers the failed load without moving the clock.
        looper.idle()
        assertEquals(1, AdManager.bannerRetryCount)
        // At 1999 ms the retry has not run. One more millisecond reaches 2000 ms: the retry loads,
        // the count drops back to 0, and one banner revenue event of 0.0 USD is logged.
        looper.idleFor(Duration.ofMillis(1999))
        assertEquals(1, AdManager.bannerRetryCount)
        assertTrue(revenueEvents("BANNER").isEmpty())
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(0, AdManager.bannerRetryCount)
        val revenue = revenueEvents("BANNER").single().second
        assertEquals(0.0, revenue.getDouble("value"), 0.0)
        assertEquals("USD", revenue.getString("currency"))
    }

    @Test
    fun anAdsTileOfTheMemeListShowsANativeAd() {
        // Five categories: the meme list puts an "Ads" tile before the fifth.
        val catalogue = File("target/ads-catalogue").apply { deleteRecursively() }
        // Copying nature under a new name adds a category to the default catalogue, which is
        // served from target/ads-catalogue.
        File(SoundServer.DEFAULT_CATALOGUE).copyRecursively(catalogue)
        File(catalogue, "nature").copyRecursively(File(catalogue, "weather"))
        // Restarted on the default port so the app reads the copied catalogue.
        SoundServer.stop()
        SoundServer.start(SoundServer.DEFAULT_PORT, catalogue)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000))
        val list = activity.findViewById<RecyclerView>(R.id.rv_sounds)
        // Six items: the five categories plus the ad tile.
        StartTest.idleUntil { (list.adapter?.itemCount ?: 0) == 6 }
        // Scrolling to the last item makes position 4 bound so its view holder can be read.
        list.scrollToPosition(5)
        shadowOf(getMainLooper()).idle()

        val tile = list.findViewHolderForAdapterPosition(4)!!.itemView as ViewGroup
        val container = tile.getChildAt(0) as ViewGroup
        // The tile's first child is a container whose first child is the MAX native view.
        assertTrue(container.getChildAt(0) is MaxNativeAdView)
        assertEquals(1, revenueEvents("NATIVE").size)
    }
}
