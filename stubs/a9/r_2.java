// Stand-in for Google datatransport (obfuscated, behind Firebase): TransportContext (backend name, extras, priority).
package a9;

public abstract class r_2 {
    public abstract String b();

    public abstract byte[] c();

    public abstract int d();
}
