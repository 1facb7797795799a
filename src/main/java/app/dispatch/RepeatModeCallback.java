package app.dispatch;

import m9.b1_2;

/**
 * Here mode is the value passed on, not a branch selector: the repeat mode sent to listeners, or
 * U's argument.
 */
public final class RepeatModeCallback implements l.a_2, za.p_2.a_2 {

    public final int mode;

    public RepeatModeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object object) {
        int repeatMode = this.mode;
        b1_2.c_2 listener = (b1_2.c_2) object;
        int playerValue = m9.b0_2.h0;
        listener.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final Object apply(Object object) {
        ((n1.a_2) object).U(this.mode);
        return null;
    }
}
