// Stand-in for the Facebook SDK's DeviceAuthDialog (n and q are its obfuscated members; they do nothing here).
package com.facebook.login;

public class DeviceAuthDialog {
    public static int n;

    public void n() {
    }

    public void q() {
    }
}
