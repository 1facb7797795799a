package com.zensarex.memeairhorn.ui.hot

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BindingFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.activity.MainViewModel
import ui.showToastRes
import ads.AdManager
import kotlinx.coroutines.launch
import app.ui.home.ThemeListAdapter
import model.Category
import model.Sound
import nf.BangCallback
import app.databinding.HotFragmentBinding
import app.hot.coroutines.HotObservableDataObserver
import y3.SoundAdapter

class HotFragment : BindingFragment<HotFragmentBinding>(), SoundAdapter.Listener, BangCallback {

    val viewModel: HotViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    val adapter: ThemeListAdapter by lazy {
        ThemeListAdapter(layoutInflater).apply {
            listener = this@HotFragment
        }
    }

    override fun onSoundClick(sound: Sound) {
        val bundle = Bundle()
        // Spaces become underscores, so "Air Horn" gives "c_Air_Horn". The same string serves as
        // the event name, the item id and the item name.
        val soundId = "c_${sound.name.replace(" ", "_")}"
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, soundId)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, soundId)

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        mFirebaseAnalytics.logEvent(soundId, bundle)

        // Playback waits for onComplete, so the sound starts only after the interstitial step
        // finishes.
        AdManager.maybeShowInterstitialFallback(requireActivity(), object : AdManager.AdCloseListener {
            override fun onComplete() {
                viewModel.playSound(sound)
            }
        })
    }

    override fun onSoundPreview(sound: Sound) {
    }

    override fun onCategorySelected(category: Category) {
    }

    override fun onBackPressed() {
        // A second back press within two seconds of the first opens the home screen and finishes
        // the activity.
        if (viewModel.backPressedOnce) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            activity?.finish()
        } else {
            viewModel.backPressedOnce = true
            showToastRes(R.string.please_click_back_again_to_exit, requireContext())
            // Resets the flag after 2000 ms. The flag is held in the view model, so it outlives
            // this view.
            Handler(Looper.getMainLooper()).postDelayed({ viewModel.backPressedOnce = false }, 2000)
        }
    }

    override fun getLayoutId() = R.layout.hot_fragment
    override fun isLightStatusBar() = false
    override fun getSystemBarsMode(): Int = 2

    override fun onViewReady() {
        binding.viewModel = viewModel

        // Hide the swipe-refresh spinner through its private view
        try {
            // This reads a private field by reflection. If the field is missing or inaccessible,
            // the exceptions are swallowed and the spinner stays visible.
            val circleView = binding.refreshLayout.javaClass.getDeclaredField("mCircleView")
            circleView.isAccessible = true
            val img = circleView.get(binding.refreshLayout) as ImageView
            img.alpha = 0f
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        // Scroll-state restoration waits until the adapter has items, so a restore before data
        // arrives is not lost.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        binding.recyclerView.apply {
            adapter = this@HotFragment.adapter
            setHasFixedSize(true)
            // A zero change duration removes the cross-fade when an item changes.
            itemAnimator?.changeDuration = 0
        }

        binding.refreshLayout.setOnRefreshListener { viewModel.onManualRefresh() }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed.
        // The observer shows the list and handles the events (messages, opening the player).
        viewLifecycleOwner.lifecycleScope.launch {
            HotObservableDataObserver(this@HotFragment)()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. The view model ignores the request while a load is already
        // underway.
        viewModel.loadData()
    }

    override fun onSystemBarsUpdated() {}
}
