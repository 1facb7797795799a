// Stand-in for Google datatransport (obfuscated, behind Firebase): Encoding.
package x8;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
