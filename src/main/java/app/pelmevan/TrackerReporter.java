/*
 * Sends tracker URLs by HTTP GET and keeps the ones to retry. At construction it loads the saved
 * list on an io thread, adds its network URLs to pendingTrackers on the main thread and flushes
 * them. When a lifecycle tracker exists, it also flushes on every foreground. A flush clears the
 * list, saves it empty and resends a snapshot. TrackerResponseHandler then puts retryable failures
 * back through queueTracker and drops the rest through removeTracker. Changes to the list run on
 * the main thread and saves on an io thread.
 */
package app.pelmevan;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;

import ads.core.CallbackDispatcher;
import ads.core.HttpGetRequest;
import app.logging.Log2;

/**
 * Sends tracker URLs and keeps failed ones in pendingTrackers. The list is mirrored to
 * fenreria.report_failed_trackers so it survives restarts.
 */
public final class TrackerReporter
{
    /**
     * sendTrackers sends a URL found here only when it is also pending.
     */
    public final ArrayList<String> knownTrackers;
    /**
     * URLs waiting to be resent; each add, remove or clear is followed by a save of the whole
     * list.
     */
    public final ArrayList<String> pendingTrackers;
    /**
     * Told of each 200 response and each retryable failure; TrackerResponseHandler copies the list
     * before calling.
     */
    public final LinkedList<TrackerListener> listeners;

