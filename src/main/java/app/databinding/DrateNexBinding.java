/*
 * Holds the views of a layout bound to DrateNexViewModel, as an abstract data binding base; a
 * subclass supplies the views and implements setViewModel. The constructor stores each view once,
 * and stores six of them a second time under another field, so both names point to the same
 * object. The three getters let other code reach the name input and the two trim thumbs by name.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syderex.baselibrary.widgets.AlphaTextView;
import com.syderex.baselibrary.widgets.RippleImageView;
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel;
import com.zensarex.memeairhorn.widgets.waveform.WaveformSeekBar;

public abstract class DrateNexBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatEditText nameInput;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final RippleImageView playButton;
    @NonNull
    public final RippleImageView stopButton;
    @NonNull
    public final AppCompatImageView volumeIcon;
    @NonNull
    public final AppCompatImageView pitchIcon;
    @NonNull
    public final AlphaTextView saveText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final AlphaTextView cancelText;
    @NonNull
    public final WaveformSeekBar waveformSeekBar;
    // The names under which the subclass and the editor's code use the views above.
    @NonNull
    public final FrameLayout actionPanel;
    @NonNull
    public final RippleImageView centerPlayBtn;
    @NonNull
    public final RippleImageView centerStopBtn;
    @NonNull
    public final AlphaTextView confirmBtn;
    @NonNull
    public final AlphaTextView cancelBtn;
    @NonNull
    public final TextView timeExportTv;
    public DrateNexViewModel viewModel;

    public DrateNexBinding(Object object, View view, ConstraintLayout constraintLayout, AppCompatEditText editText, FrameLayout frameLayout, FrameLayout frameLayout2, RippleImageView rippleImageView, RippleImageView rippleImageView2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AlphaTextView alphaTextView, TextView textView, AlphaTextView alphaTextView2, WaveformSeekBar waveformSeekBar) {
        // The third argument is the number of observable slots the base ViewDataBinding reserves
        // for this binding, here 8.
        super(object, view, 8);
        this.rootLayout = constraintLayout;
        this.nameInput = editText;
        this.leftFrame = frameLayout;
        this.rightFrame = frameLayout2;
        this.playButton = rippleImageView;
        this.stopButton = rippleImageView2;
        this.volumeIcon = appCompatImageView;
        this.pitchIcon = appCompatImageView2;
        this.saveText = alphaTextView;
        this.durationText = textView;
        this.cancelText = alphaTextView2;
        this.waveformSeekBar = waveformSeekBar;
        // These six fields point to views already assigned above: actionPanel is leftFrame, the
        // two center buttons are the play and stop buttons, confirmBtn is saveText, cancelBtn is
        // cancelText and timeExportTv is durationText.
        this.actionPanel = frameLayout;
        this.centerPlayBtn = rippleImageView;
        this.centerStopBtn = rippleImageView2;
        this.confirmBtn = alphaTextView;
        this.cancelBtn = alphaTextView2;
        this.timeExportTv = textView;
    }

    /** The name field. */
    @NonNull
    public AppCompatEditText getEdtName() {
        return nameInput;
    }

    /** The thumb whose right edge marks the start of the trim range. */
    @NonNull
    public AppCompatImageView getStartThumb() {
        // The start thumb is the same object stored as volumeIcon.
        return volumeIcon;
    }

    /** The thumb whose left edge marks the end of the trim range. */
    @NonNull
    public AppCompatImageView getEndThumb() {
        // The end thumb is the same object stored as pitchIcon.
        return pitchIcon;
    }

    /**
     * Left to the subclass; the annotation permits a null model.
     */
    public abstract void setViewModel(@Nullable DrateNexViewModel viewModel);
}
