package jc;

import android.content.Context;
import android.content.Intent;

/**
 * Shared helpers of the SDK's click handling.
 */
public final class DateFormats {

    /**
     * Starts the activity of the intent; false when no activity can take it.
     */
    public static boolean e(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
