package com.zensarex.memeairhorn

import ads.AdInitListener
import ads.SingletonComponent
import android.app.Application
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

class App : Application(), GeneratedComponentManager<Any> {

    /**
     * The app's singleton component of ads/: the activity and its fragments build theirs from it.
     */
    val component by lazy { SingletonComponent(ApplicationContextModule(this)) }

    interface ResultCallback {
        fun onResult(granted: Boolean)
    }

    /** Takes the answer of the storage request made at the start (MainActivity hands it on); the splash sets it. */
    var permissionCallback: ResultCallback? = null

    companion object {
        lateinit var instance: App
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        instance = this
        MobileAds.initialize(this, AdInitListener())
    }
}
