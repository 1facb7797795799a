package com.fenreria.mediation.max

import adserver.AdServer
import app.pelmevan.AdSdk
import com.zensarex.memeairhorn.StartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's start through its MAX adapter, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AdServer.start()
        }
    }

    @Test
    fun initializeSignsTheInitRequestAndTellsMaxOnceTheSdkHasStarted() {
        val requests = AdServer.start().requests.size
        val heard = MaxHost.initialize(MaxHost.activity())
        StartTest.idleUntil { heard.isNotEmpty() }

        assertEquals(listOf("INITIALIZED_SUCCESS"), heard)
        val sdk = AdSdk.InstanceHolder.instance
        assertTrue(sdk.started)
        assertNotNull(sdk.initializer.sdkManager.initResult)
        val init = AdServer.start().requests.drop(requests).single { it.startsWith("GET /api/ig/sdk/init?") }
        assertTrue(init, init.contains("appKey=" + AdServer.APP_KEY) && init.contains("signature="))
    }

    @Test
    fun aWrongSecretIsRefusedAndTheStartIsRetriedLater() {
        // The SDK's process-wide parts (stats, trackers) keep the first start's settings, and this JVM's later tests
        // need a good one: the refused start comes after a good one.
        MaxHost.start(MaxHost.activity())
        val heard = MaxHost.initialize(MaxHost.activity(), secret = "not-the-secret")
        val initializer = AdSdk.InstanceHolder.instance.initializer.sdkManager
        StartTest.idleUntil { initializer.retryCount > 0 }

        assertEquals(1, initializer.retryCount)
        assertNotNull(initializer.retryTask)
        assertNull(initializer.initResult)
        StartTest.idleUntil(seconds = 1) { heard.isNotEmpty() }
        assertEquals(emptyList<String>(), heard)
        initializer.retryTask.dispose()
    }
}
