/*
 * Binds the recording screen to a RecordViewModel and turns its state flow into view changes.
 * executeBindings registers the view model's state StateFlow in local field slot 0. Each emission
 * then reaches onFieldChange, sets bit 1 and causes another pass. From the current state it
 * derives the title text, the wave alpha, the main button's visibility, the playback buttons'
 * visibility and the state icon loaded with Glide. Four click handlers route by source id to
 * onClick. onClick launches view model coroutines or forces the state back to IDLE.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelKt;

import bindings.BindingAdapters;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import callback.ClickHandler;
import com.syderex.baselibrary.widgets.AlphaImageView;
import com.syderex.baselibrary.widgets.AlphaTextView;
import com.syderex.baselibrary.widgets.RippleImageView;
import com.lhd.wavespeech.views.WaveSpeechView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.record.RecordViewModel;
import recording.ChangeStatePlayCoroutine;
import recording.CheckPermissionCoroutine;
import recording.OnCancelCoroutine;
import recording.OnNextCoroutine;
import recording.OnResetCoroutine;
import recording.StopRecordCoroutine;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class RecordFragmentBindingImpl extends RecordFragmentBinding
  implements ClickHandler.ClickCallback
{

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Bit 1 means the state flow emitted, bit 2 a new view model, and bit 4 a full rebind. Higher
   * bits are set only on the local copy in executeBindings and never written back here.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RippleImageView rippleView2;

  @NonNull
  public final AlphaTextView nextButton;

  /**
   * Click source ids are 1 for the main ripple (mCallback9), 2 for the state icon (mCallback12), 3
   * for the second ripple (mCallback11) and 4 for the next button (mCallback10).
   */
  @Nullable
  public final ClickHandler mCallback10;

  @Nullable
  public final ClickHandler mCallback12;

  @Nullable
  public final ClickHandler mCallback11;

  @Nullable
  public final ClickHandler mCallback9;

  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // The guideline is found by id as slot 8 and the chronometer as slot 9.
    localSparseIntArray.put(R.id.guideline, 8);
    sViewsWithIds.put(R.id.chronometer, 9);
  }

  public RecordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Ten slots: 0 to 7 come from tagged views, and 8 to 9 from the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private RecordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The superclass gets chronometer slot 9, ripple 3, state icon 5, title 2 and wave 4.
    super(bindingComponent, root, (Chronometer)bindings[9], (RippleImageView)bindings[3], (AlphaImageView)bindings[5], (TextView)bindings[2], (WaveSpeechView)bindings[4]);
    Guideline localGuideline = (Guideline)bindings[8];
    this.rippleView.setTag(null);
    this.alphaView.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.iconView = (AppCompatImageView)bindings[1];
    this.iconView.setTag(null);
    this.rippleView2 = (RippleImageView)bindings[6];
    this.rippleView2.setTag(null);
    this.nextButton = (AlphaTextView)bindings[7];
    this.nextButton.setTag(null);
    this.titleView.setTag(null);
    this.waveView.setTag(null);
    root.setTag(2131362067, this);
    this.mCallback10 = new ClickHandler(this, 4);
    this.mCallback12 = new ClickHandler(this, 2);
    this.mCallback11 = new ClickHandler(this, 3);
    this.mCallback9 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    float waveAlpha = 0.0F;
    RecordViewModel localViewModel = this.viewModel;
    // Any of bits 1, 2 or 4 makes every state-dependent view refresh in this pass.
    long stateDirty = flags & 0x7L;
    RecordViewModel.State state = null;
    boolean isPause;
    int rippleVisibility;
    String stateText;
    if (stateDirty != 0L)
    {
      StateFlow stateFlow;
      if (localViewModel != null)
        stateFlow = localViewModel.state;
      else
        stateFlow = null;
      // Re-registers slot 0 with the current view model's flow on each dirty pass. Passing null
      // when no view model is set unregisters any previous flow, so an old model stops driving the
      // views.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
      // state stays null when there is no view model.
      if (stateFlow != null)
        state = (RecordViewModel.State)stateFlow.getValue();
      boolean isIdle = state == RecordViewModel.State.IDLE;
      boolean isRecording = state == RecordViewModel.State.RECORDING;
      isPause = state == RecordViewModel.State.PAUSE;
      if (stateDirty != 0L)
      {
        // These bits only record which branches were taken. They live in the local flags and do
        // not affect stored state.
        if (isIdle)
          flags = flags | 0x400L | 0x1000L;
        else
          flags = flags | 0x200L | 0x800L;
      }
      if ((flags & 0x7L) != 0L)
        flags |= isRecording ? 0x100L : 0x80L;
      if ((flags & 0x7L) != 0L)
      {
        if (isPause)
          flags |= 0x40L;
        else
          flags |= 0x20L;
      }
      // IDLE dims the wave to 0.2. Every other state shows it at full 1.0.
      waveAlpha = isIdle ? 0.2F : 1.0F;
      if (isIdle)
        stateText = this.titleView.getResources().getString(R.string.record_idle_title);
      else
        stateText = this.titleView.getResources().getString(R.string.record_title);
      // 8 is View.GONE and 0 is View.VISIBLE, so the main ripple button hides only while
      // recording.
      rippleVisibility = isRecording ? 8 : 0;
    }
    else
    {
      stateText = null;
      rippleVisibility = 0;
      isPause = false;
    }
    // Playback buttons appear for PLAY or PAUSE. For PLAY, bit 0x20 is set because isPause is
    // false, so this is true. For PAUSE, the assignment below sets it. RECORDING leaves it false,
    // so the visibility becomes 8.
    boolean showPlayback = (0x20L & flags) != 0L && state == RecordViewModel.State.PLAY;
    long playbackDirty = flags & 0x7L;
    int playbackVisibility;
    if (playbackDirty != 0L)
    {
      if (isPause)
        showPlayback = true;
      if (playbackDirty != 0L)
        flags |= showPlayback ? 0x10L : 0x8L;
      // 0 shows both playback buttons, while 8 hides them with View.GONE.
      playbackVisibility = showPlayback ? 0 : 8;
    }
    else
    {
      playbackVisibility = 0;
    }
    // Listeners and the header icon depend on nothing dynamic, so they are set only on a full
    // rebind.
    if ((0x4L & flags) != 0L)
    {
      this.rippleView.setOnClickListener(this.mCallback9);
      this.alphaView.setOnAlphaImageListener(this.mCallback12::onClick);
      BindingAdapters.setImage(this.iconView, AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_header_record));
      this.rippleView2.setOnClickListener(this.mCallback11);
      this.nextButton.setOnAlphaTextListener(this.mCallback10::onClick);
    }
    if ((0x7L & flags) != 0L)
    {
      this.rippleView.setVisibility(rippleVisibility);
      // Pick the icon for the current recorder state and load it with Glide.
      int stateIcon;
      // Ordinals 0 to 3 choose the mic, stop, pause and play icons. onClick uses the same ordinal
      // order to choose the action for a tap on this icon.
      int ordinal = state.ordinal();
      if (ordinal == 0)
        stateIcon = R.drawable.ic_record_mic;
      else if (ordinal == 1)
        stateIcon = R.drawable.ic_record_stop;
      else if (ordinal == 2)
        stateIcon = R.drawable.ic_record_pause;
      else if (ordinal == 3)
        stateIcon = R.drawable.ic_record_play;
      else
        throw new NoWhenBranchMatchedException();
      Integer source = stateIcon;
      RequestManager requestManager = Glide.with(this.alphaView);
      // The transparent placeholder and error drawables leave the icon blank while loading or if
      // the load fails.
      requestManager.load(source).placeholder(android.R.color.transparent).error(android.R.color.transparent).into(this.alphaView);
      this.rippleView2.setVisibility(playbackVisibility);
      this.nextButton.setVisibility(playbackVisibility);
      TextViewBindingAdapter.setText(this.titleView, stateText);
      // View.setAlpha exists only from API 11, so older builds skip the wave alpha.
      if (ViewDataBinding.getBuildSdkInt() >= 11)
        this.waveView.setAlpha(waveAlpha);
    }
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 4 is the full rebind. Because it is included in 0x7, it also refreshes all
      // state-dependent views.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // Only local field 0, the state flow, is observed. Any other id reports no change.
    if (localFieldId != 0)
      return false;
    StateFlow stateFlow = (StateFlow)object;
    // Field id 0 means the whole observed object changed. This sets bit 1 so the next pass
    // re-reads the state.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    // Returning true makes the base class schedule a rebind.
    return changed;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    if (6 == variableId)
    {
      setViewModel((RecordViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable RecordViewModel viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      // Bit 2 makes the next pass re-register the state flow of the new view model.
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public final void onClick(int sourceId)
  {
    // Dispatches on the click source id set when the four handlers were created. Every branch does
    // nothing when no view model is bound.
    if (sourceId != 1)
    {
      if (sourceId != 2)
      {
        if (sourceId != 3)
        {
          if (sourceId == 4)
          {
            RecordViewModel localRecordViewModel = this.viewModel;
            if (localRecordViewModel != null)
            {
              // The next button (source 4) launches OnNextCoroutine.
              BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnNextCoroutine(localRecordViewModel));
            }
          }
        }
        else
        {
          RecordViewModel localRecordViewModel = this.viewModel;
          if (localRecordViewModel != null)
          {
            // The second ripple (source 3) sets the state to IDLE with a compare-and-set loop,
            // retrying if another writer changes the value between the read and the set. It then
            // launches OnResetCoroutine.
            MutableStateFlow localMutableState = localRecordViewModel.mutableState;
            Object current;
            do
              current = localMutableState.getValue();
            while (!localMutableState.compareAndSet(current, RecordViewModel.State.IDLE));
            BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnResetCoroutine(localRecordViewModel));
          }
        }
      }
      else
      {
        RecordViewModel localRecordViewModel = this.viewModel;
        if (localRecordViewModel != null)
        {
          // The state icon (source 2) acts on the current ordinal. 0 launches
          // CheckPermissionCoroutine, 1 launches StopRecordCoroutine, 2 launches
          // ChangeStatePlayCoroutine with false, and 3 launches ChangeStatePlayCoroutine with
          // true. Other ordinals do nothing.
          int ordinal = ((RecordViewModel.State)localRecordViewModel.mutableState.getValue()).ordinal();
          if (ordinal != 0)
          {
            if (ordinal != 1)
            {
              if (ordinal != 2)
              {
                if (ordinal == 3)
                  BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeStatePlayCoroutine(localRecordViewModel, true));
              }
              else
              {
                BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeStatePlayCoroutine(localRecordViewModel, false));
              }
            }
            else
            {
              BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopRecordCoroutine(localRecordViewModel));
            }
          }
          else
          {
            BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckPermissionCoroutine(localRecordViewModel));
          }
        }
      }
    }
    else
    {
      RecordViewModel localRecordViewModel = this.viewModel;
      if (localRecordViewModel != null)
      {
        // The main ripple (source 1) launches OnCancelCoroutine in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(localRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnCancelCoroutine(localRecordViewModel));
      }
    }
  }
}
