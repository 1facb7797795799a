/*
 * Abstract favorites binding that holds the header and list views, assigned once by the
 * constructor; subclasses add the remaining views and implement refreshLayout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FavoriteBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat headerLayout;


    @NonNull
    public final RecyclerView favoritesList;

    public FavoriteBindingBase(Object _bindingComponent, View _root, LinearLayoutCompat headerLayout, RecyclerView favoritesList) {
        // The 0 is the count of observed local fields, so no field registrations exist.
        super(_bindingComponent, _root, 0);
        this.headerLayout = headerLayout;
        this.favoritesList = favoritesList;
    }

    public abstract void refreshLayout();
}
