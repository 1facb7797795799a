/*
 * Connects the edit-sound screen's views to a view model through a bitmask of dirty flags. Each of
 * the view model's eight state flows is registered under its own local field id. An update arrives
 * through onFieldChange, sets that flow's bit and requests a rebind. executeBindings then
 * snapshots the mask and refreshes only the views whose mask bits are set. Setting a new view
 * model marks a bit that makes every flow section re-read and re-register. Taps go the other way:
 * each ClickHandler carries a source id, and onClick turns that id into either a coroutine in the
 * view model's scope or a direct state change.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syderex.baselibrary.widgets.AlphaImageView;
import com.syderex.baselibrary.widgets.AlphaTextView;
import com.syderex.baselibrary.widgets.RippleImageView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel;
import com.zensarex.memeairhorn.widgets.waveform.WaveformSeekBar;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.pelmevan.CoroutineLaunchers;
import app.resources.ColorResources;
import app.util.ImageViews;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import callback.ClickHandler;
import dratenex.coroutines.ImportAudioCoroutine;
import dratenex.coroutines.OnBackCoroutine;
import dratenex.coroutines.OnChangeAvatarCoroutine;
import dratenex.coroutines.RecordSoundCoroutine;
import dratenex.coroutines.SaveSoundCoroutine;
import dratenex.coroutines.TogglePlayPauseCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import model.AudioInfo;
import kotlin.Pair;

/**
 * Binds the edit-sound layout to DrateNexViewModel. Eight view-model flows drive view state, and
 * eight ClickHandler instances route taps back through onClick.
 */
public final class DrateNexBindingImpl extends DrateNexBinding implements ClickHandler.ClickCallback {

    /**
     * Maps view ids to slots 18 to 31 of the 32-entry array that mapBindings fills; slots 0 to 17
     * come from views tagged in the layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Views without a base-class field are cast from their slots in the private constructor, such
     * as finishReviewBtn from slot 1 and soundNameTv from slot 9.
     */
    @NonNull
    public final AppCompatImageView finishReviewBtn;
    @NonNull
    public final AlphaTextView importBtn;
    @NonNull
    public final TextView multiplePlayBtn;
    @NonNull
    public final TextView multipleStopBtn;
    @NonNull
    public final AlphaTextView multipleStopPlayContainer;
    @NonNull
    public final FrameLayout playerLayout;
    @NonNull
    public final RippleImageView playerViewBtn;
    @NonNull
    public final AppCompatImageView soundIconBtn;
    @NonNull
    public final AlphaImageView soundIconContainer;
    @NonNull
    public final ConstraintLayout soundInfoContainer;
    @NonNull
    public final TextView soundNameTv;
    /**
     * Each ClickHandler forwards a tap to onClick with the source id given in the constructor;
     * mCallback1, for example, carries id 5, which starts audio import.
     */
    @Nullable
    public final ClickHandler mCallback1;
    @Nullable
    public final ClickHandler mCallback2;
    @Nullable
    public final ClickHandler mCallback3;
    @Nullable
    public final ClickHandler mCallback4;
    @Nullable
    public final ClickHandler mCallback5;
    @Nullable
    public final ClickHandler mCallback6;
    @Nullable
    public final ClickHandler mCallback7;
    @Nullable
    public final ClickHandler mCallback8;

    // Bits 0-7: view model flows, bit 8: view model, bit 9: full rebind
    public long mDirtyFlags = -1L;

    static {
        // Built once when the class loads and shared by every instance.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(com.zensarex.memeairhorn.R.id.tv_title, 18);
        sViewsWithIds.put(2131362324, 19);
        sViewsWithIds.put(2131362114, 20);
        sViewsWithIds.put(2131362325, 21);
        sViewsWithIds.put(2131362195, 22);
        sViewsWithIds.put(2131363124, 23);
        sViewsWithIds.put(2131362060, 24);
        sViewsWithIds.put(2131362773, 25);
        sViewsWithIds.put(2131362303, 26);
        sViewsWithIds.put(2131362774, 27);
        sViewsWithIds.put(2131363077, 28);
        sViewsWithIds.put(2131363078, 29);
        sViewsWithIds.put(2131363076, 30);
        sViewsWithIds.put(2131362334, 31);
    }

