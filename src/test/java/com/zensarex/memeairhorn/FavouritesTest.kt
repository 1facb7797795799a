/*
 * Checks the favourites flow through MainActivity with the SoundServer catalogue loaded into the
 * view model. One test walks the whole path: the empty favourites state, marking a sound in My
 * sounds, seeing it listed, opening the player from it, coming back, removing it with a long
 * press, and leaving with back. The nav host's child fragment factory replaces DetailFragment with
 * a bare Fragment, so opening the player only changes the destination and its arguments. Each step
 * waits for the adapter or view state it depends on before asserting.
 */
package com.zensarex.memeairhorn

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensarex.memeairhorn.StartTest.Companion.idleUntil
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.create.CreateFragment
import com.zensarex.memeairhorn.ui.favorite.FavoriteFragment
import app.databinding.SoundItemBindingImpl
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
    fun aSoundMarkedInMySoundsIsListedOpensThePlayerAndALongPressRemovesIt() {
        // The factory goes on the nav host's child manager, which creates the destination
        // fragments; any class whose name ends in .DetailFragment is swapped out.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The player is a blank stand-in here: only the navigation to it is checked.
        navHost.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".DetailFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // The catalogue is loaded once listSound holds a Success. Its size is then used to know
        // when My sounds has listed every sound.
        idleUntil { activity.viewModel.listSound.value is Resource.Success }
        val sounds = (activity.viewModel.listSound.value as Resource.Success).data!!

        activity.findViewById<View>(R.id.navigation_favourites).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val empty = activity.findViewById<View>(R.id.ll_no_favorite)
        // No sound is favourite yet, so the favourites screen shows the empty view and hides the
        // list.
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_sounds).visibility)

        // The bang of a sound's row in My sounds marks it favourite.
        activity.findViewById<View>(R.id.nav_sound_detail).performClick()
        // A lambda rather than a value, so each call reads whichever fragment is primary at that
        // moment.
        val mySounds = { navHost.childFragmentManager.primaryNavigationFragment as CreateFragment }
        // The safe cast lets the wait poll while another fragment is still primary during the
        // navigation.
        idleUntil { (navHost.childFragmentManager.primaryNavigationFragment as? CreateFragment)?.adapter?.currentList?.size == sounds.size }
        val rows = mySounds().binding.rvSounds
        // A zero measure spec is UNSPECIFIED, so the list takes its content size. The layout then
        // creates the view holders that findViewHolderForAdapterPosition needs; without it, the
        // lookup returns null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val row = DataBindingUtil.getBinding<SoundItemBindingImpl>(rows.findViewHolderForAdapterPosition(0)!!.itemView)!!
        // The first adapter item is kept, so its name and source can be matched later on the
        // favourites screen and in the player's argument.
        val marked = mySounds().adapter.currentList[0]
        tap(row.solvaVik)
        idleUntil { mySounds().adapter.currentList[0].isFavorite }

        activity.findViewById<View>(R.id.navigation_favourites).performClick()
        idleUntil { navHost.navController.currentDestination?.id == R.id.navigation_favourites }
        val favourites = navHost.childFragmentManager.primaryNavigationFragment as FavoriteFragment
        val list = favourites.binding.favoritesList
        // Exactly one favourite is expected: the sound just marked.
        idleUntil { favourites.adapter.currentList.size == 1 }
        assertEquals(View.VISIBLE, list.visibility)
        // With rows present, the list is shown and the header layout is gone.
        assertEquals(View.GONE, favourites.binding.headerLayout.visibility)
        assertEquals(listOf(marked.name), favourites.adapter.currentList.map { it.name })

        // A tap opens the player with the sound's source; back comes back to the favourites.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { navHost.navController.currentDestination?.id == R.id.action_detail_to_main }
        assertEquals(R.id.action_detail_to_main, navHost.navController.currentDestination?.id)
        // The player's detail_sound argument here is the marked sound's source.
        assertEquals(marked.source, navHost.navController.currentBackStackEntry!!.arguments!!.getString("detail_sound"))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { navHost.navController.currentDestination?.id == R.id.navigation_favourites }
        assertEquals(R.id.navigation_favourites, navHost.navController.currentDestination?.id)

        // Removing the last one, after the interstitial step, leaves the empty state.
        val again = navHost.childFragmentManager.fragments.single() as FavoriteFragment
        idleUntil { again.adapter.currentList.size == 1 }
        val againList = again.binding.favoritesList
        againList.measure(0, 0)
        againList.layout(0, 0, 1080, 1920)
        // The list is laid out again first, so the row's view holder exists for the long press.
        againList.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val emptyAgain = activity.findViewById<View>(R.id.ll_no_favorite)
        idleUntil { emptyAgain.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, emptyAgain.visibility)
        // Once the last favourite is gone, the empty view is shown and rv_sounds is hidden again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_sounds).visibility)

        // Back leaves the favourites for the screen below.
        activity.onBackPressedDispatcher.onBackPressed()
        // The screen below favourites on the back stack is memeFragment.
        idleUntil { navHost.navController.currentDestination?.id == R.id.memeFragment }
        assertEquals(R.id.memeFragment, navHost.navController.currentDestination?.id)
    }
}
