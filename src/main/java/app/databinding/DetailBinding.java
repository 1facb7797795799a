/*
 * Binds the views of a sound detail screen to a DetailViewModel and sends clicks on them back to
 * that view model. executeBindings reads four StateFlows from the view model (loading, uiState,
 * soundState, timer). It registers each flow under a local id, so that onFieldChange can set the
 * matching dirty bit, and then updates only the view groups whose bits are set. setViewModel,
 * invalidateAll and the flow callbacks mark bits and request a rebind, and the views change on the
 * next executeBindings pass. The five ClickHandler listeners carry ids 1 to 5, which onClick maps
 * to coroutines launched in the view model's scope, while an included content_timer layout, held
 * as toolbar, gets the same view model and lifecycle owner.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBindingKtx;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.syderex.baselibrary.widgets.RippleImageView;
import com.syderex.baselibrary.widgets.RippleTextView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.detail.DetailViewModel;
import com.zensarex.memeairhorn.widgets.solvavik.SolvaVik;
import com.zensarex.memeairhorn.widgets.ripple.RippleBackground;

import detail.ChangeStateSpinnerCoroutine;
import actions.ChangeTimerCoroutine;
import actions.TogglePlayCoroutine;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;
import model.Sound;
import android.text.format.DateFormat;
import app.ui.home.BangToggleHandler;
import app.resources.ColorResources;
import kotlinx.coroutines.flow.StateFlow;
import app.util.ImageViews;
import app.util.ViewUtils;
import androidx.lifecycle.ViewModelKt;

/**
 * Implements ClickCallback so that each ClickHandler created here calls back into onClick with its
 * own id.
 */
public final class DetailBinding extends DetailContentBinding implements ClickHandler.ClickCallback {

    /**
     * Include table built in the static block: a single content_timer include placed in slot 13 of
     * the 24 slots that mapBindings fills.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 14 through 23, so that mapBindings can place those views in the
     * bindings array by id.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    /**
     * Id 4, attached to rowButton; onClick launches ChangeTimerCoroutine for it.
     */
    @Nullable
    public final ClickHandler rowListener;
    /**
     * Id 5, attached to spinnerContainer; onClick launches ChangeStateSpinnerCoroutine for it.
     */
    @Nullable
    public final ClickHandler deleteListener;
    /**
     * Id 1, attached to soundIcon; onClick launches TogglePlayCoroutine for it.
     */
    @Nullable
    public final ClickHandler iconListener;
    /**
     * Id 2, attached to timerButton; onClick launches ChangeStateSpinnerCoroutine for it.
     */
    @Nullable
    public final ClickHandler rippleListener;
    /**
     * Id 3, attached to loopIcon; onClick launches ChangeTimerCoroutine for it.
     */
    @Nullable
    public final ClickHandler timerListener;
    // Dirty bits: 0x1 loading, 0x2 ui state, 0x4 sound, 0x8 timer, 0x10 included layout,
    // 0x20 view model, 0x40 one-time bindings.
    public long mDirtyFlags;
    @NonNull
    public final RippleImageView soundIcon;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final SolvaVik solvaVik;

