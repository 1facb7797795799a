/*
 * Binds a HotFragment's view to its view model. While the view is at least STARTED, it feeds list
 * state into the loading views, the error container and the adapter, and turns one-off events into
 * toasts or navigation to the preview screen. invoke suspends until the view lifecycle is
 * destroyed, so it must run inside a coroutine.
 */
package app.hot.coroutines

import android.content.ContextWrapper
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.hot.HotFragment
import com.zensarex.memeairhorn.ui.hot.HotViewModel
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import resource.Resource
import ui.ToastUtils

class HotObservableDataObserver(private val fragment: HotFragment) {
    suspend operator fun invoke() {
        fragment.run {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below, so views are not touched while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect does not return while its
                // flow is active; otherwise events would never be read.
                launch {

                    viewModel.listState
                        .collect { result ->
                            if (result == null) return@collect

                            binding.apply {
                                recyclerView.isVisible =
                                    !result.data.isNullOrEmpty()

                                loadingView.apply {
                                    val isLoading = result is Resource.Loading
                                    isVisible = isLoading
                                    refreshLayout.isRefreshing = isLoading
                                }

                                listContainer.apply {
                                    // The container shows only for an Error while offline or
                                    // caused by a timeout: an online SocketTimeoutException gives
                                    // false || (true && false) = false, so it is shown, while any
                                    // other online Error hides it.
                                    isGone = result !is Resource.Error ||
                                            (mainViewModel.isNetworkAvailable() && result.error !is SocketTimeoutException)
                                }
                            }

                            result.data?.let { data ->
                                // an equal list is copied so the adapter does not skip it
                                adapter.submitList(if (data == adapter.currentList) data.toList() else data)
                            }
                        }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is HotViewModel.UiEvent.ShowMessage -> {
                                // A detached fragment has no context, so the message is dropped.
                                context?.let { ctx ->
                                    ToastUtils.showToast(
                                        (ctx as ContextWrapper),
                                        event.message
                                    )
                                }
                            }
                            is HotViewModel.UiEvent.PreviewHot -> {
                                // The sound reaches the preview screen as a JSON string under the
                                // detail_sound argument key.
                                val soundJson = Gson().toJson(event.sound)
                                // findNavController throws IllegalStateException when no
                                // NavController is found, and the preview request is then dropped.
                                try {
                                    val currentDestinationId =
                                        fragment.findNavController().currentDestination?.id
                                    // The action starts at hotFragment, so a repeated event after
                                    // the first navigation is ignored.
                                    if (currentDestinationId == R.id.hotFragment) {
                                        fragment.findNavController().navigate(
                                            R.id.action_hotFragment_to_previewFragment,
                                            Bundle().apply { putString("detail_sound", soundJson) },
                                            null
                                        )
                                    }
                                } catch (ignored: IllegalStateException) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
