/*
 * A single-thread scheduled executor whose one shared instance is created lazily through
 * SingletonHolder. The executor's queue is unbounded, so tasks are rejected only after shutdown,
 * and the discard policy then drops them silently instead of throwing.
 */
package ads.core;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundExecutor extends ScheduledThreadPoolExecutor {
    public static final int NO_DELAY;

    static {
        NO_DELAY = 0;
    }

    public BackgroundExecutor() {
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }

    public static final class SingletonHolder {
        /**
         * Built the first time SingletonHolder is accessed, under the JVM's class-initialization
         * rules, so concurrent first callers share one executor.
         */
        public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }
}
