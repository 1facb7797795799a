// Stand-in for Google datatransport (obfuscated, behind Firebase): util.PriorityMapping.
package l9;

public final class a_2 {
    public static int a(int priority) {
        return priority;
    }
}
