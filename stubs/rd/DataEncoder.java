// Stand-in for Firebase (obfuscated): firebase-encoders' DataEncoder, which the code reaches only through a field (y8.b_2.a), never by name.
package rd;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void a(Object value, Writer writer) throws b_2, IOException;
}
