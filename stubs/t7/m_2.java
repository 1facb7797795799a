// Stand-in for the Facebook SDK (obfuscated): FacebookSdk (c() = its executor, running tasks at once here).
package t7;

import java.util.concurrent.Executor;

public final class m_2 {
    public static m_2 a;

    public static Executor c() {
        return Runnable::run;
    }
}
