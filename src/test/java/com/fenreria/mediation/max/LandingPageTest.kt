package com.fenreria.mediation.max

import adserver.AdServer
import ads.core.BridgeWebView2
import ads.core.HtmlResourceLoader
import ads.core.OfflineManager
import android.graphics.SurfaceTexture
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import com.fenreria.sdk.core.activity.WebViewActivity
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity
import com.zensarex.memeairhorn.tap
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** An ad's in-app landing page (open type 1), from the offline cache, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LandingPageTest {
    private val files = listOf("page.html", "style.css", "app.js", "banner.png", "tile.png")

    @Test
    fun aClickOpensTheCachedLandingPageWhichClosesThroughItsBridgeOrAMarketLink() {
        val server = AdServer.start()
        val host = MaxHost.activity()
        MaxHost.start(host)
        val adapter = FenreRiaMediationAdapter()
        val max = MaxHost.Listener()

        // Format 9 prefetches its landing page, with its CSS, its script, its image and the CSS's quoted
        // url('tile.png'), when it loads; within the files' "public, max-age=2" they are fresh.
        adapter.loadRewardedAd(MaxHost.response("9"), host, max)
        StartTest.idleUntil { files.all { server.fetches["/landing/$it"] == 1 } }
        assertFalse(OfflineManager.getInstance(host).assetStore.isCacheExpired(server.origin() + "/landing/page.html"))
        adapter.showRewardedAd(MaxHost.response("9"), host, max)
        val show = MaxHost.launch(host, SspRewardVideoShowActivity::class.java)
        show.playerView.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        StartTest.idleUntil { "onRewardedAdVideoStarted" in max.heard }
        tap(show.playerView)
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

        // A failed load of the page reaches the page's own client once.
        var errors = 0
        web.webView.setWebViewClient(object : WebViewClient() {
            @Deprecated("the older overload is the one both error paths reach")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) { errors++ }
        })
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(page)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        web.webView.delegatingClient.onReceivedError(web.webView, request, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        assertEquals(1, errors)

        // The page's close button calls the bridge as its script does.
        (web.webView.javascriptInterfaces["xblocal"] as BridgeWebView2.JsBridge)
            .jsbridge("""{"method":"close","params":{},"callback":"closed"}""")
        StartTest.idleUntil { web.isFinishing }
        assertTrue(web.isFinishing)

        // A market link goes to the Play Store and closes the page.
        tap(show.playerView)
        StartTest.idleUntil { max.heard.count { it == "onRewardedAdClicked" } == 2 }
        val second = MaxHost.launch(show, WebViewActivity::class.java)
        assertTrue(second.webView.delegatingClient.shouldOverrideUrlLoading(second.webView, "market://details?id=com.example.game"))
        val store = shadowOf(second).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("market://details?id=com.example.game", store.dataString)
        assertTrue(second.isFinishing)

        // The next load of the ad, once the page's max-age (two seconds, counted from the whole second of its
        // response, so up to three) has passed, revalidates the cached page: the server answers 304.
        show.finish()
        StartTest.idleUntil { "onRewardedAdHidden" in max.heard }
        Thread.sleep(3100)
        adapter.loadRewardedAd(MaxHost.response("9"), host, max)
        StartTest.idleUntil { (server.notModified["/landing/page.html"] ?: 0) > 0 }
        assertEquals(1, server.notModified["/landing/page.html"])
        assertEquals(1, server.fetches["/landing/page.html"])
    }

    @Test
    fun resourcePathsResolveAgainstThePageUrl() {
        assertEquals("https://cdn.example.com/a.png", HtmlResourceLoader.resolveUrl("https://example.com/p/page.html", "//cdn.example.com/a.png"))
        assertEquals("https://example.com/a.png", HtmlResourceLoader.resolveUrl("https://example.com", "/a.png"))
        assertNull(HtmlResourceLoader.resolveUrl("https://example.com/p/page.html", "\"\""))
    }
}
