// Stand-in for Google datatransport (obfuscated, behind Firebase): scheduling.jobscheduling.Uploader (event store, health-metrics counter).
package h9;

public class h_2 {
    public i9.n_2 c;
    public i9.n_2 i;
}
