// Stand-in for Google datatransport (obfuscated, behind Firebase): a SQLiteEventStore lambda joining the
// chunked payload bytes of an event (it reads nothing here).
package j1;

import i9.n_2;

public final class e_2 implements n_2.a_2 {
    public e_2(int kind) {
    }

    @Override
    public Object apply(Object cursor) {
        return null;
    }
}
