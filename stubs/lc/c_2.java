// Stand-in for an internal class of Google Play services (obfuscated) that its factory creates.
package lc;

public class c_2 {
}
