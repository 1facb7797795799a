// Stand-in for Google datatransport (obfuscated, behind Firebase): StorageMetrics.
package e9;

public final class e_2 {
    public e_2(long currentCacheSizeBytes, long maxCacheSizeBytes) {
    }
}
