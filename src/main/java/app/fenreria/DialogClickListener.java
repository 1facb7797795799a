/*
 * Routes one click to a target chosen at construction; kind decides how target is cast and which
 * of its methods is called.
 */
package app.fenreria;

import android.app.Dialog;
import android.view.View;

import com.facebook.login.DeviceAuthDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only 0 is handled on its own branch. A target that does not match its kind makes onClick
     * throw ClassCastException.
     */
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    public DialogClickListener(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // kind 0 holds a Dialog, any other kind a DeviceAuthDialog
        switch (this.kind) {
            case 0:
                ((Dialog) this.target).dismiss();
                return;
            default:
                ((DeviceAuthDialog) this.target).n();
                return;
        }
    }
}
