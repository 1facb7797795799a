// Stand-in for Firebase (obfuscated): platform-info's LibraryVersion.
package de;

public class d_2 {
}
