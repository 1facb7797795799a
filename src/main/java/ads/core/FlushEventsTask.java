package ads.core;

/**
 * Moves the stats events buffered in memory into an entry of their own, so that the next upload
 * takes them. Run on the disk executor when the app goes to the background.
 */
public final class FlushEventsTask implements Runnable {
    @Override
    public final void run() {
        MemoryResourceStore log = StatsManager.instance.logBuffer;
        synchronized (log) {
            log.flushBuffer();
        }
    }
}
