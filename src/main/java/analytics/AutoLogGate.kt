/*
 * Computes a yes/no gate for automatic event logging. It returns false if the crash guard has
 * flagged this object, the SDK reports initialized, f0_2.x() is true, or anything throws.
 * Otherwise it asks AutoLogCache once and reuses the cached answer. The cache step is guarded
 * separately, so its failure only makes this call return false.
 */
package analytics

import com.facebook.internal.f0_2

import guard.ObjectCrashGuard

import sdk.SdkHolder

object AutoLogGate {

    /**
     * Three event names exposed as a static field for Java callers.
     */
    @JvmField
    val eventNames: Set<String> = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe"
    )

    @JvmStatic
    fun isAutoLogEnabled(): Boolean {
        if (ObjectCrashGuard.isObjectCrashing(AutoLogGate::class.java)) return false
        try {
            if (SdkHolder.isInitialized(SdkHolder.applicationContext)) return false
            if (f0_2.x()) return false
            var enabled = false
            if (!ObjectCrashGuard.isObjectCrashing(AutoLogCache::class.java)) {
                try {
                    // Resolve once and cache the result
                    if (AutoLogCache.isAvailable == null) {
                        val context = SdkHolder.applicationContext
                        AutoLogCache.isAvailable = AutoLogCache.resolve(context) != null
                    }
                    enabled = AutoLogCache.isAvailable ?: false
                } catch (t: Throwable) {
                    // The failure is charged to AutoLogCache rather than to this object, and this
                    // call yields false.
                    ObjectCrashGuard.handleThrowable(AutoLogCache::class.java, t)
                    enabled = false
                }
            }
            return enabled
        } catch (t: Throwable) {
            ObjectCrashGuard.handleThrowable(AutoLogGate::class.java, t)
        }
        return false
    }
}
