// Stand-in for the InMobi SDK (obfuscated): an internal interface.
package com.inmobi.media;

public interface y_2 {
    void finish();
}
