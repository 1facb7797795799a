/*
 * Holds the detail screen's views as final fields, including the binding of the included timer
 * toolbar, plus the DetailViewModel. The constructor stores fifteen views, then points a second
 * set of fields at those same objects, so one view can be reached under several names. A property
 * set through any alias changes the one shared view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.syderex.baselibrary.widgets.RippleImageView;
import com.syderex.baselibrary.widgets.RippleTextView;
import com.zensarex.memeairhorn.ui.detail.DetailViewModel;
import com.zensarex.memeairhorn.widgets.ripple.RippleBackground;

public abstract class DetailContentBinding extends ViewDataBinding {


  /**
   * Null until a setViewModel implementation stores a model.
   */
  public @Nullable DetailViewModel viewModel;
  public DetailContentBinding(Object _bindingComponent, View _root,  
  ContentTimerBinding toolbar,  
  FrameLayout frameLayout,  
  AppCompatImageView iconView,  
  RippleImageView thumbnailView,  
  AppCompatImageView optionsView,  
  LinearLayout controlsLayout,  
  RippleBackground rippleBackground,  
  AppCompatSeekBar seekBar,  
  RippleTextView timerText,  
  TextView timerValue,  
  RippleTextView resetText,  
  TextView resetValue,  
  View dividerOne,  
  View dividerTwo,  
  View dividerThree) {
    // Tells the base binding to allot slots for 5 observable fields.
    super(_bindingComponent, _root, 5);
    this.toolbar = toolbar;
    this.frameLayout = frameLayout;
    this.iconView = iconView;
    this.thumbnailView = thumbnailView;
    this.optionsView = optionsView;
    this.controlsLayout = controlsLayout;
    this.rippleBackground = rippleBackground;
    this.seekBar = seekBar;
    this.timerText = timerText;
    this.timerValue = timerValue;
    this.resetText = resetText;
    this.resetValue = resetValue;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    // The same views under the names that DetailBinding, the fragment and its collector use.
    this.timerButton = timerText;
    // thumbnailView is reachable under four names: itself, imageView, soundImage and playButton.
    this.imageView = thumbnailView;
    this.soundImage = thumbnailView;
    this.playButton = thumbnailView;
    this.rowButton = resetText;
    // resetValue has two aliases. volumeView is typed only as View, so text calls must go through
    // volumeText or resetValue.
    this.volumeText = resetValue;
    this.volumeView = resetValue;
    // spinnerContainer is the second divider view, not a separate container.
    this.spinnerContainer = dividerTwo;
    this.loopIcon = optionsView;
    this.timerLabel = timerValue;
    this.favoriteIcon = iconView;
    this.volumeSeekBar = seekBar;
  }
  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  /**
   * A nested binding rather than a view; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ContentTimerBinding toolbar;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final AppCompatImageView iconView;
  @NonNull
  public final RippleImageView thumbnailView;
  @NonNull
  public final RippleBackground rippleBackground;
  @NonNull
  public final AppCompatSeekBar seekBar;
  @NonNull
  public final RippleTextView timerText;
  @NonNull
  public final RippleTextView resetText;
  @NonNull
  public final TextView resetValue;
  @NonNull
  public final View dividerOne;
  @NonNull
  public final View dividerTwo;
  @NonNull
  public final LinearLayout controlsLayout;
  @NonNull
  public final AppCompatImageView optionsView;
  @NonNull
  public final TextView timerValue;
  @NonNull
  public final View dividerThree;
  @NonNull
  public final RippleTextView timerButton;
  /**
   * Declared as AppCompatImageView but assigned the RippleImageView. The assignment compiles
   * because RippleImageView is an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView imageView;
  @NonNull
  public final AppCompatImageView soundImage;
  @NonNull
  public final AppCompatImageView playButton;
  @NonNull
  public final RippleTextView rowButton;
  @NonNull
  public final TextView volumeText;
  @NonNull
  public final View volumeView;
  @NonNull
  public final View spinnerContainer;
  @NonNull
  public final AppCompatImageView loopIcon;
  /**
   * Same object as timerValue. Likewise favoriteIcon is iconView and loopIcon is optionsView.
   */
  @NonNull
  public final TextView timerLabel;
  @NonNull
  public final AppCompatImageView favoriteIcon;
  /**
   * Same object as seekBar.
   */
  @NonNull
  public final AppCompatSeekBar volumeSeekBar;

}
