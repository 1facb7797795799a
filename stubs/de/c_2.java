// Stand-in for Firebase (obfuscated): platform-info's GlobalLibraryVersionRegistrar (b = the shared instance).
package de;

public class c_2 {
    public static volatile c_2 b;
}
