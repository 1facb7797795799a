// Stand-in for Google datatransport (obfuscated, behind Firebase): scheduling.jobscheduling.WorkInitializer (event store, work scheduler).
package h9;

public class j_2 {
    public i9.n_2 b;
    public WorkScheduler c;
}
