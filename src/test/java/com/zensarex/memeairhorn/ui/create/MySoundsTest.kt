/*
 * Opens My sounds from the bottom navigation while the sound API's port is held by an HTTP server
 * that answers 404 to everything. The catalogue sync therefore stores nothing, and the list starts
 * empty. The test inserts a custom sound through the DAO and checks that the empty view gives way
 * to the list. It then toggles the sound's favourite through the row and taps the row to open the
 * player with its source. setUp binds the server before it launches the activity; tearDown stops
 * the server only if binding succeeded.
 */
package com.zensarex.memeairhorn.ui.create

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.databinding.SoundItemBindingImpl
import com.sun.net.httpserver.HttpServer
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.ui.activity.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soundserver.SoundServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/** My sounds from MainActivity's bottom navigation, with a database that the catalogue sync leaves empty. */
@RunWith(RobolectricTestRunner::class)
class MySoundsTest {

    /**
     * Occupies SoundServer.DEFAULT_PORT for the whole test.
     */
    private lateinit var notFound: HttpServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // the sound API's address answers every request with 404, so no catalogue reaches the database
        notFound = bind()
        // A response length of -1 tells HttpServer there is no body; close ends the exchange.
        notFound.createContext("/") { exchange -> exchange.sendResponseHeaders(404, -1); exchange.close() }
        notFound.start()
        // The server must be listening before the activity starts, or the sync would find nothing
        // at the port rather than a 404.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Six seconds of virtual time moves past the splash.
        idle(6000)
        // Clicking the bottom-navigation item switches to My sounds.
        activity.findViewById<View>(R.id.nav_sound_detail).performClick()
        idle()
    }

    @After
    fun tearDown() {
        // The guard covers a bind that threw, which leaves the field uninitialised.
        if (::notFound.isInitialized) notFound.stop(0)
    }

    /** The port is shared with other test runs on this machine: waits for it a while. */
    private fun bind(): HttpServer {
        // Retries every 500 ms for up to 120 seconds, then rethrows the last BindException.
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                // Binding to the loopback address only. A backlog of 0 lets the system choose the
                // queue length.
                return HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), SoundServer.DEFAULT_PORT), 0)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    /**
     * By default advances the main looper by 50 ms of virtual time.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Works like StartTest.idleUntil, but with a fixed 10-second deadline and this class's 50 ms
     * idle.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    private fun navController() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    /**
     * The cast throws if the primary navigation fragment is anything other than CreateFragment.
     */
    private fun mySounds() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as CreateFragment

    @Test
    fun emptyThenASoundThatTogglesItsFavouriteAndOpensThePlayer() {
        val fragment = mySounds()
        val binding = fragment.binding
        // Waits for any value in sounds, even an empty list, before the empty state is judged.
        idleUntil { fragment.viewModel.sounds.value != null }
        assertEquals(View.VISIBLE, binding.llNoData.visibility)
        assertEquals(View.GONE, binding.rvSounds.visibility)

        val dao = fragment.viewModel.soundDao
        // Inserts straight through the DAO on the test thread. The list should then update from
        // the database alone.
        runBlocking { dao.insertSound(Sound(name = "Mine", source = "/sounds/mine.mp3", isCustom = true)) }
        // Waits until the adapter's list shows the new row.
        idleUntil { fragment.adapter.currentList.isNotEmpty() }
        assertEquals(View.GONE, binding.llNoData.visibility)
        assertEquals(View.VISIBLE, binding.rvSounds.visibility)
        // Lays the list out so that it creates row views.
        binding.rvSounds.measure(0, 0)
        binding.rvSounds.layout(0, 0, 1080, 1920)
        // The only sound is at child 0. The !! fails if the row has no data binding.
        val row = DataBindingUtil.getBinding<SoundItemBindingImpl>(binding.rvSounds.getChildAt(0))!!
        assertEquals("Mine", row.titleText.text.toString())

        // the favourite "bang" of the row marks the sound favourite
        tap(row.solvaVik)
        // first() takes the flow's current value. The !! fails if no sound is stored under that
        // name.
        idleUntil { runBlocking { dao.getSoundsByName("Mine").first()!!.isFavorite } }
        assertTrue(runBlocking { dao.getSoundsByName("Mine").first()!!.isFavorite })

        // a tap on the row opens the player with the sound, after the ad flow
        tap(row.rootLayout)
        // The player's destination id is R.id.action_detail_to_main. Waiting on it also covers the
        // ad flow that runs before navigation.
        idleUntil { navController().currentDestination?.id == R.id.action_detail_to_main }
        assertEquals(R.id.action_detail_to_main, navController().currentDestination?.id)
        // The player receives the sound's source path as its detail_sound argument.
        assertEquals("/sounds/mine.mp3", navController().currentBackStackEntry!!.arguments!!.getString("detail_sound"))
    }
}
