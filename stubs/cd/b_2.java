// Stand-in for Firebase (obfuscated): a merged lambda class used as a datatransport cursor function (it does nothing here).
package cd;

import i9.n_2;

public final class b_2 implements n_2.a_2 {
    public b_2(Object target, int kind) {
    }

    @Override
    public Object apply(Object value) {
        return null;
    }
}