    public TrackerReporter() {
        this.knownTrackers = new ArrayList<String>();
        this.pendingTrackers = new ArrayList<String>();
        this.listeners = new LinkedList<TrackerListener>();
        // Loads the trackers that failed in an earlier session.
        final ObservableOnSubscribe loadTask = new ObservableOnSubscribe<String[]>() {
            @Override
            public final void subscribe(final ObservableEmitter emitter) {
                final int flags = AdSdk.initFlags;
                // Before AdSdk.initialize stores the application, nothing is read and the
                // observable only completes.
                final Context context = AdSdk.InstanceHolder.instance.application;
                Object result = null;
                if (context != null) {
                    String json;
                    try {
                        final StringBuilder content = new StringBuilder();
                        final InputStream stream = context.openFileInput("fenreria.report_failed_trackers");
                        if (stream != null) {
                            final InputStreamReader streamReader = new InputStreamReader(stream);
                            final BufferedReader reader = new BufferedReader(streamReader);
                            String line;
                            // Lines are joined with no separator, which the JSON array does not
                            // need.
                            while ((line = reader.readLine()) != null) {
                                content.append(line);
                            }
                            stream.close();
                        }
                        json = content.toString();
                    }
                    catch (FileNotFoundException e) {
                        // A missing file, as on a first run, ends with no emission.
                        Log.e("SerializeObject", "FileNot Found in ReadSettings filename = " + "fenreria.report_failed_trackers");
                        json = null;
                    }
                    catch (IOException e) {
                        Log.e("SerializeObject", "IO Error in ReadSettings filename = " + "fenreria.report_failed_trackers");
                        json = null;
                    }
                    if (json != null) {
                        final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                        try {
                            // Malformed JSON is ignored, so result stays null and nothing is
                            // emitted.
                            result = gson.fromJson(json, String[].class);
                        }
                        catch (JsonSyntaxException e) {}
                    }
                }
                final String[] array = (String[]) result;
                if (array != null) {
                    emitter.onNext(array);
                }
                emitter.onComplete();
            }
        };
        new ObservableCreate<>(loadTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(final Object o) {
                // Only URLs that URLUtil.isNetworkUrl accepts are kept, and they are added without
                // a duplicate check.
                for (final String s : (String[]) o) {
                    if (URLUtil.isNetworkUrl(s)) {
                        TrackerReporter.this.pendingTrackers.add(s);
                    }
                }
                TrackerReporter.this.flushPending();
            }
        });
        final int flags = AdSdk.initFlags;
        final ActivityTracker activityTracker = AdSdk.InstanceHolder.instance.lifecycleTracker;
        // Foreground flushing is set up only if the tracker exists when this singleton is built;
        // calling getInstance before AdSdk.initialize leaves it out for the life of the process.
        if (activityTracker != null) {
            final ForegroundListener foregroundListener = new ForegroundListener() {
                @Override
                public final void onForeground() {
                    TrackerReporter.this.flushPending();
                }

                @Override
                public final void onBackground() {
                }
            };
            activityTracker.listeners.add(foregroundListener);
        }
    }

    /**
     * ReporterHolder builds the instance on first use, so the constructor's loading and listener
     * setup happen once.
     */
    public static synchronized TrackerReporter getInstance() {
        return ReporterHolder.instance;
    }

    /**
     * Sends each URL that is not in knownTrackers or is still pending; a URL known but not pending
     * is skipped, and a non-network URL is only logged. Each send first subscribes an
     * AppendLimitedTask on the main thread with empty handlers, then starts its own GET.
     */
    public final void sendTrackers(final String[] array) {
        for (final String s : array) {
            if (!this.knownTrackers.contains(s) || this.pendingTrackers.contains(s)) {
                if (!URLUtil.isNetworkUrl(s)) {
                    Log2.log("a", "invalid tracker: " + s);
                }
                else {
                    final AppendLimitedTask sendTask = new AppendLimitedTask(this, s);
                    final Observable sendObservable = new ObservableCreate<>(sendTask).subscribeOn(AndroidSchedulers.mainThread());
                    final Consumer onNext = Functions.emptyConsumer();
                    final Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                    final Action onComplete = Functions.EMPTY_ACTION;
                    sendObservable.subscribe(onNext, onError, onComplete);
                    // The request runs on Schedulers.io(). Responses go to
                    // TrackerResponseHandler and errors to the CallbackDispatcher.
                    final HttpGetRequest request = new HttpGetRequest(s, null);
                    final Single requestSingle = new SingleCreate<>(request).subscribeOn(Schedulers.io());
                    final Scheduler mainThread = AndroidSchedulers.mainThread();
                    final Single observed = new SingleObserveOn<>(requestSingle, mainThread);
                    final TrackerResponseHandler responseHandler = new TrackerResponseHandler(this, s);
                    final CallbackDispatcher errorHandler = new CallbackDispatcher(1, this, s);
                    observed.subscribe(new ConsumerSingleObserver<>(responseHandler, errorHandler));
                }
            }
        }
    }

    public final void flushPending() {
        // An empty list means nothing to save or send.
        if (this.pendingTrackers.size() == 0) {
            return;
        }
        // The snapshot is taken before the clear task is subscribed, so the send loop still covers
        // every URL that was pending.
        final String[] array = this.pendingTrackers.toArray(new String[0]);
        final int length = array.length;
        final ClearTrackersTask clearTask = new ClearTrackersTask(this);
        // After the list is cleared and saved empty, URLs that fail again come back one at a time
        // through queueTracker, and each add rewrites the file.
        new ObservableCreate<>(clearTask).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).subscribe(new SaveTrackersConsumer(this));
        this.sendTrackers(array);
    }

    /**
     * Adds url on the main thread if absent and saves the whole list on an io thread. If url is
     * already pending, nothing is emitted and no save happens.
     */
    public final void queueTracker(final String url) {
        final ObservableOnSubscribe addTask = new ObservableOnSubscribe<String[]>() {
            @Override
            public final void subscribe(final ObservableEmitter emitter) {
                if (!TrackerReporter.this.pendingTrackers.contains(url)) {
                    TrackerReporter.this.pendingTrackers.add(url);
                    TrackerReporter.this.pendingTrackers.size();
                    final ArrayList<String> pending = TrackerReporter.this.pendingTrackers;
                    emitter.onNext(pending.toArray(new String[pending.size()]));
                    emitter.onComplete();
                }
            }
        };
        new ObservableCreate<>(addTask).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override
            public final void accept(final Object o) {
                final String[] array = (String[]) o;
                TrackerReporter.saveFailedTrackers(TrackerReporter.this, array);
            }
        });
    }

    /**
     * Removes url, saves the remaining list, then runs FlushRunnable on completion; an
     * absent url skips the save.
     */
    public static void removeTracker(final TrackerReporter trackerReporter, final String url) {
        final RemoveTrackerTask removeTask = new RemoveTrackerTask(trackerReporter, url);
        // Removal runs on the main thread and the save on an io thread; completion comes back to
        // the main thread, where FlushRunnable runs.
        final Observable removeObservable = new ObservableCreate<>(removeTask).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
        final SaveTrackersWithLog saveConsumer = new SaveTrackersWithLog(trackerReporter);
        final Observable savedObservable = removeObservable.doOnNext(saveConsumer).observeOn(AndroidSchedulers.mainThread());
        final Log2 onNext = new Log2();
        final Consumer<Throwable> onError = Throwable::printStackTrace;
        final FlushRunnable onComplete = new FlushRunnable(trackerReporter);
        savedObservable.subscribe(onNext, onError, onComplete);
    }

    /**
     * Overwrites the file with the array as a JSON string array; mode 0 is Context.MODE_PRIVATE,
     * which replaces earlier content. Does nothing before initialize has stored the application,
     * and write errors are printed, not thrown.
     */
    public static void saveFailedTrackers(final TrackerReporter trackerReporter, final String[] array) {
        final int flags = AdSdk.initFlags;
        final Context appContext = AdSdk.InstanceHolder.instance.application;
        if (appContext != null) {
            final String json = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(array);
            OutputStreamWriter writer = null;
            FileOutputStream stream = null;
            try {
                stream = appContext.openFileOutput("fenreria.report_failed_trackers", 0);
                writer = new OutputStreamWriter(stream);
                writer.write(json);
                writer.flush();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    if (stream != null) {
                        stream.close();
                    }
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Lazy holder: the JVM builds the reporter once, on first access through getInstance.
     */
    public static final class ReporterHolder
    {
        public static final TrackerReporter instance;

        static {
            instance = new TrackerReporter();
        }
    }

    /**
     * Callbacks for listeners: onTrackerSent on a 200 response, onTrackerFailed on a status that
     * is queued for retry.
     */
    public interface TrackerListener
    {
        void onTrackerSent();

        void onTrackerFailed();
    }

}
