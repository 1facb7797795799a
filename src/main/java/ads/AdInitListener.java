/*
 * Implements the mobile ads SDK's initialization-complete callback. onInitializationComplete
 * receives the status and reads App.instance.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zensarex.memeairhorn.App;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        App app = App.instance;
    }
}
