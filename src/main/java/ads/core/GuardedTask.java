/*
 * Base class for tasks that run only while the owner's player holder has a decoder. run reads that
 * decoder under the holder's lock and calls the subclass's doWork only when it is non-null.
 */
package ads.core;

// Runs doWork() only while the owner's state is set; errors go to the default handler and are rethrown
public abstract class GuardedTask implements Runnable {
    public final CallbackDrawable owner;

    @Override
    public final void run() {
        try {
            PlayerHolder holder = this.owner.playerHolder;
            boolean hasCounters;
            // The lock covers only the read, so doWork runs unlocked and the decoder may become
            // null while it runs.
            synchronized (holder) {
                hasCounters = holder.decoder != null;
            }
            if (hasCounters) {
                doWork();
            }
        } catch (Throwable th) {
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
            // The error is rethrown after the default handler sees it, so the thread or executor
            // running the task also gets it.
            throw th;
        }
    }

    public GuardedTask(CallbackDrawable playerOwner) {
        this.owner = playerOwner;
    }

    public abstract void doWork();
}
