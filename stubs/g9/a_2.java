// Stand-in for Google datatransport (obfuscated, behind Firebase): scheduling.DefaultScheduler (event store, work scheduler).
package g9;

public class a_2 {
    public h9.WorkScheduler a;
    public i9.n_2 d;
}
