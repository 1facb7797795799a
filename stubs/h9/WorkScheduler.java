// Stand-in for Google datatransport (obfuscated, behind Firebase): WorkScheduler, which the code reaches only through fields (g9.a_2.a, h9.j_2.c), never by name.
package h9;

public interface WorkScheduler {
    void b(a9.r_2 transportContext, int attemptNumber);
}
