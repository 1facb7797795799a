/*
 * Keeps a category screen's views in step with two view-model flows while its view is at least
 * started. Sound resources drive the list, the loading animation, the refresh indicator and a
 * network-error container. Category events navigate to the preview screen. repeatOnLifecycle
 * cancels both collectors on stop and restarts them on start, and observe suspends until the view
 * lifecycle is destroyed.
 */
package app.category.coroutines

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.category.CategoryFragment
import com.zensarex.memeairhorn.ui.category.CategoryViewModel
import resource.Resource
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch

internal object CategoryObservableDataCoroutine {

    suspend fun observe(fragment: CategoryFragment){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collect Sounds
            launch {
                fragment.mainViewModel.soundItems.collect { resource ->
                    resource?.let {
                        // A null or empty data list hides the list, whether the resource is
                        // loading, succeeded or failed.
                        fragment.binding.recyclerView.isVisible = resource.data.isNullOrEmpty().not()
                        fragment.binding.animationView.isVisible = resource is Resource.Loading
                        fragment.binding.refreshLayout.isRefreshing = resource is Resource.Loading

                        // The container shows only on errors when the network is down or the error
                        // is a socket timeout; other errors keep it hidden.
                        fragment.binding.container.isVisible =
                            resource is Resource.Error && (!fragment.mainViewModel.isNetworkAvailable() || resource.error is SocketTimeoutException)

                        resource.data?.let { list ->
                            val currentList = fragment.adapter.currentList

                            // An equal list is copied so the differ still takes it as a new submission
                            fragment.adapter.submitList(if(list == currentList) list.toList() else list){
                                // This runs after the differ commits the list, so the scroll
                                // applies to the new contents.
                                fragment.binding.recyclerView.scrollToPosition(CategoryFragment.DEFAULT_POSITION)
                            }
                        }
                    }
                }
            }

            // Collect Category
            launch {
                fragment.categoryViewModel.eventFlow.collect { event ->
                    when (event) {
                        is CategoryViewModel.UiEvent.PreviewSound -> {
                            try {
                                // This guard stops a second event from navigating again once the
                                // screen has already left this destination.
                                if(fragment.findNavController().currentDestination?.id == R.id.categoryFragment) {
                                    val args = Bundle()
                                    args.putString("category", event.nameCategory)
                                    fragment.findNavController().navigate(R.id.action_main_fragment_to_preview_fragment, args, null)
                                }
                            }
                            catch (e: IllegalStateException){}
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

}
