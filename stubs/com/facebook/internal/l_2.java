// Stand-in for the Facebook SDK (obfuscated): internal FeatureManager and its Callback.
package com.facebook.internal;

public final class l_2 {
    public interface a_2 {
        void e(boolean enabled);
    }
}
