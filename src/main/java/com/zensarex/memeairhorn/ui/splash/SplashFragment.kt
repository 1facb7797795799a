/*
 * Shows the splash screen, starts loading interstitial ads and moves on to the home screen after a
 * delay. onViewReady binds the view model, hands permission results to a splash callback and loads
 * both interstitials. With no activity, it navigates at once and skips all of that. Each resume
 * schedules navigation on the main thread and each pause cancels it, so the 6000 ms wait starts
 * over after any pause. Back sends the user to the device home screen and finishes the activity
 * instead of leaving the splash.
 */
package com.zensarex.memeairhorn.ui.splash

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.viewModels
import app.databinding.ViewBindingBase
import app.ui.fragment.BindingFragment
import ads.AdManager
import ads.InterstitialLoadListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zensarex.memeairhorn.R
import androidx.navigation.ActionOnlyNavDirections
import app.splash.SplashPermissionCallback
import com.zensarex.memeairhorn.App

class SplashFragment : BindingFragment<ViewBindingBase>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val viewModel by viewModels<SplashViewModel>()
    private val handler = Handler(Looper.getMainLooper())
    private val goToMain = Runnable { navigateToMain() }

    fun navigateToMain() {
        navigateIfCurrentDestination(
            R.id.splashFragment,
            ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
        )
    }



    override fun getLayoutId(): Int = R.layout.fragment_splash
    override fun getSystemBarsMode(): Int = 5
    override fun isLightStatusBar(): Boolean = false
    override fun onSystemBarsUpdated() {}

    override fun onViewReady() {
        binding.vm = viewModel
        val activity = activity ?: return navigateToMain()
        // While the splash shows, the answer of the storage request goes on through SplashPermissionCallback.
        App.instance.permissionCallback = SplashPermissionCallback(this, activity)
        AdManager.maxInterstitial = MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity).also(MaxInterstitialAd::loadAd)
        val request = AdRequest.Builder().build()
        // A new AdMob load starts only when no interstitial is held. If one is held, it is cleared
        // instead and nothing is loaded.
        if (AdManager.interstitialAd == null) InterstitialAd.load(activity, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", request, InterstitialLoadListener())
        else AdManager.interstitialAd = null

    }

    override fun onBackPressed() {
        val startMain = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        }
        startActivity(startMain)
        activity?.finish()
    }


    override fun onDestroyView() {
        // Cleared before the view goes, so the app holds no callback tied to this fragment's
        // destroyed view.
        App.instance.permissionCallback = null
        super.onDestroyView()
    }

    override fun onPauseCleanup() {
        handler.removeCallbacks(goToMain)
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts the call to go to main 6000 ms later; a pause removes the posted
        // call.
        handler.postDelayed(goToMain, 6000)
    }
}
