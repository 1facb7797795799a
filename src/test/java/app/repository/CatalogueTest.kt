/*
 * Robolectric tests that build the app's singleton graph by hand and run its repositories against
 * a local sound server on the default port. sync forces a catalogue download and waits up to 20 s
 * for the first result that is not Loading. It can also collect what the error callback receives.
 * The tests cover what the database caches, how categories, hot lists and favourites read it back,
 * how an HTTP error is passed on, and where ad placeholders go.
 */
package app.repository

import ads.SingletonComponent
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.HttpException
import soundserver.SoundServer
import java.io.File

/** The catalogue through the app's singleton graph, against the sound API stand-in on 127.0.0.1:9998. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    /**
     * Built in setUp; tearDown checks that it exists, so a failed setUp doesn't also fail while
     * closing the database.
     */
    private lateinit var component: SingletonComponent

    @Before
    fun setUp() {
        SoundServer.start()
        component = SingletonComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext()))
    }

    @After
    fun tearDown() {
        // Closes the database that the graph opened before the server goes down.
        if (::component.isInitialized) component.appDatabaseProvider.get().close()
        SoundServer.stop()
    }

    /** A forced catalogue sync, up to its first result that is not Loading. */
    private fun sync(errors: MutableList<Throwable> = mutableListOf()): Resource<List<Sound>> = runBlocking {
        // Turns a flow that never leaves Loading into a failure after 20 s instead of a hang.
        withTimeout(20_000) {
            // true forces the sync. The first lambda is ignored and the second records each error
            // passed to it.
            component.mainRepositoryProvider.get().getSounds(true, {}, { errors.add(it) })
                .first { it !is Resource.Loading }
        }
    }

    @Test
    fun syncStoresTheCatalogueThatTheRepositoriesReadBack() = runBlocking {
        val synced = sync()
        assertTrue(synced is Resource.Success)
        val sounds = synced.data!!
        // The default catalogue holds 12 sounds; three of them are in Air Horns.
        assertEquals(12, sounds.size)
        val horn = sounds.first { it.name == "Air Horns 1" }
        assertEquals("air_horns", horn.idCategory)
        assertEquals("Air Horns", horn.category)
        assertTrue(horn.source.endsWith("/files/air_horns/classic_air_horn.mp3"))
        assertTrue(horn.image!!.endsWith("/files/air_horns/icon.png"))

        // The categories built from the cached sounds open their own sounds.
        val categories = component.mainRepositoryProvider.get().toSoundListItems(synced).first()!!.data!!
        assertEquals(listOf("Air Horns", "Alarms", "Cartoon", "Nature"), categories.map { it.name })
        val opened = component.homeRepositoryProvider.get().getSoundOrder(sounds, categories[0].name!!).first()!!
        assertEquals(listOf("Air Horns 1", "Air Horns 2", "Air Horns 3"), opened.map { it.name })
        // The player finds a sound by its source; the hot list shows the stored rows.
        assertEquals(horn, getSoundFromKey(horn.source, component.soundRepositoryProvider.get()).first())
        // Skips any Loading emitted first and waits for Success.
        val hot = component.hotRepositoryProvider.get().fetchHotSounds(true, {}, {}).first { it is Resource.Success }
        assertEquals(sounds.map { it.name }.sorted(), hot.data!!.map { it.name }.sorted())
    }

    @Test
    fun anHttpErrorReachesOnErrorAndTheCachedRowsStay() {
        sync()
        // Something that is not the sound API answers on its address: every request gets 404.
        SoundServer.stop()
        // A plain JDK HttpServer on the same loopback port answers every path with 404 and no
        // body.
        val notFound = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), SoundServer.DEFAULT_PORT), 0)
        notFound.createContext("/") { exchange -> exchange.sendResponseHeaders(404, -1); exchange.close() }
        notFound.start()
        try {
            val errors = mutableListOf<Throwable>()
            val result = sync(errors)
            // The error result still carries the 12 rows from the first sync, and its error is the
            // same HttpException the callback got.
            assertTrue(result is Resource.Error)
            assertEquals(12, result.data!!.size)
            val error = errors.single() as HttpException
            assertEquals(404, error.code())
            assertEquals("Not Found", error.message())
            assertEquals(error, result.error)
        } finally {
            notFound.stop(0)
        }
    }

    @Test
    fun theHotListNamesAnyAudioFileAndLeavesAListItSentAsItWas() = runBlocking {
        // A catalogue with a .wav beside an .mp3, neither of them in the database.
        val clips = File(Files.createTempDirectory("catalogue").toFile(), "clips")
        // Each file name becomes an entry name, with the extension dropped and the first letter
        // capitalised: boing.wav gives Boing.
        File("stubs/catalogue/cartoon/boing.mp3").copyTo(File(clips, "boing.wav"))
        File("stubs/catalogue/nature/thunder.mp3").copyTo(File(clips, "thunder.mp3"))
        SoundServer.stop()
        SoundServer.start(SoundServer.DEFAULT_PORT, clips.parentFile)
        val hot = component.hotRepositoryProvider.get()
        val first = hot.fetchHotSounds(true, {}, {}).first { it !is Resource.Loading }.data!!
        assertEquals(listOf("Boing", "Thunder"), first.map { it.name })

        // Downloading thunder.mp3 once puts it ahead of Boing on the next fetch.
        URL("http://127.0.0.1:${SoundServer.DEFAULT_PORT}/files/clips/thunder.mp3").readBytes()
        val second = hot.fetchHotSounds(true, {}, {}).first { it !is Resource.Loading }.data!!
        assertEquals(listOf("Thunder", "Boing"), second.map { it.name })
        // The second fetch does not reorder the list returned by the first.
        assertEquals(listOf("Boing", "Thunder"), first.map { it.name })
    }

    @Test
    fun favouritesSurviveAResync() = runBlocking {
        val favourites = component.favoriteRepositoryProvider.get()
        // Marked between two syncs; the second sync must not drop the mark.
        favourites.toggleFavorite(sync().data!!.first { it.name == "Alarms 2" })
        sync()
        assertEquals(listOf("Alarms 2"), favourites.sounds.first().map { it.name })
    }

    @Test
    fun adPlaceholdersGoBeforeEveryFourthEntry() = runBlocking {
        // Nine sounds, each in its own category, and a copy of them all in one category.
        val sounds = (1..9).map { Sound(source = "s$it.mp3", name = "Sound $it", idCategory = "c$it", category = "Category $it") }
        val inOneCategory = sounds.map { it.copy(category = "Horns") }
        val order = component.homeRepositoryProvider.get().getSoundOrder(inOneCategory, "Horns").first()!!
        // Four sounds, an Ads item at 4, four more sounds, an Ads item at 9, then the ninth sound:
        // 9 + 2 = 11.
        assertEquals(11, order.size)
        assertEquals(listOf(4, 9), order.indices.filter { order[it].type == "Ads" })
        // The category tiles follow the same pattern across nine categories.
        val categories = component.mainRepositoryProvider.get().toSoundListItems(Resource.Success(sounds)).first()!!.data!!
        assertEquals(11, categories.size)
        assertEquals(listOf(4, 9), categories.indices.filter { categories[it].type == "Ads" })
    }
}
