// Stand-in for the IAB Open Measurement (OMID) SDK's debug flag holder: a = log its messages.
package k2;

public final class a_2 {
    public static boolean a;
}
