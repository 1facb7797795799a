/*
 * Abstract base binding for a recording screen. It holds the chronometer, main ripple button,
 * state icon, title and wave view plus a RecordViewModel slot. The concrete subclass maps these
 * from the layout, observes the view model's state and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syderex.baselibrary.widgets.AlphaImageView;
import com.syderex.baselibrary.widgets.RippleImageView;
import com.lhd.wavespeech.views.WaveSpeechView;
import com.zensarex.memeairhorn.ui.record.RecordViewModel;

public abstract class RecordFragmentBinding extends ViewDataBinding
{

  @NonNull
  public final AlphaImageView alphaView;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final RippleImageView rippleView;

  @NonNull
  public final TextView titleView;

  /**
   * Set only through setViewModel. The subclass reads its state flow while binding and ignores
   * clicks when this is null.
   */
  public RecordViewModel viewModel;

  @NonNull
  public final WaveSpeechView waveView;

  public RecordFragmentBinding(Object bindingComponent, View root, Chronometer timer, RippleImageView rippleView, AlphaImageView alphaView, TextView titleView, WaveSpeechView waveView)
  {
    // The 1 reserves one observable-field slot, which the subclass uses for the view model's state
    // flow.
    super(bindingComponent, root, 1);
    this.timer = timer;
    this.rippleView = rippleView;
    this.alphaView = alphaView;
    this.titleView = titleView;
    this.waveView = waveView;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind that re-registers the
   * state flow.
   */
  public abstract void setViewModel(@Nullable RecordViewModel viewModel);
}
