/*
 * Launches MainActivity under Robolectric with native graphics while a local sound server runs. It
 * waits for the sound list to fill and for the images to settle, then prints the current
 * navigation destination and the visible texts. It then draws the whole window into a bitmap and
 * writes it as a PNG to the path named by start.png. The server starts before the activity and
 * stops in finally, so a failing step still releases it.
 */
package com.zensarex.memeairhorn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensarex.memeairhorn.ui.activity.MainActivity
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import soundserver.SoundServer
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs only when the system property start.png names the screenshot to
 * write (mvn -B test -Dtest=StartScreen -Dstart.png=target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {

    @Test
    fun start() {
        val png = System.getProperty("start.png")
        // assumeTrue marks the test as skipped rather than failed when the property is absent, so
        // an ordinary test run passes over it.
        assumeTrue(png != null)
        // The server has to be up before the activity is built, because the activity starts its
        // catalogue sync as soon as it starts.
        println("Sound API stand-in: " + SoundServer.start())
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Six seconds of virtual time on the main looper lets the splash run its course and
            // move on; StartTest waits the same span before it expects memeFragment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
            // Loading runs off the main thread, so this alternates looper idling with real sleeps
            // until the adapter holds an item. The ?: 0 treats a missing list or a missing adapter
            // as empty.
            StartTest.idleUntil {
                (activity.findViewById<RecyclerView?>(R.id.rv_sounds)?.adapter?.itemCount ?: 0) > 0
            }
            // Lets the images arrive and the frames that lay them out run.
            repeat(20) {
                // The real sleep gives background threads time to finish, and the 50 ms of looper
                // time runs what they posted. Twenty rounds give about one second of each.
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }

            // The !! makes the test throw here if the navigation controller has no destination
            // yet.
            val destination = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
                .navController.currentDestination!!
            println("Destination: " + activity.resources.getResourceEntryName(destination.id) + " (" + destination.label + ")")
            val root = activity.window.decorView
            // Reports only the texts of shown views, as collected by texts below.
            println("Visible texts: " + texts(root))

            // The bitmap takes the decor view's laid-out size, which follows the 360x640 dp, xhdpi
            // screen set by @Config.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so Bitmap.compress ignores the quality argument. The use block
            // closes the file stream even if compress throws.
            File(png!!).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + File(png).absolutePath + " (" + root.width + "x" + root.height + ")")
        } finally {
            // Stops the server on success and on failure alike.
            SoundServer.stop()
        }
    }

    /**
     * Walks the tree depth first, in child order. A view that is not shown contributes nothing,
     * and neither do its children. A TextView whose text is blank is dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
