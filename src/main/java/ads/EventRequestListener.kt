/*
 * Receives AppsFlyer event-logging results and ignores both success and error.
 */
package ads

import com.appsflyer.attribution.AppsFlyerRequestListener

class EventRequestListener : AppsFlyerRequestListener {
    override fun onSuccess() {
    }

    override fun onError(i: Int, s: String) {
    }
}
