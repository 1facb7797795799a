// Stand-in for Google datatransport (obfuscated, behind Firebase): EventInternal's builder (it builds
// nothing here).
package a9;

import java.util.Map;

public final class h_2 {
    public static final class a_2 {
        public Map<String, String> f;
        public Long d;
        public Long e;
        public Integer b;

        public a_2 d(String transportName) {
            return this;
        }

        public a_2 c(l_2 encodedPayload) {
            return this;
        }

        public m_2 b() {
            return null;
        }
    }
}
