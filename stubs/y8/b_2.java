// Stand-in for Google datatransport (obfuscated, behind Firebase): backend.cct.CctTransportBackend (its
// encoder and read timeout) with its HttpRequest and HttpResponse.
package y8;

import java.net.URL;

public class b_2 {
    public rd.DataEncoder a;
    public int g;

    public static class a_2 {
        public URL a;
        public Object b;
        public String c;
    }

    public static class b_3 {
        public b_3(int code, URL redirectUrl, long nextRequestMillis) {
        }
    }
}
