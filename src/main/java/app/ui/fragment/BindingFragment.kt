/*
 * Base for screens that inflate a data-binding layout, set the host activity's system bars from a
 * numeric mode, and route back presses, permission requests and settings results to overridable
 * hooks. The lifecycle drives it in order. onCreateView fills binding from getLayoutId.
 * onViewCreated then applies the bar mode, registers the back callback for the view's lifetime and
 * finally calls onViewReady, so subclass setup sees a ready binding and configured bars.
 * requestPermissions and the permission launcher share the two callback fields, so a newer request
 * replaces the callbacks of one still pending. Hilt supplies the component and the view-model
 * factory.
 */
package app.ui.fragment

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import compat.ApiLevel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import enums.EnumOrdinals
import ui.ToastUtils

abstract class BindingFragment<BD : ViewDataBinding> : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Called with false when any requested permission is refused. The launcher reads it when the
     * result arrives, so it holds whatever the latest requestPermissions call stored.
     */
    var onPermissionResult: ((Boolean) -> Unit)? = null
    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. The result maps each permission name to whether it was
     * granted.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionResult ->
        val allGranted = permissionResult.values.all { it }
        // A single refusal, e.g. {CAMERA=true, RECORD_AUDIO=false}, fails the all check and takes
        // the else branch.
        if (allGranted) {
            onPermissionsGranted?.invoke()
        } else {

            onPermissionResult?.invoke(false)
        }
    }
    /**
     * Set by requestPermissions and invoked either right away or after the launcher reports every
     * permission granted.
     */
    var onPermissionsGranted: (() -> Unit)? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BD

    companion object {
        const val NO_FLAGS = 0
    }

    // The fragment's component of ads/, made through the activity's; its factory makes the view
    // models, with the fragment's arguments in their SavedStateHandle.
    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * Delegates to the lazily built manager, so the fragment component is made on first request
     * rather than at construction.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * This is a getter, so each access asks Hilt's DefaultViewModelFactories to wrap the
     * superclass factory afresh.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Layout resource inflated in onCreateView; its generated binding class must be BD, since the
     * cast there is unchecked.
     */
    abstract fun getLayoutId(): Int


    /**
     * Checks every permission first and calls onPermissionsGranted directly when all are held.
     * Otherwise it launches the system request with the whole list, not just the missing ones. An
     * empty list passes the all check and counts as granted at once.
     */
    fun requestPermissions(
        permissions: List<String>,
        onPermissionsGranted: () -> Unit,
        onPermissionResult: (Boolean) -> Unit
    ) {
        // Stored before the check because the launcher's result callback reads these fields when
        // the outcome arrives.
        this@BindingFragment.onPermissionsGranted = onPermissionsGranted
        this@BindingFragment.onPermissionResult = onPermissionResult

        val currentContext = requireContext()
        val allPermissionsGranted = permissions.all {

            if (it == android.Manifest.permission.WRITE_EXTERNAL_STORAGE || it == android.Manifest.permission.READ_EXTERNAL_STORAGE) {
                // From API 29 on the storage permissions are treated as granted
                ApiLevel.isApiAtLeast(29) || ContextCompat.checkSelfPermission(
                    currentContext,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            } else {

                // Any other permission counts only if the context reports PERMISSION_GRANTED.
                ContextCompat.checkSelfPermission(
                    currentContext,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        if (allPermissionsGranted) {
            onPermissionsGranted()
        } else {
            // The outcome arrives later, asynchronously, in the permissionLauncher callback.
            permissionLauncher.launch(permissions.toTypedArray())
        }
    }


    /**
     * Also registered at construction; whatever activity is started through it reports back via
     * onSettingsResult.
     */
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSettingsResult(result)
    }

    /**
     * Subclasses override this to choose the bar layout. In onViewCreated the value passes through
     * EnumOrdinals.ordinalOf before a branch is picked.
     */
    open fun getSystemBarsMode(): Int {
        return 6
    }

    /**
     * Read only by modes 1, 2 and 4, to choose the status-bar icon appearance.
     */
    abstract fun isLightStatusBar(): Boolean
    /**
     * Called after each handled mode has changed the window, just before the status bar is made
     * transparent.
     */
    abstract fun onSystemBarsUpdated()
    /**
     * Receives the result of the activity launched through settingsLauncher; it does nothing by
     * default.
     */
    open fun onSettingsResult(result: ActivityResult) {

    }

    /**
     * Invoked by BackPressCallback, which is created enabled and consumes the press, so leaving
     * this empty makes back do nothing on this screen.
     */
    open fun onBackPressed() {

    }

    /**
     * Subclass entry point for view setup; runs at the end of onViewCreated after binding, bars
     * and back handling are in place.
     */
    open fun onViewReady() {

    }

    /**
     * Runs on every pause, after the last toast is cancelled and before Fragment.onPause.
     */
    open fun onPauseCleanup() {

    }

    /**
     * Final so subclasses use onViewReady instead. Deprecation is suppressed because the pre-30
     * branches rely on systemUiVisibility and fullscreen window flags.
     */
    @Suppress("DEPRECATION")
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Modes outside 0..4 leave the system bars untouched
        when (EnumOrdinals.ordinalOf(getSystemBarsMode())) {


            // Mode 0 hides the status bar, keeps the navigation bar and lays content out behind
            // the bars; a swipe brings a hidden bar back briefly.
            0 -> {
                // A null activity or window, as on a detached fragment, skips the whole branch
                // without error.
                activity?.window?.apply {
                    if (ApiLevel.isApiAtLeast(30)) {
                        setDecorFitsSystemWindows(false)
                        insetsController?.hide(WindowInsets.Type.statusBars())
                        insetsController?.show(WindowInsets.Type.navigationBars())
                        insetsController?.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    } else {
                        // The pre-30 path expresses the same state with FLAG_FULLSCREEN plus
                        // legacy visibility flags.
                        clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE
                    }
                    onSystemBarsUpdated()


                    // Transparent so that content drawn behind the status bar shows through.
                    statusBarColor = Color.TRANSPARENT
                }
            }


            // Mode 1 shows both bars and fits content inside them, as on a regular screen.
            1 -> {
                activity?.window?.apply {
                    if (ApiLevel.isApiAtLeast(30)) {
                        // true makes the window inset content by the bar sizes, undoing an
                        // edge-to-edge layout left by another mode.
                        setDecorFitsSystemWindows(true)
                        insetsController?.show(WindowInsets.Type.statusBars())
                        insetsController?.show(WindowInsets.Type.navigationBars())
                        insetsController?.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        if (isLightStatusBar()) {
                            decorView.windowInsetsController?.setSystemBarsAppearance(
                                0,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            )
                        } else {
                            decorView.windowInsetsController?.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            )
                        }
                        onSystemBarsUpdated()
                        statusBarColor = Color.TRANSPARENT
                    } else {
                        // Both flags are cleared because modes 0, 3 and 4 may have left them set
                        // on the activity window, which every fragment of the activity shares.
                        clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        decorView.systemUiVisibility = if (isLightStatusBar()) {
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        } else {
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                        onSystemBarsUpdated()
                        statusBarColor = Color.TRANSPARENT
                    }
                }
            }


            // Mode 2 shows both bars while content draws behind them (edge-to-edge); below API 23
            // nothing is changed.
            2 -> {
                if (ApiLevel.isApiAtLeast(23)) {
                    activity?.window?.apply {
                        if (ApiLevel.isApiAtLeast(30)) {
                            // false lets the layout extend under the visible bars, so padding for
                            // insets is left to the layout or subclass.
                            setDecorFitsSystemWindows(false)
                            insetsController?.show(WindowInsets.Type.statusBars())
                            insetsController?.show(WindowInsets.Type.navigationBars())
                            insetsController?.systemBarsBehavior =
                                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            if (isLightStatusBar()) {
                                decorView.windowInsetsController?.setSystemBarsAppearance(
                                    0,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            } else {
                                decorView.windowInsetsController?.setSystemBarsAppearance(
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                )
                            }

                            onSystemBarsUpdated()
                            statusBarColor = Color.TRANSPARENT
                        } else {
                            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                            decorView.systemUiVisibility = if (isLightStatusBar()) {
                                // LAYOUT_FULLSCREEN without FULLSCREEN draws content under the
                                // status bar while keeping the bar shown.
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            } else {
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                            onSystemBarsUpdated()
                            statusBarColor = Color.TRANSPARENT
                        }
                    }
                }
            }


            // Mode 3 hides both bars and lets content fill the whole screen; a swipe reveals the
            // bars temporarily.
            3 -> {
                activity?.window?.apply {
                    if (ApiLevel.isApiAtLeast(30)) {
                        setDecorFitsSystemWindows(false)
                        insetsController?.hide(WindowInsets.Type.statusBars())
                        insetsController?.hide(WindowInsets.Type.navigationBars())
                        insetsController?.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    } else {
                        addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor
                        // areas.
                        addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE
                    }
                    onSystemBarsUpdated()


                    statusBarColor = Color.TRANSPARENT
                }
            }


            // Mode 4 hides only the navigation bar on API 30+. The pre-30 path uses the same
            // immersive flags as mode 3 plus the light-status-bar choice.
            4 -> {
                activity?.window?.apply {
                    if (ApiLevel.isApiAtLeast(30)) {
                        setDecorFitsSystemWindows(false)
                        insetsController?.hide(WindowInsets.Type.navigationBars())
                        insetsController?.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                        if (isLightStatusBar()) {
                            decorView.windowInsetsController?.setSystemBarsAppearance(
                                0,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            )
                        } else {
                            decorView.windowInsetsController?.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            )
                        }
                    } else {
                        addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        // Same base set as mode 3, so the two pre-30 branches differ only by the
                        // optional light-status-bar bit.
                        val immersiveFlags =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE
                        decorView.systemUiVisibility = if (isLightStatusBar()) {
                            immersiveFlags
                        } else {
                            immersiveFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                    onSystemBarsUpdated()
                    statusBarColor = Color.TRANSPARENT
                }
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // new one is added for each recreated view. The dispatcher hands the press to the most
        // recently added enabled callback.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                BackPressCallback(this)
            )
        onViewReady()
    }

    /**
     * Final so that every subclass gets its view from getLayoutId. attachToParent is false because
     * the fragment manager adds the returned view to the container itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false) as BD
        // Lets LiveData expressions in the layout update and stop with the view rather than the
        // fragment, which can outlive its view on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    final override fun onPause() {
        // Cancelling here keeps this screen's toast from lingering over the next one; clearing the
        // field drops the reference to it.
        ToastUtils.lastToast?.cancel()
        ToastUtils.lastToast = null

        onPauseCleanup()
        super.onPause()
    }

    /**
     * Navigates only while the controller still sits on currentDestinationId. A repeated call,
     * e.g. a double tap after the first navigation moved on, therefore does nothing. Null
     * NavOptions leaves the options to the action itself.
     */
    fun navigateIfCurrentDestination(currentDestinationId: Int, destination: NavDirections) {
        // findNavController throws IllegalStateException when the fragment has no NavController;
        // that case is swallowed here.
        try {
            if (findNavController().currentDestination?.id == currentDestinationId) {
                findNavController().navigate(destination.actionId, destination.arguments, null)
            }

        } catch (fail: IllegalStateException) {
            // Navigation failures are ignored
        }
    }

    /**
     * Navigates up one level only when the controller still sits on currentDestinationId. Unlike
     * navigateIfCurrentDestination, this method does not catch IllegalStateException.
     */
    fun handleDeepLink(currentDestinationId: Int) {
        if (findNavController().currentDestination?.id == currentDestinationId) {
            findNavController().navigateUp()
        }
    }
}
