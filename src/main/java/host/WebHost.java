package host;

import android.content.Intent;

/**
 * A web view that hears the result of an activity it started.
 */
public interface WebHost {
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