    /**
     * mapBindings walks the inflated view tree once and returns the 24-slot array, which the
     * private constructor unpacks by index.
     */
    public DetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 24, sIncludes, sViewIds));
    }

    private DetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Hands the superclass the views it keeps, picked out by slot; slot 13 holds the binding
        // of the included content_timer layout rather than a plain view.
        super(
                bindingComponent,
                root,
                (ContentTimerBinding) bindings[13],
                (FrameLayout) bindings[12],
                (AppCompatImageView) bindings[15],
                (RippleImageView) bindings[5],
                (AppCompatImageView) bindings[9],
                (LinearLayout) bindings[18],
                (RippleBackground) bindings[22],
                (AppCompatSeekBar) bindings[19],
                (RippleTextView) bindings[4],
                (TextView) bindings[10],
                (RippleTextView) bindings[6],
                (TextView) bindings[7],
                (View) bindings[21],
                (View) bindings[8],
                (View) bindings[20]);

        // This value lasts only until the end of the constructor, where invalidateAll replaces it
        // with the one-time bit 0x40; every mask in executeBindings also tests that bit.
        this.mDirtyFlags = -1L;

        // Links the included layout's binding back to this one.
        ViewDataBinding includedBinding = this.toolbar;
        // Makes this binding the container of the included binding, so the two are tied together
        // for rebinding.
        if (includedBinding != null) {
            setContainedBinding(includedBinding);
        }

        // Slot 0 is the layout root; its tag is cleared like those of the other captured views,
        // since mapBindings locates views through these tags.
        ConstraintLayout root2 = (ConstraintLayout) bindings[0];
        root2.setTag(null);
        RippleImageView rippleimageview = (RippleImageView) bindings[1];
        this.soundIcon = rippleimageview;

        this.soundIcon.setTag(null);

        TextView textview = (TextView) bindings[11];
        this.elapsedText = textview;

        this.elapsedText.setTag(null);

        TextView text1 = (TextView) bindings[2];
        this.nameText = text1;

        this.nameText.setTag(null);

        SolvaVik solvavik = (SolvaVik) bindings[3];
        this.solvaVik = solvavik;

        this.solvaVik.setTag(null);
        this.frameLayout.setTag(null);
        this.imageView.setTag(null);
        this.loopIcon.setTag(null);
        this.rowButton.setTag(null);
        this.spinnerContainer.setTag(null);
        this.timerButton.setTag(null);
        this.timerLabel.setTag(null);
        this.volumeText.setTag(null);

        // Stores this binding on the root view under a resource key, so the binding can be fetched
        // from the view later.
        root.setTag(2131362067, this);
        // The listeners exist before invalidateAll runs, so the first pass, which attaches them
        // under bit 0x40, finds them set.
        this.rowListener = new ClickHandler(this, 4);
        this.deleteListener = new ClickHandler(this, 5);
        this.iconListener = new ClickHandler(this, 1);
        this.rippleListener = new ClickHandler(this, 2);
        this.timerListener = new ClickHandler(this, 3);
        this.invalidateAll();
    }

    /**
     * Takes and clears the dirty bits under the lock, so bits set by a flow or a setter while the
     * pass runs are kept for the next pass; it then computes values for each bit group and applies
     * them to the views.
     */
    @Override
    public final void executeBindings() {
        long l1 = 0;
        synchronized (this) {
            l1 = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null view model is allowed: each flow is then registered as null and each derived
        // value falls back to its default.
        DetailViewModel detailViewModel = viewModel;
        Integer integer1 = null;
        int k;
        int j;
        Drawable drawable4;
        String s4;
        int i;
        Drawable drawable;
        Sound sound1;
        String s7;
        String s8;
        int j2;
        int postion11;
        // Mask 0x6F covers the four flow bits plus 0x20 and 0x40; it leaves out bit 0x10 from the
        // included layout, so a change there alone skips every computation below.
        long l6 = l1 & 111;
        if (l6 != 0L) {
            // Mask 0x61 selects this group when the loading flow changes, the view model changes
            // or everything is invalidated.
            long l7 = 97 & l1;
            if (l7 != 0L) {
                StateFlow liveValue2;
                if (detailViewModel != null) {
                    liveValue2 = detailViewModel.loading;
                } else {
                    liveValue2 = null;
                }
                // Registration is renewed on each pass so that a replaced view model's flow is
                // observed in place of the old one; changes on it reach onFieldChange with local
                // id 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, liveValue2);
                // A null flow or a null value unboxes to false, which hides the loading frame.
                boolean flag5 = ViewDataBinding.safeUnbox((liveValue2 != null) ? (Boolean) liveValue2.getValue() : null);
                if (l7 != 0L) {
                    if (flag5) {
                        l1 |= 0x1000L;
                    } else {
                        l1 |= 0x800L;
                    }
                }
                k = (flag5) ? View.VISIBLE : View.GONE;
            } else {
                k = 0;
            }
            // Mask 0x62 (ui state, view model or full invalidation) drives the loop icon, the
            // timer button, the volume text and the spinner container.
            long l8 = 98 & l1;
            if (l8 != 0L) {
                StateFlow liveValue3;
                if (detailViewModel != null) {
                    liveValue3 = detailViewModel.uiState;
                } else {
                    liveValue3 = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, liveValue3);
                DetailViewModel.DetailUiState detailUiState1 = (liveValue3 != null)
                        ? (DetailViewModel.DetailUiState) liveValue3.getValue() : null;
                boolean flag;
                int volume;
                boolean flag1;
                // Without a ui state the defaults are timer 0, loop off, volume 0 and spinner
                // closed, so the volume text shows 0 and the timer button shows the first label.
                if (detailUiState1 != null) {
                    j = detailUiState1.timer;
                    flag = detailUiState1.loop;
                    volume = detailUiState1.volume;
                    flag1 = detailUiState1.spinnerOpened;
                } else {
                    j = 0;
                    flag = false;
                    volume = 0;
                    flag1 = false;
                }
                if (l8 != 0L) {
                    if (flag) {
                        l1 |= 0x10000L;
                    } else {
                        l1 |= 0x8000L;
                    }
                }
                long l9 = 98 & l1;
                if (l9 != 0L) {
                    if (flag1) {
                        long l10 = l1 | 0x400L;
                        l1 = l10 | 0x4000L;
                    } else {
                        long l11 = l1 | 0x200L;
                        l1 = l11 | 0x2000L;
                    }
                }
                Context context4 = (flag) ? loopIcon.getContext() : loopIcon.getContext();
                int k1 = flag ? R.drawable.ic_loop_on : R.drawable.ic_loop_off;
                drawable4 = ColorResources.getDrawable(context4, k1);
                // The volume becomes plain decimal text; for example, 75 gives "75".
                String s3 = "" + volume;
                s4 = s3;
                // An open spinner gives 0 (VISIBLE) and a closed one 8 (GONE), which is applied to
                // spinnerContainer.
                i = (flag1) ? 0 : 8;
                Context context2 = (flag1) ? timerButton.getContext() : timerButton.getContext();
                // The timer button's background switches to its open variant while the spinner is
                // open.
                int j1 = flag1 ? R.drawable.bg_timer_button_open : R.drawable.bg_timer_button;
                drawable = ColorResources.getDrawable(context2, j1);
            } else {
                drawable = null;
                drawable4 = null;
                s4 = null;
                j = 0;
                i = 0;
            }
            // Mask 0x64 (sound state, view model or full invalidation) supplies the image, the
            // name and the favorite state.
            long l12 = 100 & l1;
            if (l12 != 0L) {
                StateFlow liveValue4;
                if (detailViewModel != null) {
                    liveValue4 = detailViewModel.soundState;
                } else {
                    liveValue4 = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, liveValue4);
                // Without a sound, the image source and the name stay null and are passed on that
                // way; the favorite icon and its handler are set only when a sound exists.
                sound1 = (liveValue4 != null) ? (Sound) liveValue4.getValue() : null;
                if (sound1 != null) {
                    s7 = sound1.getImage();
                    s8 = sound1.name;
                } else {
                    s7 = null;
                    s8 = null;
                }
            } else {
                sound1 = null;
                s7 = null;
                s8 = null;
            }
            // Mask 0x68 (timer flow, view model or full invalidation) drives the elapsed text and
            // the timer label.
            long l13 = 104 & l1;
            if (l13 != 0L) {
                StateFlow liveValue5;
                if (detailViewModel != null) {
                    liveValue5 = detailViewModel.timer;
                } else {
                    liveValue5 = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, liveValue5);
                if (liveValue5 != null) {
                    integer1 = (Integer) liveValue5.getValue();
                }
                // A null timer counts as 0 seconds, which shows as 00:00.
                if (integer1 == null) {
                    j2 = 0;
                } else {
                    j2 = integer1;
                }
                // A value of zero or more keeps elapsedText and timerLabel visible; a negative
                // value such as -1 hides both.
                boolean i3 = (j2 >= 0);
                if (l13 != 0L) {
                    if (i3) {
                        l1 |= 0x100;
                    } else {
                        l1 |= 0x80;
                    }
                }
                postion11 = (i3) ? View.VISIBLE : View.GONE;
            } else {
                j2 = 0;
                postion11 = 0;
            }
        } else {
            // This branch runs when no bit or only 0x10 is set; every later mask then tests zero,
            // so only the included binding is executed.
            drawable = null;
            sound1 = null;
            drawable4 = null;
            s4 = null;
            s7 = null;
            s8 = null;
            j2 = 0;
            postion11 = 0;
            k = 0;
            j = 0;
            i = 0;
        }

        // The included layout gets the view model when the view model changes or everything is
        // invalidated.
        if ((l1 & 96) != 0L) {
            this.toolbar.setViewModel(detailViewModel);
        }
        long l14 = 97 & l1;
        if (l14 != 0L) {
            this.frameLayout.setVisibility(k);
        }
        // The listeners themselves never change, so they are attached only when bit 0x40 is set.
        long l15 = 64 & l1;
        if (l15 != 0L) {
            this.loopIcon.setOnClickListener(timerListener);
            this.soundIcon.setOnClickListener(iconListener);
            this.timerButton.setOnClickListener(rippleListener);
            this.rowButton.setOnClickListener(rowListener);
            this.spinnerContainer.setOnClickListener(deleteListener);
        }
        long l16 = 98 & l1;
        if (l16 != 0L) {
            this.loopIcon.setImageDrawable(drawable4);
            RippleTextView timerButton3 = timerButton;
            String[] stringArray = timerButton3.getContext().getResources().getStringArray(2130903045);
            // The timer's position in this list of seconds picks the label; for example, 45 sits
            // at index 3, so the fourth string of the array is shown.
            timerButton3.setText(stringArray[ArraysKt.indexOf(new Integer[]{Integer.valueOf(0), Integer.valueOf(15),
                    Integer.valueOf(30), Integer.valueOf(45), Integer.valueOf(60), Integer.valueOf(120),
                    Integer.valueOf(300)}, Integer.valueOf(j))]);
            RippleTextView timerButton5 = timerButton;
            timerButton5.setBackground(drawable);
            TextViewBindingAdapter.setText(volumeText, s4);
            this.spinnerContainer.setVisibility(i);
        }

        long l17 = 100 & l1;
        if (l17 != 0L) {
            AppCompatImageView imageView1 = imageView;
            // The image source comes from Sound.getImage() and is null while no sound is set.
            ImageViews.loadImage(imageView1, s7, imageView1.getResources().getDimension(2131165184));
            TextViewBindingAdapter.setText(nameText, s8);
            SolvaVik solvaVik1 = solvaVik;
            AppCompatImageView favoriteIcon1 = favoriteIcon;
            if (sound1 != null) {
                // Favorite sounds get the unmuted icon and others the muted one; the click handler
                // on solvaVik is rebuilt with the current sound and view model on each sound
                // change.
                favoriteIcon1.setImageResource(sound1.isFavorite ? R.drawable.ic_unmuted : R.drawable.ic_muted);
                ViewUtils.setAlphaClickListener(solvaVik1, new BangToggleHandler(favoriteIcon1, sound1, detailViewModel, solvaVik1));
            }
        }
        long l18 = 104 & l1;
        if (l18 != 0L) {
            TextView elapsedText1 = elapsedText;
            // Seconds become milliseconds for the mm:ss pattern; for example, 75 gives 75000 ms
            // and shows 01:15.
            elapsedText1.setText(DateFormat.format("mm:ss", j2 * 1000L));
            elapsedText.setVisibility(postion11);
            timerLabel.setVisibility(postion11);
        }
        // Runs the included layout's pending bindings after this binding's views are updated, even
        // when none of this binding's groups were dirty.
        executeBindingsOn(toolbar);
    }

    /**
     * Reports pending work when this binding has any dirty bit, including 0x10, which
     * executeBindings does not test, or when the included layout has pending work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x40, which every mask in executeBindings contains, so the
            // next pass recomputes each group and reattaches the listeners.
            mDirtyFlags = 64L;
        }
        // The included layout is invalidated as well, so its next pass also refreshes everything.
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Local ids 0 to 3 match the slots passed to updateStateFlowRegistration in executeBindings,
     * and 4 is the included layout; returning true has the framework schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeLoading((StateFlow) object, fieldId);
            }
            case 1: {
                return onChangeUiState((StateFlow) object, fieldId);
            }
            case 2: {
                return onChangeSoundState((StateFlow) object, fieldId);
            }
            case 3: {
                return onChangeTimer((StateFlow) object, fieldId);
            }
            case 4: {
                return onChangeToolbar((ContentTimerBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only field id 0, a change of the whole value, marks bit 0x1; other ids return false and
     * cause no rebind.
     */
    private boolean onChangeLoading(StateFlow liveValue, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Same pattern as above, with bit 0x2 for the ui state group.
     */
    private boolean onChangeUiState(StateFlow liveValue, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same pattern, with bit 0x4 for the sound group.
     */
    private boolean onChangeSoundState(StateFlow liveValue, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Same pattern, with bit 0x8 for the elapsed text and timer label.
     */
    private boolean onChangeTimer(StateFlow liveValue, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Sets bit 0x10, which makes hasPendingBindings return true but selects no group in
     * executeBindings.
     */
    private boolean onChangeToolbar(ContentTimerBinding contentTimerBinding, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Passes the owner on so that the included layout's observers follow the same lifecycle.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Variable id 6 is the view model; any other id is refused with false.
     */
    @Override
    public final boolean setVariable(int n, @Nullable Object object) {
        boolean flag = false;
        if (6 == n) {
            this.setViewModel((DetailViewModel) object);
            flag = true;
        }
        return flag;
    }

    /**
     * Bit 0x20 is in every group mask, so a new view model re-registers all four flows and
     * refreshes each group on the next pass.
     */
    @Override
    public final void setViewModel(@Nullable DetailViewModel detailViewModel) {
        this.viewModel = detailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    /**
     * Each branch reads the current view model at click time and does nothing while it is null;
     * the coroutines run in the view model's scope, so they end when that scope is cancelled.
     */
    @Override
    public final void onClick(int n) {
        switch (n) {
            case 1: {
                DetailViewModel detailViewModel = viewModel;
                if (detailViewModel != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(detailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new TogglePlayCoroutine(detailViewModel, null));
                }
                break;
            }
            case 2: {
                DetailViewModel detailViewModel2 = viewModel;
                if (detailViewModel2 != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(detailViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ChangeStateSpinnerCoroutine(detailViewModel2, null));
                }
                break;
            }
            case 3: {
                DetailViewModel detailViewModel3 = viewModel;
                if (detailViewModel3 != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(detailViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ChangeTimerCoroutine(detailViewModel3, null));
                }
                break;
            }
            // Id 4 (rowButton) launches the same coroutine as id 3 (loopIcon).
            case 4: {
                DetailViewModel detailViewModel4 = viewModel;
                if (detailViewModel4 != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(detailViewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ChangeTimerCoroutine(detailViewModel4, null));
                }
                break;
            }
            // Id 5 (spinnerContainer) launches the same coroutine as id 2 (timerButton).
            case 5: {
                DetailViewModel detailViewModel5 = viewModel;
                if (detailViewModel5 != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(detailViewModel5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ChangeStateSpinnerCoroutine(detailViewModel5, null));
                }
                break;
            }
        }
    }

    static {
        // The table has one entry per slot; entry 0 describes the include inside the root, here
        // content_timer at slot 13 with its layout resource.
        sIncludes = new IncludedLayouts(24);
        IncludedLayouts lIncludes = sIncludes;
        String[] arrstring = new String[]{"content_timer"};
        int[] arrn = new int[]{13};
        int[] iArray2 = new int[]{2131558474};
        lIncludes.layouts[0] = arrstring;
        lIncludes.indexes[0] = arrn;
        lIncludes.layoutIds[0] = iArray2;
        // The views listed here are found by their id rather than by a binding tag.
        sViewIds = new SparseIntArray();
        SparseIntArray lViewIds = sViewIds;
        lViewIds.put(2131362323, 14);
        SparseIntArray lIncludes2 = sViewIds;
        lIncludes2.put(2131362298, 15);
        lViewIds = sViewIds;
        lViewIds.put(2131362059, 16);
        SparseIntArray sparseIntArray = sViewIds;
        sparseIntArray.put(2131363080, 17);
        sparseIntArray = sViewIds;
        sparseIntArray.put(2131362330, 18);
        sparseIntArray = sViewIds;
        sparseIntArray.put(2131362672, 19);
        sparseIntArray = sViewIds;
        sparseIntArray.put(2131363104, 20);
        sparseIntArray = sViewIds;
        sparseIntArray.put(2131363102, 21);
        sparseIntArray = sViewIds;
        sparseIntArray.put(2131362646, 22);
        sparseIntArray = sViewIds;
        sparseIntArray.put(2131362334, 23);
    }
}
