// Stand-in for Google datatransport (obfuscated, behind Firebase): backend.cct's LogResponse (it parses
// nothing here).
package z8;

import java.io.IOException;
import java.io.Reader;

public final class n_2 {
    public long a;

    public static n_2 a(Reader reader) throws IOException {
        return new n_2();
    }
}
