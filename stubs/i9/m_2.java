// Stand-in for Google datatransport (obfuscated, behind Firebase): a SQLiteEventStore lambda reading the metrics time window (it reads nothing here).
package i9;

public final class m_2 implements n_2.a_2 {
    public m_2(long now) {
    }

    @Override
    public Object apply(Object cursor) {
        return null;
    }
}
