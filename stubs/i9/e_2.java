// Stand-in for Google datatransport (obfuscated, behind Firebase): EventStoreConfig (a = the default config, absent here).
package i9;

public abstract class e_2 {
    public static e_2 a;
    public long b;

    public abstract int d();

    public abstract long e();
}
