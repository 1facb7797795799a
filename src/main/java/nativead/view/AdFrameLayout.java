/*
 * Abstract FrameLayout base that only passes the context up.
 */
package nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdFrameLayout extends FrameLayout {

    public AdFrameLayout(Context context) {
        super(context);
    }
}
