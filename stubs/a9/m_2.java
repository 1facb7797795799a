// Stand-in for Google datatransport (obfuscated, behind Firebase): EventInternal.
package a9;

import java.util.Map;

public abstract class m_2 {
    public abstract String g();

    public abstract long e();

    public abstract long h();

    public abstract l_2 d();

    public abstract Integer c();

    public abstract Map<String, String> b();
}
