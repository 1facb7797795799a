// Stand-in for Firebase Installations' FirebaseInstallationsRegistrar (its component factory builds nothing here).
package com.google.firebase.installations;

import cd.u_2;

public class FirebaseInstallationsRegistrar {
    public static Object a(u_2 container) {
        return null;
    }
}
