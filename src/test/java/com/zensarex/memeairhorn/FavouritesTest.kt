package com.zensarex.memeairhorn

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensarex.memeairhorn.StartTest.Companion.idleUntil
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.favorite.FavoriteFragment
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource
import soundserver.SoundServer
import java.time.Duration

/** Favourites from MainActivity, with the catalogue of the sound API stand-in synced into the database. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {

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

    @Test
    fun theFavouritesListOpensThePlayerAndEmptiesAsSoundsAreToggledOffOrRemoved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The player is a blank stand-in here: only the navigation to it is checked.
        navHost.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".DetailFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        idleUntil { activity.viewModel.listSound.value is Resource.Success }
        val sounds = (activity.viewModel.listSound.value as Resource.Success).data!!

        activity.findViewById<View>(R.id.navigation_favourites).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val empty = activity.findViewById<View>(R.id.ll_no_favorite)
        val list = activity.findViewById<RecyclerView>(R.id.rv_sounds)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, list.visibility)

        // Two sounds marked favourite, as the bang of a sound row marks them.
        val favourites = navHost.childFragmentManager.fragments.single() as FavoriteFragment
        runBlocking { sounds.take(2).forEach { favourites.viewModel.repository.toggleFavorite(it) } }
        idleUntil { favourites.adapter.currentList.size == 2 }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, empty.visibility)
        assertEquals(sounds.take(2).map { it.name }, favourites.adapter.currentList.map { it.name })

        // The bang of a favourite row takes it off the favourites.
        favourites.adapter.listener!!.onClick(favourites.adapter.currentList[0])
        idleUntil { favourites.adapter.currentList.size == 1 }
        assertEquals(listOf(sounds[1].name), favourites.adapter.currentList.map { it.name })

        // A tap opens the player with the sound's source; back comes back to the favourites.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { navHost.navController.currentDestination?.id == R.id.action_detail_to_main }
        assertEquals(R.id.action_detail_to_main, navHost.navController.currentDestination?.id)
        assertEquals(sounds[1].source, navHost.navController.currentBackStackEntry!!.arguments!!.getString("detail_sound"))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { navHost.navController.currentDestination?.id == R.id.navigation_favourites }
        assertEquals(R.id.navigation_favourites, navHost.navController.currentDestination?.id)

        // Removing the last one, after the interstitial step, leaves the empty state.
        val again = navHost.childFragmentManager.fragments.single() as FavoriteFragment
        idleUntil { again.adapter.currentList.size == 1 }
        again.adapter.listener!!.onSoundLongClick(again.adapter.currentList[0])
        val emptyAgain = activity.findViewById<View>(R.id.ll_no_favorite)
        idleUntil { emptyAgain.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, emptyAgain.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_sounds).visibility)

        // Back leaves the favourites for the screen below.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { navHost.navController.currentDestination?.id == R.id.memeFragment }
        assertEquals(R.id.memeFragment, navHost.navController.currentDestination?.id)
    }
}
