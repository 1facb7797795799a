// Stand-in for Google datatransport (obfuscated, behind Firebase): Clock, which the code reaches only through a field (i9.n_2.d), never by name.
package i9;

public interface Clock {
    long a();
}
