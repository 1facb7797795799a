/*
 * Receives the result of one AdImageView's image request and marks that view's image loaded, which
 * stops reloads on reattach; onFinished does nothing.
 */
package nativead.view;

import android.graphics.drawable.Drawable;

import ads.core.ResultListener;

public final class ImageLoadCallback implements ResultListener {
    public final AdImageView owner;

    public ImageLoadCallback(AdImageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object object) {
        Drawable drawable = (Drawable) object;
       owner.imageLoaded = true;
    }

    @Override
    public final void onFinished() {
    }
}
