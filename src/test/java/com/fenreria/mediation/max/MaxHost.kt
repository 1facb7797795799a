package com.fenreria.mediation.max

import adserver.AdServer
import ads.core.FileCache
import android.app.Activity
import android.os.Bundle
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.zensarex.memeairhorn.StartTest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * MAX's part, for the example and the tests: the server parameters that MAX was configured with for the FenreRia
 * network, an activity of the publisher's app, and the adapter listeners, which print and keep what they hear.
 */
object MaxHost {

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Initializes a new adapter as MAX does; the list gets MAX's completion status once the SDK has started. */
    fun initialize(activity: Activity, secret: String = AdServer.APP_SECRET): MutableList<String> {
        val heard = mutableListOf<String>()
        val parameters = MaxAdapterInitializationParameters {
            Bundle().apply {
                putString("app_key", AdServer.APP_KEY)
                putString("app_secret", secret)
            }
        }
        FenreRiaMediationAdapter().initialize(parameters, activity) { status, _ ->
            println("MAX: initialization $status")
            heard += status.name
        }
        return heard
    }

    /** Starts the SDK through a new adapter, as MAX does when the app starts, and waits until it has started. */
    fun start(activity: Activity) {
        val heard = initialize(activity)
        StartTest.idleUntil { heard.isNotEmpty() }
    }

    /** The response parameters of one ad of the FenreRia network: its placement and, for rewarded units, the reward. */
    fun response(placement: String) = object : MaxAdapterResponseParameters {
        override fun getThirdPartyAdPlacementId() = placement

        override fun getServerParameters() = Bundle().apply {
            putString("reward_label", "coins")
            putInt("reward_amount", 10)
        }
    }

    /**
     * Starts the activity that the host was last asked to start, as Android would. Robolectric's player is told that
     * the video's cached file lasts 3 seconds, as the ad server's videos do.
     */
    fun <T : Activity> launch(host: Activity, type: Class<T>): T {
        val intent = shadowOf(host).nextStartedActivity
        intent.getStringExtra("com.fenreria.sdk.core.extra_url")?.let { FileCache.getInstance(host).getCachedFile(it) }?.let {
            playable(it.path)
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Robolectric's player plays the file for 3 seconds. */
    fun playable(path: String) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
    }

    /** MAX's listener of the FenreRia ads; heard holds each callback by name, with its argument. */
    class Listener : MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        val heard = mutableListOf<String>()

        private fun hear(callback: String) {
            println("MAX: $callback")
            heard += callback
        }

        override fun onInterstitialAdLoaded() = hear("onInterstitialAdLoaded")
        override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = hear("onInterstitialAdLoadFailed ${error.code}")
        override fun onInterstitialAdDisplayed() = hear("onInterstitialAdDisplayed")
        override fun onInterstitialAdClicked() = hear("onInterstitialAdClicked")
        override fun onInterstitialAdHidden() = hear("onInterstitialAdHidden")
        override fun onInterstitialAdDisplayFailed(error: MaxAdapterError) = hear("onInterstitialAdDisplayFailed ${error.code}")
        override fun onRewardedAdLoaded() = hear("onRewardedAdLoaded")
        override fun onRewardedAdLoadFailed(error: MaxAdapterError) = hear("onRewardedAdLoadFailed ${error.code}")
        override fun onRewardedAdDisplayed() = hear("onRewardedAdDisplayed")
        override fun onRewardedAdVideoStarted() = hear("onRewardedAdVideoStarted")
        override fun onRewardedAdClicked() = hear("onRewardedAdClicked")
        override fun onRewardedAdVideoCompleted() = hear("onRewardedAdVideoCompleted")
        override fun onUserRewarded(reward: MaxReward?) = hear("onUserRewarded $reward")
        override fun onRewardedAdHidden() = hear("onRewardedAdHidden")
        override fun onRewardedAdDisplayFailed(error: MaxAdapterError) = hear("onRewardedAdDisplayFailed ${error.code}")
    }
}
