// Stand-in for Google datatransport (obfuscated, behind Firebase): EncodedPayload.
package a9;

public final class l_2 {
    public final x8.b_2 a;
    public final byte[] b;

    public l_2(x8.b_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
