/*
 * Shows the meme category list in a RecyclerView and sends user actions to MemeViewModel.
 * Refreshes reach the view model as requests on its refresh channel, on start and on
 * pull-to-refresh. A collector launched in the view's lifecycle scope renders the state and
 * handles events. Back presses use a two-press exit, and category taps log an analytics event
 * before the selection flow runs.
 */
package com.zensarex.memeairhorn.ui.meme

import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BindingFragment
import callback.BangCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.activity.MainViewModel
import app.databinding.MemeFragmentBinding
import app.ui.home.MixedItemAdapter
import kotlinx.coroutines.launch
import model.Category
import model.Sound
import resource.Resource
import adapter.SoundAdapter
import app.meme.flow.ObservableDataCollector
import app.meme.flow.CategorySelectedCoroutine
import ui.ToastUtils

class MemeFragment : BindingFragment<MemeFragmentBinding>(), SoundAdapter.Listener, BangCallback {

    /**
     * Scoped to this fragment, so the exit flag and refresh state belong to this screen;
     * mainViewModel is shared with the host activity.
     */
    val memeViewModel: MemeViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    override fun onBackPressed() {
        // A second press inside the two-second window armed below sends the user to the home
        // screen and finishes the activity; a first press only arms the flag.
        if (memeViewModel.exitPrompted) {
            val exitIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(exitIntent)
            activity?.finish()
        } else {
            memeViewModel.exitPrompted = true
            ToastUtils.showToastRes(R.string.press_back_to_exit, requireContext())
            // Disarms the flag after 2000 ms on the main thread, so a press 2.5 s after the first
            // one counts as a first press again.
            Handler(Looper.getMainLooper()).postDelayed({ memeViewModel.exitPrompted = false }, 2000)
        }
    }

    val adapter by lazy {
        MixedItemAdapter(layoutInflater).also { it.listener = this }
    }

    override fun getLayoutId(): Int = R.layout.meme_fragment

    override fun isLightStatusBar(): Boolean = false

    override fun getSystemBarsMode(): Int = 2

    companion object {
        const val NO_FLAGS = 0
    }

    override fun onViewReady() {
        binding.viewModel = memeViewModel
        // Hide the refresh spinner's circle by reaching into SwipeRefreshLayout internals
        try {
            val svgImageViewField =
                binding.refreshLayout.javaClass.getDeclaredField("mCircleView")
            svgImageViewField.isAccessible = true
            val mCircleView = svgImageViewField.get(binding.refreshLayout)
            (mCircleView as ImageView).alpha = 0f
        } catch (e1: NoSuchFieldException) {
        } catch (e1: IllegalAccessException) {
        }
        // The list's saved scroll position is restored only once the adapter has items, not while
        // it is still empty.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // Item change animations take zero time, so updated rows are redrawn at once.
        binding.recyclerView.itemAnimator?.changeDuration = 0L
        binding.refreshLayout.setOnRefreshListener { memeViewModel.onManualRefresh() }

        // The collector shows the list and handles the events; it stops with the view.
        viewLifecycleOwner.lifecycleScope.launch { ObservableDataCollector(this@MemeFragment).observe() }
    }

    override fun onStart() {
        super.onStart()
        // Skips the request while a load is running; any other state, including the initial null,
        // asks for a normal refresh on each start.
        if (memeViewModel.categoryState.value !is Resource.Loading) {
            memeViewModel.viewModelScope.launch {
                memeViewModel.refreshRequests.send(MemeViewModel.RefreshMode.NORMAL)
            }
        }
    }

    override fun onSystemBarsUpdated() {
    }

    override fun onSoundClick(sound: Sound) {
        // Not handled on this screen
    }

    override fun onSoundLongClick(sound: Sound) {
        // Not handled on this screen
    }

    override fun onCategoryClick(category: Category) {
        requireActivity().apply {
            // The event name and the bundle's single entry are both "c_" plus the category name
            // with spaces replaced by underscores, so "Funny Cats" gives "c_Funny_Cats" and a null
            // name gives "c_".
            Bundle().let { bundle ->
                "c_${category.name.orEmpty().replace(" ", "_")}".let { channel ->
                    bundle.putString(channel, channel)
                    FirebaseAnalytics.getInstance(this).logEvent(channel, bundle)
                }
            }
        }
        // The collector takes the selection through the interstitial step, then opens the category.
        memeViewModel.viewModelScope.launch {
            // Runs in the view model's scope, so the selection flow is not cancelled when the
            // fragment's view is destroyed, only when the view model is cleared.
            CategorySelectedCoroutine(memeViewModel, category)()
        }

    }
}
