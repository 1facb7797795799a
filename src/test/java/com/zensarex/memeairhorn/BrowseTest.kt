/*
 * Drives MainActivity's three browse screens against the local SoundServer: the meme categories,
 * one category's sounds, and the categories built from cached sounds. The class-level hooks start
 * the server once for the class and stop it after. Before each test, a fresh activity is built and
 * allowed to settle until its list shows rows. The private helpers do the work a user's finger
 * would: they lay out rv_sounds at phone size, read the row texts, tap rows or the title, pull to
 * refresh, and take the app offline. The tests check the navigation destination and arguments, the
 * interstitial attempt count, and the click events logged to analytics.
 */
package com.zensarex.memeairhorn

import ads.InterstitialAttempts
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensarex.memeairhorn.StartTest.Companion.idleUntil
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.category.CategoryFragment
import com.zensarex.memeairhorn.ui.home.HomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import soundserver.SoundServer
import java.time.Duration

/**
 * The three browse screens from MainActivity with the sound API stand-in's catalogue: the meme
 * categories, a category's sounds and the categories built from the cached sounds.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            SoundServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            SoundServer.stop()
        }
    }

    private lateinit var activity: MainActivity

    private val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    @Before
    fun startOnTheMemeCategories() {
        // loggedEvents is a static list shared by every test in the JVM, so it is cleared here;
        // without that, clicksLogged would also see clicks from earlier tests.
        FirebaseAnalytics.loggedEvents.clear()
        // The factory below is set after setup, so it only applies to fragments created by later
        // navigation, such as the player's destination.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The player is another screen's work: while its class is not built, its destination
        // opens as a plain fragment, so the navigation to it can still be seen.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    // A class that cannot be instantiated becomes a bare Fragment, so the
                    // navigation to its destination can still complete and be asserted.
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        // Runs six seconds of main-looper time before waiting for rows, so delayed work posted
        // during start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        idleUntil { rowTexts().isNotEmpty() }
    }

    @Test
    fun memeCategoryOpensItsSoundsAndASoundOpensThePlayer() {
        // Read before the tap. The test expects each row tap to advance the value next returns by
        // exactly one: a category tap gives attempts + 1, and a sound tap after it gives attempts
        // + 2.
        val attempts = InterstitialAttempts.next(activity)
        tap(row("Air Horns"))
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals("Air Horns", nav.currentBackStackEntry?.arguments?.getString("category"))
        assertEquals(attempts + 1, InterstitialAttempts.next(activity))

        idleUntil { rowTexts().size == 3 }
        assertEquals(listOf("Air Horns 1", "Air Horns 2", "Air Horns 3"), rowTexts())
        assertTrue(texts(activity.findViewById(R.id.nav_host)).contains("Air Horns"))

        // The sound's model is taken from the adapter before the tap, so its source can be
        // compared with the argument the player receives.
        val sound = (list().adapter as app.ui.home.ThemeAdListAdapter).currentList.first { it.name == "Air Horns 2" }
        tap(row("Air Horns 2"))
        assertEquals(R.id.action_detail_to_main, nav.currentDestination?.id)
        assertEquals(sound.source, nav.currentBackStackEntry?.arguments?.getString("detail_sound"))
        assertTrue(sound.source.startsWith("http://127.0.0.1:9998/"))
        assertEquals(attempts + 2, InterstitialAttempts.next(activity))
        // Only the c_ and s_ events pass clicksLogged's filter, and spaces in names become
        // underscores: the category "Air Horns" logs c_Air_Horns, then the sound "Air Horns 2"
        // logs s_Air_Horns_2.
        assertEquals(listOf("c_Air_Horns", "s_Air_Horns_2"), clicksLogged())
    }

    @Test
    fun theBackButtonOfACategorysSoundsGoesBack() {
        tap(row("Alarms"))
        idleUntil { rowTexts().size == 3 }
        // The categories are already up after the three rows load, so the tap reaches the
        // HomeFragment's binding, not the meme list.
        tap((screen() as HomeFragment).binding.addButton)
        assertEquals(R.id.memeFragment, nav.currentDestination?.id)
    }

    @Test
    fun theCategoriesOfTheCachedSoundsOpenACategory() {
        tap(activity.findViewById(R.id.categoryFragment))
        assertEquals(R.id.categoryFragment, nav.currentDestination?.id)
        // The cached categories must arrive exactly in this order before a row is picked.
        idleUntil { rowTexts() == listOf("Air Horns", "Alarms", "Cartoon", "Nature") }

        val attempts = InterstitialAttempts.next(activity)
        tap(row("Cartoon"))
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        assertEquals("Cartoon", nav.currentBackStackEntry?.arguments?.getString("category"))
        assertEquals(attempts + 1, InterstitialAttempts.next(activity))
        // Only the category click is logged, because no sound is tapped here.
        assertEquals(listOf("c_Cartoon"), clicksLogged())
        idleUntil { rowTexts().size == 3 }
        assertEquals(listOf("Cartoon 1", "Cartoon 2", "Cartoon 3"), rowTexts())
    }

    @Test
    fun memeCategoriesShowNoInternetWhenOfflineAndRefresh() {
        // The pull happens while offline, so the refresh fails and the no-internet view appears.
        // The tap on the title after the block runs with the server and network restored, so it
        // reloads the list and hides the view.
        offline {
            pull()
            idleUntil { noInternet().isShown }
            assertTrue(noInternet().isShown)
        }
        tap(title())
        idleUntil { !noInternet().isShown }
        assertFalse(noInternet().isShown)
        assertEquals(listOf("Air Horns", "Alarms", "Cartoon", "Nature"), rowTexts())
    }

    @Test
    fun cachedCategoriesShowNoInternetWhenOfflineAndRefresh() {
        tap(activity.findViewById(R.id.categoryFragment))
        idleUntil { rowTexts().size == 4 }
        // Set again through the id every binding gives its view model, as generic binding code does.
        val screen = screen() as CategoryFragment
        // setVariable returns true only if the binding accepts that variable id, so the assert
        // checks that the view model is bound again.
        assertTrue(screen.binding.setVariable(6, screen.mainViewModel))
        offline {
            // This is the reverse of the meme test: the title tap refreshes while offline, and the
            // pull brings the list back online.
            tap(title())
            idleUntil { noInternet().isShown }
            assertTrue(noInternet().isShown)
        }
        pull()
        idleUntil { !noInternet().isShown }
        assertFalse(noInternet().isShown)
        assertEquals(listOf("Air Horns", "Alarms", "Cartoon", "Nature"), rowTexts())
    }

    @Test
    fun backTwiceWithinTwoSecondsLeavesTheMemeCategories() = leavesOnBackTwice(R.id.memeFragment)

    @Test
    fun backTwiceWithinTwoSecondsLeavesTheCachedCategories() = leavesOnBackTwice(R.id.categoryFragment)

    private fun leavesOnBackTwice(destination: Int) {
        tap(activity.findViewById(destination))
        // The first back press only shows the toast. Waiting 2100 ms lets the two-second window
        // lapse, so the second press again only warns and leaves the activity running. The third
        // press comes within the window and finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** Runs the block with the sound API stopped and no network, then brings them back. */
    private fun offline(block: () -> Unit) {
        // The server is stopped and no active network is reported, so the app fails on both
        // counts. The saved network info is restored in finally, so a failing assertion inside the
        // block still leaves the server and network up for later tests.
        SoundServer.stop()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            block()
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network)
            SoundServer.start()
        }
    }

    /**
     * Pulls the list down from its top, as a user's swipe. The spinner then settles in an animation
     * that calls the refresh listener at its end; Robolectric runs no view animations, so the test
     * calls that listener itself.
     */
    private fun pull() {
        // The SwipeRefreshLayout is rv_sounds' direct parent. The gesture goes down at y=10, then
        // makes 13 moves from y=50 to y=650 in steps of 50, then lifts at 650, 700 ms after the
        // press. The 640 px drag is meant to be past the layout's trigger distance, and the
        // isRefreshing assert checks that it is.
        val refresh = list().parent as SwipeRefreshLayout
        val time = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        for (y in 50..650 step 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100f, 650f, 0))
        assertTrue(refresh.isRefreshing)
        // mListener is a private field of the androidx class, read by reflection. The final idle
        // runs the work the refresh posts.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The header's title: the second view of the meme and category layouts. */
    private fun title(): View = (list().parent.parent as ViewGroup).getChildAt(1)

    private fun noInternet(): View = activity.findViewById(R.id.ll_no_internet)

    /**
     * The filter keeps only names that start with c_ or s_, so any other logged event is ignored.
     */
    private fun clicksLogged(): List<String> =
        FirebaseAnalytics.loggedEvents.map { it.first }.filter { it.startsWith("c_") || it.startsWith("s_") }

    /**
     * The screen currently shown is the nav host's primary navigation fragment. The !! throws if
     * none has been set.
     */
    private fun screen(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun list(): RecyclerView = activity.findViewById(R.id.rv_sounds)

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    private fun rowTexts(): List<String> {
        // Returns empty while rv_sounds is not in the hierarchy, so a wait can poll before the
        // screen exists. An exact 1080x1920 measure and layout makes RecyclerView create views
        // only for rows that fit in that area, so rows lower down are not counted.
        val list = activity.findViewById<RecyclerView?>(R.id.rv_sounds) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    private fun row(text: String): View {
        // Called only for its measure and layout side effect, so the list has child views to
        // search. first throws if no row contains the text.
        rowTexts()
        val list = list()
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /** A finger's press and lift on the view, as a user's tap. */
    private fun tap(view: View) {
        // The press and lift are 50 ms apart at (1, 1) in the view's own coordinates. The click
        // that a View posts on lift only runs when the main looper is idled.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Blank texts are dropped, so empty TextViews add no entries to rowTexts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
