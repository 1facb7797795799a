/*
 * Abstract binding for the home layout that exposes the add button, the sounds list and a view
 * model slot. Subclasses implement setViewModel, while getViewModel only returns whatever
 * mViewModel holds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syderex.baselibrary.widgets.RippleImageView;
import com.zensarex.memeairhorn.ui.home.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {

    /**
     * Read by getViewModel; nothing in this class assigns it, so it stays null until a subclass
     * does.
     */
    public HomeViewModel mViewModel;

    @NonNull
    public final RippleImageView addButton;


    @NonNull
    public final RecyclerView soundsList;



    public HomeBinding(Object _bindingComponent, View _root, RippleImageView addButton, RecyclerView soundsList) {
        // Registers no observed local fields.
        super(_bindingComponent, _root, 0);
        this.addButton = addButton;

        this.soundsList = soundsList;
    }

    public  abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}
