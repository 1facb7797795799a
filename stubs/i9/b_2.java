// Stand-in for Google datatransport (obfuscated, behind Firebase): PersistedEvent.
package i9;

public final class b_2 {
    public b_2(long id, a9.r_2 transportContext, a9.m_2 event) {
    }
}