    /**
     * mapBindings walks root and returns the 32 views that the private constructor then casts, so
     * the slot count must cover the highest index used, 31.
     */
    public DrateNexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent,root, mapBindings(bindingComponent,root,32,null, sViewsWithIds));
    }

    private DrateNexBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root, @NonNull Object[] bindings) {
        // Passes twelve slots to the base class by position, so their order and casts must match
        // its constructor; the inherited views used later, such as actionPanel, centerPlayBtn,
        // cancelBtn and timeExportTv, come from here.
        super(bindingComponent, root,(ConstraintLayout) bindings[24] ,(AppCompatEditText) bindings[20] ,(FrameLayout) bindings[3] ,(FrameLayout) bindings[22] ,(RippleImageView) bindings[15] ,(RippleImageView) bindings[14] ,(AppCompatImageView) bindings[25] ,(AppCompatImageView) bindings[27] ,(AlphaTextView) bindings[6] ,(TextView) bindings[11] ,(AlphaTextView) bindings[7] ,(WaveformSeekBar) bindings[23]);
        // Clears the tags that mapBindings used to locate these views.
        actionPanel.setTag(null);
        centerPlayBtn.setTag(null);
        centerStopBtn.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        finishReviewBtn = (AppCompatImageView) bindings[1];
        finishReviewBtn.setTag(null);
        importBtn = (AlphaTextView) bindings[10];
        importBtn.setTag(null);
        multiplePlayBtn = (TextView) bindings[12];
        multiplePlayBtn.setTag(null);
        multipleStopBtn = (TextView) bindings[13];
        multipleStopBtn.setTag(null);
        multipleStopPlayContainer = (AlphaTextView) bindings[16];
        multipleStopPlayContainer.setTag(null);
        playerLayout = (FrameLayout) bindings[17];
        playerLayout.setTag(null);
        playerViewBtn = (RippleImageView) bindings[2];
        playerViewBtn.setTag(null);
        soundIconBtn = (AppCompatImageView) bindings[4];
        soundIconBtn.setTag(null);
        soundIconContainer = (AlphaImageView) bindings[5];
        soundIconContainer.setTag(null);
        soundInfoContainer = (ConstraintLayout) bindings[8];
        soundInfoContainer.setTag(null);
        soundNameTv = (TextView) bindings[9];
        soundNameTv.setTag(null);
        cancelBtn.setTag(null);
        timeExportTv.setTag(null);
        confirmBtn.setTag(null);
        // Stores this binding on the root view under a tag key, so the binding can be looked up
        // from the view later.
        root.setTag(2131362067, this);
        // Source ids and owners: 5 import (importBtn), 6 save (centerStopBtn), 3 import
        // (cancelBtn), 7 saving toggle (centerPlayBtn), 2 change icon (soundIconContainer), 8 play
        // or pause (multipleStopPlayContainer), 4 record (confirmBtn), 1 back (playerViewBtn).
        mCallback1 = new ClickHandler(this, 5);
        mCallback2 = new ClickHandler(this, 6);
        mCallback3 = new ClickHandler(this, 3);
        mCallback4 = new ClickHandler(this, 7);
        mCallback5 = new ClickHandler(this, 2);
        mCallback6 = new ClickHandler(this, 8);
        mCallback7 = new ClickHandler(this, 4);
        mCallback8 = new ClickHandler(this, 1);
        // Replaces the initial all-ones mask with bit 9 alone and requests the first pass, so
        // listeners and the header icon are bound even before any view model arrives.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the mask under the lock; a flow update that arrives while this pass
        // runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DrateNexViewModel viewModel = this.viewModel;
        // This 0.0 default is read only when bit 3, 8 or 9 is set, and in that case the previewing
        // section always overwrites it first.
        float infoAlpha = 0.0F;
        Drawable exportDrawable;
        String endTimeText;
        String startTimeText;
        String soundName;
        int playerVisibility;
        String durationText;
        Object soundIcon;
        int actionsVisibility;
        Drawable playDrawable;
        int infoVisibility;
        // Mask 0x3ff covers bits 0 to 9. Each section below tests its own flow bit together with
        // bit 8 (new view model) and bit 9 (full rebind); for example, 0x301 is the mask for
        // playingFlow.
        if ((0x3ffL & dirtyFlags) != 0L) {
            long playingDirty = dirtyFlags & 0x301L;
            if (playingDirty != 0L) {
                StateFlow playingFlow;
                if (viewModel != null) {
                    playingFlow = viewModel.playingFlow;
                } else {
                    playingFlow = null;
                }
                // Registers playingFlow under local field id 0 so its updates reach onFieldChange
                // case 0; ids 1 to 7 are registered the same way below.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, playingFlow);
                // safeUnbox turns a null value, or a missing flow, into false, so with no view
                // model the player layout is hidden.
                boolean playing = ViewDataBinding.safeUnbox(playingFlow != null ? (Boolean) playingFlow.getValue() : null);
                if (playingDirty != 0L) {
                    dirtyFlags |= playing ? 524288L : 262144L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE, so playerLayout shows only while the
                // playing value is true.
                if (!playing) {
                    playerVisibility = 8;
                } else {
                    playerVisibility = 0;
                }
            } else {
                // Never applied, because playerLayout's visibility is written only under the same
                // mask 0x301 that selects the branch above.
                playerVisibility = 0;
            }
            long pathDirty = dirtyFlags & 0x302L;
            if (pathDirty != 0L) {
                StateFlow pathFlow;
                if (viewModel != null) {
                    pathFlow = viewModel.pathFlow;
                } else {
                    pathFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, pathFlow);
                // A null or zero-length path counts as empty, and so does a missing flow.
                boolean empty = TextUtils.isEmpty(pathFlow != null ? (String) pathFlow.getValue() : null);
                if (pathDirty != 0L) {
                    if (empty) {
                        dirtyFlags = (dirtyFlags | 0x2000L) | 131072L;
                    } else {
                        dirtyFlags = (dirtyFlags | 0x1000L) | 65536L;
                    }
                }
                // An empty path hides soundInfoContainer and shows cancelBtn and confirmBtn; any
                // non-empty path reverses both, so exactly one of the two groups is visible.
                infoVisibility = empty ? 8 : 0;
                actionsVisibility = empty ? 0 : 8;
            } else {
                actionsVisibility = 0;
                infoVisibility = 0;
            }
            Uri soundIconUri;
            // errorFlow's value is read as a Uri and becomes soundIcon, the image source for
            // soundIconBtn.
            if ((dirtyFlags & 0x304L) != 0L) {
                StateFlow errorFlow;
                if (viewModel != null) {
                    errorFlow = viewModel.errorFlow;
                } else {
                    errorFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, errorFlow);
                if (errorFlow != null) {
                    soundIconUri = (Uri) errorFlow.getValue();
                } else {
                    soundIconUri = null;
                }
            } else {
                soundIconUri = null;
            }
            long previewingDirty = dirtyFlags & 0x308L;
            if (previewingDirty != 0L) {
                StateFlow previewingFlow;
                if (viewModel != null) {
                    previewingFlow = viewModel.previewingFlow;
                } else {
                    previewingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, previewingFlow);
                // A true previewing value dims the info area and action buttons to 0.3; null or
                // false gives full alpha 1.0.
                boolean previewing = ViewDataBinding.safeUnbox(previewingFlow != null ? (Boolean) previewingFlow.getValue() : null);
                if (previewingDirty != 0L) {
                    dirtyFlags |= previewing ? 2048L : 1024L;
                }
                infoAlpha = previewing ? 0.3F : 1.0F;
            }
            long savingDirty = dirtyFlags & 0x310L;
            if (savingDirty != 0L) {
                StateFlow savingFlow;
                if (viewModel != null) {
                    savingFlow = viewModel.savingFlow;
                } else {
                    savingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, savingFlow);
                boolean saving = ViewDataBinding.safeUnbox(savingFlow != null ? (Boolean) savingFlow.getValue() : null);
                if (savingDirty != 0L) {
                    dirtyFlags |= saving ? 2097152L : 1048576L;
                }
                // Chooses the loop-on drawable when the saving value is true and the loop-off
                // drawable otherwise, resolved against centerPlayBtn's context.
                playDrawable = ColorResources.getDrawable(centerPlayBtn.getContext(), saving ? R.drawable.ic_edit_loop_on : R.drawable.ic_edit_loop_off);
            } else {
                playDrawable = null;
            }
            long exportingDirty = dirtyFlags & 0x320L;
            if (exportingDirty != 0L) {
                StateFlow exportingFlow;
                if (viewModel != null) {
                    exportingFlow = viewModel.exportingFlow;
                } else {
                    exportingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, exportingFlow);
                boolean exporting = ViewDataBinding.safeUnbox(exportingFlow != null ? (Boolean) exportingFlow.getValue() : null);
                if (exportingDirty != 0L) {
                    dirtyFlags |= exporting ? 32768L : 16384L;
                }
                // A true exporting value shows the pause icon on centerStopBtn; false or null
                // shows the play icon.
                exportDrawable = ColorResources.getDrawable(centerStopBtn.getContext(), exporting ? R.drawable.ic_edit_pause : R.drawable.ic_edit_play);
            } else {
                exportDrawable = null;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                StateFlow soundFlow;
                if (viewModel != null) {
                    soundFlow = viewModel.soundFlow;
                } else {
                    soundFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, soundFlow);
                AudioInfo sound;
                if (soundFlow != null) {
                    sound = (AudioInfo) soundFlow.getValue();
                } else {
                    sound = null;
                }
                // A null AudioInfo, or a missing flow, leaves soundName null, and that null is
                // still passed to soundNameTv.
                if (sound != null) {
                    soundName = sound.name;
                } else {
                    soundName = null;
                }
            } else {
                soundName = null;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                StateFlow trimRangeFlow;
                if (viewModel != null) {
                    trimRangeFlow = viewModel.trimRangeFlow;
                } else {
                    trimRangeFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, trimRangeFlow);
                Pair trimRange;
                if (trimRangeFlow != null) {
                    trimRange = (Pair) trimRangeFlow.getValue();
                } else {
                    trimRange = null;
                }
                Long trimRangeC;
                Long trimRangeD;
                // A null Pair, or a null element in it, counts as 0 for that end of the range.
                if (trimRange != null) {
                    trimRangeD = (Long) trimRange.getSecond();
                    trimRangeC = (Long) trimRange.getFirst();
                } else {
                    trimRangeC = null;
                    trimRangeD = null;
                }
                long endTime;
                if (trimRangeD == null) {
                    endTime = 0L;
                } else {
                    endTime = trimRangeD;
                }
                long startTime;
                if (trimRangeC == null) {
                    startTime = 0L;
                } else {
                    startTime = trimRangeC;
                }
                endTimeText = CoroutineLaunchers.formatDuration(endTime);
                startTimeText = CoroutineLaunchers.formatDuration(startTime);
                // Example: a Pair of 1500 and 4000 gives startTimeText from formatDuration(1500),
                // endTimeText from formatDuration(4000) and durationText from
                // formatDuration(2500). The difference is passed on without any clamping.
                durationText = CoroutineLaunchers.formatDuration(endTime - startTime);
            } else {
                endTimeText = null;
                startTimeText = null;
                durationText = null;
            }
            // soundIcon stays null unless the error section ran with a non-null value; a null
            // later falls back to the default sound drawable.
            soundIcon = soundIconUri;
        } else {
            // Reached only when no bit from 0 to 9 is set. Every view update below is then skipped
            // too, so these defaults are never applied.
            infoAlpha = 0.0F;
            endTimeText = null;
            durationText = null;
            exportDrawable = null;
            playerVisibility = 0;
            infoVisibility = 0;
            startTimeText = null;
            actionsVisibility = 0;
            playDrawable = null;
            soundName = null;
            soundIcon = null;
        }
        // Alpha is written to all four views together, so actionPanel, soundInfoContainer,
        // cancelBtn and confirmBtn always share the previewing alpha.
        if ((0x308L & dirtyFlags) != 0L && getBuildSdkInt() >= 11) {
            actionPanel.setAlpha(infoAlpha);
            soundInfoContainer.setAlpha(infoAlpha);
            cancelBtn.setAlpha(infoAlpha);
            confirmBtn.setAlpha(infoAlpha);
        }
        // Runs on bit 9 only, so listeners and the header icon are bound on the first pass and
        // after invalidateAll, but not when the view model changes. This works because each
        // handler reads this.viewModel at tap time.
        if ((0x200L & dirtyFlags) != 0L) {
            this.centerPlayBtn.setOnClickListener(mCallback4);
            this.centerStopBtn.setOnClickListener(mCallback2);
            ImageViews.bindImage(this.finishReviewBtn, ColorResources.getDrawable(this.finishReviewBtn.getContext(), R.drawable.ic_header_edit));
            // The alpha widgets take their listener through their own setters, so the handler's
            // onClick is passed as a method reference.
            this.importBtn.setOnAlphaTextListener(mCallback1::onClick);
            this.multipleStopPlayContainer.setOnAlphaTextListener(mCallback6::onClick);
            this.playerViewBtn.setOnClickListener(mCallback8);
            this.soundIconContainer.setOnAlphaImageListener(mCallback5::onClick);
            this.cancelBtn.setOnAlphaTextListener(mCallback3::onClick);
            this.confirmBtn.setOnAlphaTextListener(mCallback7::onClick);
        }
        if ((0x310L & dirtyFlags) != 0L) {
            this.centerPlayBtn.setImageDrawable(playDrawable);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            this.centerStopBtn.setImageDrawable(exportDrawable);
        }
        // Routes the end time to multiplePlayBtn, the duration to multipleStopBtn and the start
        // time to timeExportTv.
        if ((dirtyFlags & 0x380L) != 0L) {
            TextViewBindingAdapter.setText(this.multiplePlayBtn, endTimeText);
            TextViewBindingAdapter.setText(this.multipleStopBtn, durationText);
            TextViewBindingAdapter.setText(this.timeExportTv, startTimeText);
        }
        if ((0x301L & dirtyFlags) != 0L) {
            this.playerLayout.setVisibility(playerVisibility);
        }
        // Glide loads the Uri into soundIconBtn with center crop. A null Uri loads the default
        // sound drawable directly, and a failed load falls back to the same drawable.
        if ((dirtyFlags & 0x304L) != 0L) {
            AppCompatImageView view = this.soundIconBtn;
            RequestManager requestManager = Glide.with(view);
            Object imageSource = soundIcon == null ? Integer.valueOf(R.drawable.ic_sound_default) : soundIcon;
            RequestBuilder<Drawable> request = requestManager.asDrawable().load(imageSource);
            request.centerCrop().error(R.drawable.ic_sound_default).into(view);
        }
        if ((0x302L & dirtyFlags) != 0L) {
            this.soundInfoContainer.setVisibility(infoVisibility);
            cancelBtn.setVisibility(actionsVisibility);
            confirmBtn.setVisibility(actionsVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            TextViewBindingAdapter.setText(soundNameTv, soundName);
        }
    }

    /**
     * True while any bit is still in the mask, including one set after the last pass began.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id passed to updateStateFlowRegistration in executeBindings,
        // and each handler sets the bit with the same number: id 0 sets 0x1 and id 7 sets 0x80.
        switch (localFieldId) {
            case 0 :
            return onChangeViewModelPlayingFlow((StateFlow) object, fieldId);
            case 1 :
            return onChangeViewModelPathFlow((StateFlow) object, fieldId);
            case 2 :
            return onChangeViewModelErrorFlow((StateFlow) object, fieldId);
            case 3 :
            return onChangeViewModelPreviewingFlow((StateFlow) object, fieldId);
            case 4 :
            return onChangeViewModelSavingFlow((StateFlow) object, fieldId);
            case 5 :
            return onChangeViewModelExportingFlow((StateFlow) object, fieldId);
            case 6 :
            return onChangeViewModelSoundFlow((StateFlow) object, fieldId);
            case 7 :
            return onChangeViewModelTrimRangeFlow((StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlayingFlow(StateFlow viewModelPlayingFlow, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true tells the base class to schedule a
        // rebind, while any other fieldId is ignored; the seven handlers below follow the same
        // pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPathFlow(StateFlow viewModelPathFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorFlow(StateFlow viewModelErrorFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPreviewingFlow(StateFlow viewModelPreviewingFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSavingFlow(StateFlow viewModelSavingFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExportingFlow(StateFlow viewModelExportingFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSoundFlow(StateFlow viewModelSoundFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrimRangeFlow(StateFlow viewModelTrimRangeFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows the variable does not belong here.
        if (6 == variableId) {
            setViewModel((DrateNexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable DrateNexViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 8 makes every flow section run on the next pass, re-reading and re-registering
            // the flows from the new view model; a null view model gives each section its
            // null-flow defaults.
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of variable id 6 before the rebind is requested.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        // Every case reads this.viewModel at tap time and does nothing while it is null, so taps
        // before setViewModel have no effect.
        switch (sourceId) {
            case 1: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Launches in the view model's scope with the default start and no extra
                    // context, so the coroutine belongs to the view model rather than to this
                    // binding.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnBackCoroutine(viewModel, null));
                }
                break;
            }
            case 2: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // pickingIcon is set before the coroutine starts. It becomes true here, false
                    // for import and record, and is left untouched for back, save, the saving
                    // toggle and play.
                    viewModel.pickingIcon = true;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnChangeAvatarCoroutine(viewModel, null));
                }
                break;
            }
            case 3: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pickingIcon = false;
                    // Case 5 launches the same import coroutine, and both cases clear pickingIcon
                    // first.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportAudioCoroutine(viewModel, null));
                }
                break;
            }
            case 4: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pickingIcon = false;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordSoundCoroutine(viewModel, null));
                }
                break;
            }
            case 5: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pickingIcon = false;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportAudioCoroutine(viewModel, null));
                }
                break;
            }
            case 6: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveSoundCoroutine(viewModel, null));
                }
                break;
            }
            case 7: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The cast unboxes savingFlow's current value, so that value must be non-null;
                    // its negation is written to savingState.
                    viewModel.savingState.setValue(!(Boolean) viewModel.savingFlow.getValue());
                }
                break;
            }
            case 8: {
                DrateNexViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TogglePlayPauseCoroutine(viewModel, null));
                }
                break;
            }
            default:
                break;
        }
    }
}
