// Stand-in for Google datatransport (obfuscated, behind Firebase): synchronization.SynchronizationException.
package j9;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
