// Stand-in for Google datatransport (obfuscated, behind Firebase): LogEventDropped and its Reason.
package e9;

public final class c_2 {
    public c_2(long eventsDroppedCount, a_2 reason) {
    }

    public enum a_2 {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
