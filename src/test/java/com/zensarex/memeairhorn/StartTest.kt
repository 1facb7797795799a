/*
 * Robolectric tests of MainActivity's start. The first checks that the splash preloads
 * interstitials and then navigates to the meme categories. The second checks that the answer to
 * the storage prompt moves the splash on, showing the MAX interstitial only on refusal. The third
 * checks that the system music volume and the view model's volume follow each other. One sound
 * server runs for the whole class. The shared idleUntil alternates main-looper idling with real
 * sleeps, so results from network and database threads can land; PlayerTest and StartScreen use it
 * too.
 */
package com.zensarex.memeairhorn

import ads.AdManager
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import com.zensarex.memeairhorn.ui.activity.MainActivity
import jobs.VolumeChangeJob
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soundserver.SoundServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * The server is started and stopped once for the class, not for each test.
     */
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

        /** Runs the main looper until the condition holds (network and database work run on other threads). */
        fun idleUntil(seconds: Int = 10, condition: () -> Boolean) {
            // The deadline is measured in wall-clock milliseconds: the default of 10 seconds gives
            // 10 000 ms.
            val end = System.currentTimeMillis() + seconds * 1000L
            // The condition is checked before any idling, so a condition that already holds costs
            // only the final idle.
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // This final idle runs whatever was posted after the last check. On timeout the loop
            // simply ends without failing, and the caller's next assertion reports the problem.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Returns null while the navigation controller has no destination. The cast throws if nav_host
     * does not hold a NavHostFragment.
     */
    private fun currentDestination(activity: MainActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun splashPreloadsAdsThenShowsTheMemeCategories() {
        // Clears both static ad fields, so the assertions below can only pass if this launch set
        // them.
        AdManager.maxInterstitial = null
        AdManager.interstitialAd = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Right after setup the splash is showing and the MAX interstitial has already been
        // assigned.
        assertEquals(R.id.splashFragment, currentDestination(activity))
        assertNotNull(AdManager.maxInterstitial)

        // After six seconds of virtual time the splash has navigated on, and the second
        // interstitial is loaded too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        assertEquals(R.id.memeFragment, currentDestination(activity))
        assertNotNull(AdManager.interstitialAd)

        val list = activity.findViewById<RecyclerView>(R.id.rv_sounds)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The server's catalogue yields exactly four categories.
        assertEquals(4, list.adapter!!.itemCount)
        // Measuring with 0 (UNSPECIFIED) and laying out at 1080x1920 makes the RecyclerView create
        // its child rows, so texts can read them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertTrue(texts(list).contains("Air Horns"))
    }

    @Test
    fun theStorageAnswerOnTheSplashGoesOnAtOnceWithTheMaxInterstitialOnlyWhenRefused() {
        // The same flow runs twice in one test, first granting the permission and then denying it.
        for (granted in listOf(true, false)) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // Waits until the activity has actually asked for a permission.
            idleUntil { shadowOf(activity).lastRequestedPermission != null }
            // The system's prompt pauses the activity: the splash waits for the answer however long it takes.
            controller.pause()
            // Even six seconds of looper time leaves the paused splash in place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
            assertEquals(R.id.splashFragment, currentDestination(activity))
            // Clears logged events, so that only events raised after the answer count.
            AppsFlyerLib.loggedEvents.clear()
            val request = shadowOf(activity).lastRequestedPermission
            val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Gives the same result to every requested permission.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { answer })
            controller.resume()
            // One idle after resuming is enough: the splash moves on at once, with no wait of its
            // own.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.memeFragment, currentDestination(activity))
            // The interstitial-displayed event must appear exactly when the permission was
            // refused.
            assertEquals(!granted, AppsFlyerLib.loggedEvents.any { it.first == "af_inters_api_displayed" })
        }
    }

    @Test
    fun systemMusicVolumeAndTheViewModelVolumeFollowEachOther() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val audioManager = activity.audioManager
        val max = activity.maxVolume

        // With a max of 15, this sets volume 5. The expected percentage is then 5 * 100 / 15 = 33,
        // using integer division.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0)
        // The change notification on the settings URI is how the activity learns of the new volume
        // here; the idle then runs its handling.
        activity.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(max / 3 * 100 / max, activity.viewModel.volume.value)

        // The job runs in the view model's own scope. With a max of 15, 80 percent gives 80 * 15 /
        // 100 = 12 on the music stream.
        activity.viewModel.viewModelScope.launch { VolumeChangeJob(activity.viewModel, 80).run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(80 * max / 100, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /**
     * Unlike StartScreen's version, this one keeps hidden views and blank texts.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
