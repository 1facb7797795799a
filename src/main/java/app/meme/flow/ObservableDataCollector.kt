/*
 * Keeps the meme screen in step with its view model while the fragment's view is at least STARTED.
 * observe suspends in repeatOnLifecycle, which runs the block each time the view reaches STARTED
 * and cancels it when the view drops below. Each run starts two sibling coroutines. One collects
 * category state and sets the list, loading, refresh and offline-error views, then feeds the
 * adapter. The other collects UI events, showing toasts or routing a preview event through the
 * interstitial ad helper before navigation.
 */
package app.meme.flow

import ads.AdManager
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import resource.Resource
import com.zensarex.memeairhorn.ui.meme.MemeFragment
import com.zensarex.memeairhorn.ui.meme.MemeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import ui.ToastUtils

class ObservableDataCollector(private val fragment: MemeFragment) {

    suspend fun observe() {
        // Returns only when the view lifecycle is destroyed, and each restart builds a new scope
        // object and new collectors.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ObservableDataScope(fragment).run {
                this.launchAll(this@repeatOnLifecycle)  // <-- explicit receiver, no ambiguity
            }
        }
    }

    private class ObservableDataScope(private val fragment: MemeFragment) {
        /**
         * Separate launches let the two flows collect at the same time, and both stop together
         * when the lifecycle scope is cancelled.
         */
        fun launchAll(scope: CoroutineScope) {
            scope.launch {
                SoundsLaunch(fragment).collect()
            }
            scope.launch {
                EventsLaunch(fragment).collect()
            }
        }

        // ────────────────────────────────────────────────
        //  categoryState
        // ────────────────────────────────────────────────

        private class SoundsLaunch(private val fragment: MemeFragment) {
            suspend fun collect() {
                fragment.memeViewModel.categoryState.collect(SoundsCollector(fragment))
            }
            private class SoundsCollector(private val fragment: MemeFragment) :
                FlowCollector<Resource<*>?> {
                override suspend fun emit(value: Resource<*>?) {
                    if (value == null) return
                    // The unchecked cast only serves isNotEmpty and submitList. A null payload
                    // hides the recycler and leaves the adapter unchanged.
                    val data = value.data as List<Nothing>?
                    val loading = value is Resource.Loading
                    fragment.binding.recyclerView.visibility = when {
                        data?.isNotEmpty() == true -> View.VISIBLE
                        else -> View.GONE
                    }

                    // The pull-to-refresh spinner follows the same Loading flag, so it stops once
                    // any non-loading value arrives.
                    fragment.binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
                    fragment.binding.refreshLayout.isRefreshing = loading

                    // Shown only for errors while offline or on a timeout
                    fragment.binding.listContainer.visibility = when {
                        // An error while online with a non-timeout cause hides the container, an
                        // error while offline or a SocketTimeoutException shows it, and any
                        // non-error value hides it.
                        value !is Resource.Error || (fragment.mainViewModel.isNetworkAvailable() && value.error !is SocketTimeoutException) -> View.GONE
                        else -> View.VISIBLE
                    }

                    data?.let {
                        val adapter = fragment.adapter
                        // A list equal to the one already shown is copied so ListAdapter, which
                        // ignores a resubmission of the same instance, still processes it.
                        adapter.submitList(if (it == fragment.adapter.currentList) it.toList() else it)
                    }
                }
            }
        }
        private class EventsLaunch(private val fragment: MemeFragment) {
            suspend fun collect() {
                fragment.memeViewModel.events.collect(EventsCollector(fragment))
            }

            private class EventsCollector(private val fragment: MemeFragment) : FlowCollector<MemeViewModel.UiEvent> {
                override suspend fun emit(state: MemeViewModel.UiEvent) {
                    // ShowMessage needs an attached fragment, since a null context skips the
                    // toast. PreviewMeme hands the event to CategoryDialogCallback, which
                    // navigates home when its onComplete is called.
                    when (state) {
                        is MemeViewModel.UiEvent.ShowMessage ->
                            fragment.context?.let { ToastUtils.showToast(it as ContextWrapper, state.message) }

                        is MemeViewModel.UiEvent.PreviewMeme ->
                            AdManager.maybeShowInterstitialFallback(
                                fragment.requireActivity(),
                                CategoryDialogCallback(state, fragment)
                            )
                    }
                }
            }
        }

    }
}
