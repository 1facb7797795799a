/*
 * Shows the category list in a RecyclerView through a lazily created MixedItemAdapter, and binds a
 * fragment-scoped CategoryViewModel and the activity-shared MainViewModel to the layout. Loading
 * is driven through MainViewModel: pull-to-refresh and onStart both request refreshes, while
 * CategoryObservableDataCoroutine observes the data on the view lifecycle scope. Selecting a
 * category logs an analytics event, then sends a PreviewSound event through CategoryViewModel's
 * channel once the ad flow completes. Back presses use a two-press exit whose flag lives in
 * CategoryViewModel.
 */
package com.zensarex.memeairhorn.ui.category

import app.ui.home.MixedItemAdapter
import ads.AdManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.os.bundleOf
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
import resource.Resource
import app.databinding.MainContentBinding
import kotlinx.coroutines.launch
import model.Category
import model.Sound
import adapter.SoundAdapter
import app.category.coroutines.CategoryObservableDataCoroutine
import ui.showToastRes

class CategoryFragment : BindingFragment<MainContentBinding>(), SoundAdapter.Listener, BangCallback {

    val categoryViewModel: CategoryViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.main_content
    override fun getSystemBarsMode() = 2
    override fun isLightStatusBar() = false

    @SuppressLint("DiscouragedPrivateApi")
    override fun onViewReady() {

        binding.apply {
            categoryViewModel = this@CategoryFragment.categoryViewModel
            viewModel = mainViewModel

            // Zeroing the alpha of the refresh layout's internal circle view hides the spinner. If
            // the field is missing or inaccessible, the exception is swallowed and the default
            // indicator stays.
            try {
                // Access the private mCircleView field via reflection
                val circleViewField = refreshLayout.javaClass.getDeclaredField("mCircleView")
                circleViewField.isAccessible = true

                // Get the circle view instance
                val circleView = circleViewField.get(refreshLayout) as ImageView

                // Set the circle view to be invisible
                circleView.alpha = 0f
            } catch (e: NoSuchFieldException) {
            } catch (e: IllegalAccessException) {
            }

        }

        adapter.apply {
            // PREVENT_WHEN_EMPTY delays scroll-state restoration until the adapter has items, so a
            // list filled asynchronously after recreation still returns to its old position.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        binding.recyclerView.apply {
            adapter = this@CategoryFragment.adapter
            setHasFixedSize(true)
            // A zero change duration suppresses the cross-fade when rows are updated in place.
            itemAnimator?.apply { changeDuration = 0L }
        }
        binding.refreshLayout.setOnRefreshListener {
            mainViewModel.onManualRefresh()
        }

        // Observation runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            CategoryObservableDataCoroutine.observe(this@CategoryFragment)
        }

    }

    override fun onSystemBarsUpdated() {}

    override fun onStart() {
        super.onStart()
        val model = mainViewModel
        // Load only while there is no successful result yet
        if (model.soundItems.value !is Resource.Success) {
            model.viewModelScope.launch { model.refreshTrigger.send(MainViewModel.RefreshMode.NORMAL) }
        }
    }

    val adapter: MixedItemAdapter by lazy { MixedItemAdapter(layoutInflater).apply { listener = this@CategoryFragment } }
    companion object{
        const val DEFAULT_POSITION = 0
    }

    override fun onSoundClick(sound: Sound) {
    }

    override fun onCategorySelected(category: Category) {
        val activity = requireActivity()
        // For example, a category named "Funny Sounds" gives "c_Funny_Sounds", and a null name
        // gives "c_".
        val eventName = "c_" + category.name.orEmpty().replace(" ", "_")
        val bundle = bundleOf(eventName to eventName)

        FirebaseAnalytics.getInstance(activity).logEvent(eventName, bundle)
        // The preview event is sent only from onComplete, so it waits for the ad flow to close.
        AdManager.maybeShowInterstitialFallback(activity, object : AdManager.AdCloseListener {
            override fun onComplete() {
                val model = categoryViewModel
                model.viewModelScope.launch {
                    model._event.send(CategoryViewModel.UiEvent.PreviewSound(category.name.orEmpty()))
                }
            }
        })
    }

    override fun onSoundLongClick(sound: Sound) {
    }

    /**
     * Window in milliseconds within which a second back press exits.
     */
    private val delayBetweenPresses = 2000L
    override fun onBackPressed() {


        // Check if the exit action has been requested
        if (categoryViewModel.exitRequested) {
            // Exit the app by navigating to the home screen
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(startMain)
            activity?.finish()
        } else {
            // Set the flag indicating that the exit action has been requested
            categoryViewModel.exitRequested = true

            // Show a message to the user
            showToastRes(R.string.press_back_to_exit, requireContext())

            // Delay resetting the exit flag after a specific time
            Handler(Looper.getMainLooper()).postDelayed({
                categoryViewModel.exitRequested = false
            }, delayBetweenPresses)
        }
    }

}
