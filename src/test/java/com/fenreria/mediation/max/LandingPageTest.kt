package com.fenreria.mediation.max

import adserver.AdServer
import ads.core.BridgeWebView2
import android.graphics.SurfaceTexture
import com.fenreria.sdk.core.activity.WebViewActivity
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** An ad's in-app landing page (open type 1), from the offline cache, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LandingPageTest {
    private val files = listOf("page.html", "style.css", "app.js", "banner.png")

    @Test
    fun aClickOpensTheCachedLandingPageWhichClosesThroughItsBridgeOrAMarketLink() {
        val server = AdServer.start()
        val host = MaxHost.activity()
        MaxHost.start(host)
        val adapter = FenreRiaMediationAdapter()
        val max = MaxHost.Listener()

        // Format 9 prefetches its landing page, with its CSS, its script and its image, when it loads.
        adapter.loadRewardedAd(MaxHost.response("9"), host, max)
        StartTest.idleUntil { files.all { server.fetches["/landing/$it"] == 1 } }
        adapter.showRewardedAd(MaxHost.response("9"), host, max)
        val show = MaxHost.launch(host, SspRewardVideoShowActivity::class.java)
        show.d.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        StartTest.idleUntil { "onRewardedAdVideoStarted" in max.heard }
        tap(show.d)
        StartTest.idleUntil { "onRewardedAdClicked" in max.heard }
        val web = MaxHost.launch(show, WebViewActivity::class.java)
        val page = server.origin() + "/landing/page.html"
        assertEquals(page, shadowOf(web.webView).lastLoadedUrl)

        // What the WebView would ask for comes from the cache, byte for byte.
        for (file in files) {
            val response = web.webView.delegatingClient.shouldInterceptRequest(web.webView, server.origin() + "/landing/" + file)
            val served = File("stubs/adserver/data/landing/$file").readBytes()
            assertEquals(file, String(served).replace("\${origin}", server.origin()), String(response!!.data.readBytes()))
        }
        assertTrue(files.all { server.fetches["/landing/$it"] == 1 })

        // The page's close button calls the bridge as its script does.
        (web.webView.javascriptInterfaces["xblocal"] as BridgeWebView2.JsBridge)
            .jsbridge("""{"method":"close","params":{},"callback":"closed"}""")
        StartTest.idleUntil { web.isFinishing }
        assertTrue(web.isFinishing)

        // A market link goes to the Play Store and closes the page.
        tap(show.d)
        StartTest.idleUntil { max.heard.count { it == "onRewardedAdClicked" } == 2 }
        val second = MaxHost.launch(show, WebViewActivity::class.java)
        assertTrue(second.webView.delegatingClient.shouldOverrideUrlLoading(second.webView, "market://details?id=com.example.game"))
        val store = shadowOf(second).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("market://details?id=com.example.game", store.dataString)
        assertTrue(second.isFinishing)

        // The next load of the ad, once the page's max-age (a second) has passed, revalidates the cached page: the
        // server answers 304.
        show.finish()
        StartTest.idleUntil { "onRewardedAdHidden" in max.heard }
        Thread.sleep(1100)
        adapter.loadRewardedAd(MaxHost.response("9"), host, max)
        StartTest.idleUntil { (server.notModified["/landing/page.html"] ?: 0) > 0 }
        assertEquals(1, server.notModified["/landing/page.html"])
        assertEquals(1, server.fetches["/landing/page.html"])
    }
}
