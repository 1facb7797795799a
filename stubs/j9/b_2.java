// Stand-in for Google datatransport (obfuscated, behind Firebase): synchronization.SynchronizationGuard and its CriticalSection.
package j9;

public interface b_2 {
    interface a_2 {
        Object execute();
    }
}
