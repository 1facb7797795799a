/*
 * Runs the sound editing screen. When the view is ready, it binds the view model, attaches the
 * name, waveform, volume and pitch listeners and a record result listener, and creates an
 * ExoPlayerUtility tied to the view lifecycle. After that it collects view model data in the view
 * lifecycle scope. A storage permission grant leads to the picker, and a picked uri is either
 * stored in errorState on first load or handed to mediaPickedCoroutine.
 */
package com.zensarex.memeairhorn.ui.edit

import androidx.activity.result.ActivityResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.databinding.DrateNexBinding
import app.ui.fragment.BindingFragment
import app.permission.PermissionDeniedCallback
import app.permission.PermissionGrantedCallback
import app.util.FileUtils
import com.syderex.baselibrary.helper.ExoPlayerUtility
import com.zensarex.memeairhorn.R
import dratenex.coroutines.*
import kotlinx.coroutines.launch

class DrateNexFragment : BindingFragment<DrateNexBinding>() {
	val viewModel: DrateNexViewModel by viewModels()

	override fun getLayoutId(): Int
		= R.layout.edit_sound
	override fun getSystemBarsMode(): Int
		= 2
	/**
	 * Set only in onViewReady, so reading player or exoUtils before that throws.
	 */
	lateinit var player: ExoPlayerUtility
	val exoUtils get() = player
	override fun isLightStatusBar(): Boolean = false

	override fun onPauseCleanup() {
		// Nothing here
	}

	override fun onSystemBarsUpdated() {
		FileUtils.showKeyboard(binding.edtName)
	}

	fun requestStoragePermissions(name: String) {
		val permissions = listOf(
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"
		)
		val onGranted = LaunchPickerAction(this, name)
		requestPermissions(permissions, PermissionGrantedCallback(onGranted), PermissionDeniedCallback(this, null))
	}

	/** Asks for the storage permissions, then opens the picker for mime. */
	fun requestStoragePermission(mime: String) = requestStoragePermissions(mime)

	/** Back leaves the editor the way its back button does, through the ad flow. */
	override fun onBackPressed() {
		// Launched in viewModelScope rather than the view scope, so onBack keeps running if the
		// view is torn down mid-flow.
		viewModel.viewModelScope.launch { onBack(viewModel) }
	}

	override fun onViewReady() {
		binding.viewModel = viewModel
		binding.edtName.onFocusChangeListener = NameFocusChangeListener(this@DrateNexFragment)
		binding.edtName.addTextChangedListener(NameTextWatcher(binding.edtName, this))
		binding.edtName.setOnEditorActionListener(NameEditorActionListener(this))
		binding.waveformSeekBar.onProgressChanged = WaveformReadyListener(this)
		binding.volumeIcon.setOnTouchListener(VolumeTouchListener(this))
		binding.pitchIcon.setOnTouchListener(PitchTouchListener(this))
		player = ExoPlayerUtility(requireContext()).apply {
			// The player observes the view lifecycle, not the fragment lifecycle.
			viewLifecycleOwner.lifecycle.addObserver(this)
			callback = PlayerEventListener(this@DrateNexFragment)
		}
		// Registered against the fragment as lifecycle owner; registering again under the same key
		// replaces the earlier listener.
		parentFragmentManager.setFragmentResultListener("record_request", this, RecordResultListener(this))

		viewLifecycleOwner.lifecycleScope.launch {
			collectData(this@DrateNexFragment)
		}
	}

	override fun onSettingsResult(activityResult: ActivityResult) {
		// A result without a data uri is ignored. Playing is flagged before the media coroutine is
		// launched.
		activityResult.data?.data?.let { uri ->
			if (viewModel.firstLoad) viewModel.errorState.value = uri
			else {
				viewModel.playingState.value = true
				viewModel.viewModelScope.launch {
					mediaPickedCoroutine(viewModel, uri)
				}
			}
		}
	}
}
