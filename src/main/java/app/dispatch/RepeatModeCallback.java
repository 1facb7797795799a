package app.dispatch;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Here mode is the value passed on, not a branch selector: the repeat mode sent to listeners, or
 * setVersion's argument.
 */
public final class RepeatModeCallback implements androidx.arch.core.util.Function, ListenerSet.Event {

    public final int mode;

    public RepeatModeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object object) {
        int repeatMode = this.mode;
        Player.Listener listener = (Player.Listener) object;
        listener.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final Object apply(Object object) {
        ((SupportSQLiteDatabase) object).setVersion(this.mode);
        return null;
    }
}
