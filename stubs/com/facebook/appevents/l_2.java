// Stand-in for the Facebook SDK (obfuscated): an app-events settings callback.
package com.facebook.appevents;

public final class l_2 {
}
