// Stand-in for Google datatransport (obfuscated, behind Firebase): ClientHealthMetricsStore.
package i9;

public interface d_2 {
    e9.a_2 E();
}
