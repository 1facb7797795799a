package com.fenreria.mediation.max

import adformat.AdFormat
import adsdk.NativeAdApi
import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenreria.sdk.nativead.MediaView
import com.fenreria.sdk.nativead.NativeAdView
import com.zensarex.memeairhorn.StartTest
import app.core.ErrorInfo
import nativead.view.NativeAdError
import nativead.view.NativeAdHolder
import nativead.view.NativeAdListener
import nativead.view.NativeAdLoader

/**
 * The publisher's part for native ads, which it loads itself: a NativeAdView built in code (title, body, icon,
 * button and a MediaView) on its activity, and a listener that prints and keeps what it hears.
 */
class Publisher(activity: Activity, unitId: String) : NativeAdListener {
    val heard = mutableListOf<String>()
    val loader = NativeAdLoader(unitId, AdFormat.NATIVE)
    val adView = NativeAdView(activity)
    val title = TextView(activity)
    val body = TextView(activity)
    val icon = ImageView(activity)
    val button = Button(activity)
    val media = MediaView(activity)

    init {
        loader.setAdListener(this)
        val column = LinearLayout(activity)
        column.orientation = LinearLayout.VERTICAL
        listOf(icon, title, body, media, button).forEach { column.addView(it) }
        adView.addView(column)
        activity.setContentView(adView)
    }

    fun load() {
        loader.loadAd()
        StartTest.idleUntil { heard.isNotEmpty() }
    }

    /** Fills the views with the ad's assets and registers them; the button and the title open the ad. */
    fun show() {
        title.text = loader.title
        body.text = loader.body
        button.text = loader.callToAction
        loader.registerView(adView, media, listOf(button, title))
        StartTest.idleUntil(seconds = 1) { false }
    }

    private fun hear(callback: String) {
        println("Publisher: $callback")
        heard += callback
    }

    override fun onLoaded() = hear("onLoaded")
    override fun onAdLoaded(ad: NativeAdHolder) = hear("onAdLoaded")
    override fun onAdShown(ad: NativeAdHolder) = hear("onAdShown")
    override fun onAdClicked(ad: NativeAdHolder) = hear("onAdClicked")
    override fun onAdError(handle: NativeAdApi, error: ErrorInfo) = hear("onAdError ${error.code}")
    override fun onAdReward(ad: NativeAdHolder, reward: NativeAdError) = hear("onAdReward")
}
