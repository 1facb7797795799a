/*
 * Tests MainActivity's hot list, whose ranking the SoundServer builds from how often each file has
 * been fetched. The tests fetch files over HTTP to shape that ranking, start the activity, and
 * open Hot from the bottom bar. The helpers lay the list out tall enough for all twelve rows and
 * read each row's texts and drawn background colour. The native graphics mode makes rows render
 * real pixels, which the colour checks read. The tests cover ranking order and tints, re-ranking
 * after a title tap, the player's JSON argument and logged event, the offline state, and leaving
 * with back.
 */
package com.zensarex.memeairhorn

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zensarex.memeairhorn.StartTest.Companion.idleUntil
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.hot.HotFragment
import app.databinding.HotFragmentBindingImpl
import model.Sound
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import resource.Resource
import soundserver.SoundServer
import java.net.URL
import java.time.Duration

/** The hot list from MainActivity, against the sound API stand-in (its ranking counts the file fetches). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HotTest {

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

    /**
     * Each call reads one file from the server's /files path, counting once more towards that
     * file's rank.
     */
    private fun fetch(file: String, times: Int) = repeat(times) {
        URL("http://127.0.0.1:${SoundServer.DEFAULT_PORT}/files/$file").readBytes()
    }

    /** MainActivity after the splash, with the catalogue synced into the database; the player is a blank stand-in. */
    private fun start(): MainActivity {
        // The nav host's child factory replaces DetailFragment with a bare Fragment, so a row tap
        // only changes the destination.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost(activity).childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".DetailFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        idleUntil { activity.viewModel.listSound.value is Resource.Success }
        return activity
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /** Opens Hot from the bottom bar and waits for its rows. */
    private fun openHot(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.hotFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sounds)
        // The list must hold 12 items before layout, since the tests index rows up to 11.
        idleUntil { (list.adapter?.itemCount ?: 0) == 12 }
        layout(list)
        return list
    }

    private fun layout(list: RecyclerView) {
        // A 5000 px tall exact layout gives all 12 rows views; findViewHolderForAdapterPosition
        // returns null for rows that were not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
    }

    /** A finger down and up on the view. */
    private fun tap(view: View) {
        // Both events carry the same time, and the looper is not idled here, so callers wait for
        // the result themselves.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        }
    }

    /**
     * Unlike a filtered version, blank texts are kept, so first() and last() land on the rank and
     * name views.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The colour of the row's background at its left edge, where no child covers it. */
    private fun backgroundColor(row: View): Int {
        // Draws the row into an ARGB bitmap and samples x=2 at half height, a point inside the row
        // but clear of its children.
        val bitmap = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888)
        row.draw(Canvas(bitmap))
        return bitmap.getPixel(2, row.height / 2)
    }

    private fun assertColor(expected: String, actual: Int) {
        // Each of the four 8-bit channels (alpha at shift 24, then red, green and blue) must be
        // within 3 of the expected value, to allow for rendering rounding.
        val want = Color.parseColor(expected)
        for (shift in listOf(24, 16, 8, 0)) {
            assertTrue("$expected vs ${Integer.toHexString(actual)}",
                Math.abs((want shr shift and 0xFF) - (actual shr shift and 0xFF)) <= 3)
        }
    }

    @Test
    fun theMostFetchedComeFirstTheTopThreeAreTintedAndUnknownSoundsAreNamedFromTheirFiles() {
        // Far more fetches than the other tests make, so that this order holds whatever ran before.
        fetch("nature/thunder.mp3", 30)
        fetch("cartoon/boing.mp3", 20)
        fetch("alarms/siren.mp3", 10)
        val activity = start()
        // A sound the database does not hold: the hot list names it from its file.
        (activity.application as App).component.appDatabaseProvider.get().openHelper.writableDatabase
            .execSQL("DELETE FROM sounds WHERE source LIKE ?", arrayOf("%/rain_on_roof.mp3"))

        val list = openHot(activity)
        val rows = (0 until 12).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("1", "2", "3", "4"), rows.take(4).map { texts(it).first() })
        assertEquals(listOf("Nature 2", "Cartoon 1", "Alarms 3", "Air Horns 1"), rows.take(4).map { texts(it).last() })
        // The deleted sound still ranks. Its name comes from its file, with underscores turned
        // into spaces and words capitalised: rain_on_roof becomes Rain On Roof.
        assertTrue(rows.map { texts(it).last() }.contains("Rain On Roof"))
        assertColor("#82FFD057", backgroundColor(rows[0]))
        assertColor("#82DAC4C4", backgroundColor(rows[1]))
        assertColor("#82F5CBB3", backgroundColor(rows[2]))
        assertColor("#82E7E7E7", backgroundColor(rows[3]))

        // A tap on the title fetches the ranking again.
        fetch("air_horns/low_foghorn.mp3", 40)
        val hot = navHost(activity).childFragmentManager.fragments.single() as HotFragment
        tap((hot.binding as HotFragmentBindingImpl).titleView)
        idleUntil { hot.adapter.currentList.firstOrNull()?.name == "Air Horns 2" }
        // The list is laid out again, so the moved rows have views at their new positions before
        // they are read.
        layout(list)
        // The rows DiffUtil only moved are bound again: their ranks and tints follow their new places.
        val moved = (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf(listOf("1", "Air Horns 2"), listOf("2", "Nature 2"), listOf("3", "Cartoon 1")),
            moved.take(3).map { listOf(texts(it).first(), texts(it).last()) })
        assertColor("#82FFD057", backgroundColor(moved[0]))
        assertColor("#82DAC4C4", backgroundColor(moved[1]))
        assertColor("#82E7E7E7", backgroundColor(moved[3]))
    }

    @Test
    fun aTapLogsTheSoundAndOpensThePlayerWithItsJson() {
        val activity = start()
        val list = openHot(activity)
        val first = (navHost(activity).childFragmentManager.fragments.single() as HotFragment).adapter.currentList[0]
        // Cleared after opening, so only the tap's event remains to be compared.
        FirebaseAnalytics.loggedEvents.clear()

        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        idleUntil { navHost(activity).navController.currentDestination?.id == R.id.action_detail_to_main }

        val entry = navHost(activity).navController.currentBackStackEntry!!
        assertEquals(R.id.action_detail_to_main, entry.destination.id)
        // On this screen the detail_sound argument is the sound's JSON, parsed back to check the
        // source.
        val sound = Gson().fromJson(entry.arguments!!.getString("detail_sound"), Sound::class.java)
        assertEquals(first.source, sound.source)
        // Only one event is logged: c_ followed by the sound's name, with spaces replaced by
        // underscores.
        assertEquals(listOf("c_" + first.name.replace(" ", "_")), FirebaseAnalytics.loggedEvents.map { it.first })
    }

    @Test
    fun offlineTheNoInternetViewShowsUntilAPullBringsTheList() {
        val activity = start()
        SoundServer.stop()
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        // Hot is opened with the server down and no active default network, so the no-internet
        // view replaces the list.
        connectivity.setDefaultNetworkActive(false)

        activity.findViewById<View>(R.id.hotFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val noInternet = activity.findViewById<View>(R.id.ll_no_internet)
        idleUntil { noInternet.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noInternet.visibility)
        val list = activity.findViewById<RecyclerView>(R.id.rv_sounds)
        assertEquals(View.GONE, list.visibility)

        SoundServer.start()
        connectivity.setDefaultNetworkActive(true)
        val refreshLayout = list.parent as SwipeRefreshLayout
        // The refresh listener is read by reflection and called directly, with no drag gesture,
        // after the server and network are back.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { (list.adapter?.itemCount ?: 0) == 12 }
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, noInternet.visibility)
    }

    @Test
    fun backTwiceLeavesTheApp() {
        val activity = start()
        openHot(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press only shows the exit toast. The second finishes the activity and
        // starts an intent whose only category is CATEGORY_HOME.
        assertEquals(activity.getString(R.string.please_click_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).nextStartedActivity.categories.single())
    }
}
