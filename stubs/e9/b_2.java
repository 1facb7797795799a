// Stand-in for Google datatransport (obfuscated, behind Firebase): GlobalMetrics.
package e9;

public final class b_2 {
    public b_2(e_2 storageMetrics) {
    }
}
