// Stand-in for Google datatransport (obfuscated, behind Firebase): TimeWindow.
package e9;

public final class f_2 {
}
