/*
 * Refreshes cached offline HTML configs when the app goes to the background. The constructor
 * registers an activity lifecycle listener only in the process whose name matches the package.
 * That listener counts started activities, and once the count falls to zero and two hours have
 * passed, it reads configs from cache, sorts and filters them, and hands the remainder to
 * downloadNext. downloadNext prefetches one config at a time through storage and chains the next
 * prefetch from the listener callback. The updating flag, checked while synchronized on this
 * scheduler, keeps a second run from starting while a chain is still active.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * periodic task
 * refresh the resource cached
 */
public final class CacheUpdateScheduler {

    /**
     * Supplies the configs map and the lookup by HTML URL that each background run reads from.
     */
    public ConfigStore cache;

    /**
     * Supplies the asset cache path for the cached-file check and performs the HTML prefetches.
     */
    public OfflineManager storage;

    public Context context;

    /**
     * True from the start of a run until downloadNext exhausts its iterator; a stop callback that
     * sees it set logs and returns.
     */
    public boolean updating = false;

    /**
     * Wall-clock millis of the last attempted run; it starts at 0, so the first background
     * transition always passes the two-hour check.
     */
    public long lastUpdateTime = 0;

    public CacheUpdateScheduler(Application application, OfflineManager storage, ConfigStore cache) {

        if (application != null) {
            context = application.getApplicationContext();
            boolean mainProcess = false;
            String pn = null;

            // On Android P and later the platform reports the process name directly, and any
            // non-empty name skips the /proc fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pn = Application.getProcessName();
                if (pn != null && pn.length() > 0) {
                    mainProcess = true;
                }
            }

            if (!mainProcess) {
                try {
                    // Fallback for older versions or an empty name: the first line of
                    // /proc/<pid>/cmdline. Any read failure, including an empty file, leaves the
                    // name null, so the callbacks are not registered.
                    File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
                    BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
                    pn = mBufferedReader.readLine().trim();
                    mBufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    pn = null;
                }
            }

            // TextUtils.equals returns false for a null name, so registration happens only when
            // the name is exactly the package name.
            if (TextUtils.equals(pn, context.getPackageName())) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

        this.storage = storage;
        this.cache = cache;
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Started minus stopped activities; zero after a stop means no activity of this app is
        // visible.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            boolean hasForegrounded = startedCount > 0;
            if (!hasForegrounded) {
                // 2 * 3600000 ms is two hours. The stamp is taken before the busy and network
                // checks, so an attempt skipped by either still waits another two hours.
                if ((System.currentTimeMillis() - lastUpdateTime) > (2 * 3600000)) {
                    lastUpdateTime = System.currentTimeMillis();
                    synchronized (CacheUpdateScheduler.this) {
                        if (updating) {
                            Log.e("z2", "already updating.");
                            return;
                        }

                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            Log.e("z2", "network not avaliable.");
                            return;
                        }

                        updating = true;
                        long now = System.currentTimeMillis();
                        if (lastUpdateTime == 0) {
                            lastUpdateTime = now;
                        }

                            /*
                            1. get all configs
                            2. sort configs order by lasted-update-config first
                            3. filter the configs
                            4. take configs by max-update-count-per-time
                            5. update the taken-configs in queue-order
                             */

                        // 1. get all configs
                        Collection<OfflineConfig> allConfigs = cache.configs.values();
                        // 2. sort configs order by last modified create first
                        Collection<File> allConfigFiles = new LinkedList<>();
                        // Maps each HTML file path back to its config's HTML URL, because the sort
                        // works on File objects and each config has to be found again afterwards.
                        HashMap<String, String> configFileMapper = new HashMap<>();
                        for (OfflineConfig config : allConfigs) {
                            String filePath = null;
                            if (config.getHtml() != null) {
                                filePath = config.getHtml().getPath();
                            }
                            if (filePath != null) {
                                File htmlFile = new File(filePath);
                                allConfigFiles.add(htmlFile);
                                configFileMapper.put(filePath, config.getHtmlUrl());
                            }
                        }

                        // The raw cast works because allConfigFiles is a LinkedList; the order is
                        // whatever OfflineCacheUtils.LastModifiedComparator defines for these
                        // files.
                        Collections.sort((List) allConfigFiles, new OfflineCacheUtils.LastModifiedComparator());
                        List<OfflineConfig> configs = new ArrayList<>();
                        for (File file : allConfigFiles) {
                            // The file is looked up by its absolute path, and a config that
                            // cache.getConfig no longer returns for that URL is dropped.
                            String htmlUrl = configFileMapper.get(file.getAbsolutePath());
                            OfflineConfig config = cache.getConfig(htmlUrl);
                            if (config != null) {
                                configs.add(config);
                            }
                        }

                        // 3. filter the configs
                        for (OfflineConfig offlineConfig : configs) {
                            Objects.toString(offlineConfig);
                        }

                        Iterator<OfflineConfig> iterator = configs.iterator();
                        while (iterator.hasNext()) {
                            OfflineConfig config = iterator.next();
                            // A config failing isValid skips the remaining checks and so stays in
                            // the list.
                            if (!config.isValid()) {
                                continue;
                            }

                            OfflineConfig.AssetConfig html = config.getHtml();
                            // 60 * 60000 ms is one hour. An HTML asset updated 20 minutes ago is
                            // removed, while one updated 90 minutes ago goes on to the cache
                            // check.
                            boolean nonExpired = html != null && (System.currentTimeMillis() - html.getUpdateTime()) < (60 * 60000);
                            if (nonExpired) {
                                long diff = (System.currentTimeMillis() - config.getHtml().getUpdateTime()) / 1000;
                                iterator.remove();
                                continue;
                            }

                            OfflineManager manager = CacheUpdateScheduler.this.storage;
                            OfflineConfig.AssetConfig asset = config.getHtml();
                            // A config is kept when it has no HTML asset, no asset URL, or a
                            // cached file for that URL already in the asset store; otherwise it is
                            // removed from the run.
                            boolean keep = asset == null || asset.getUrl() == null || OfflineCacheUtils.findCachedFile(manager.assetStore.cachePath, asset.getUrl(), true) != null;
                            if (keep) {
                                continue;
                            }

                            iterator.remove();
                        }

                        int max = 0;
                        configs.size();
                        configs = configs.subList(0, Math.min(configs.size(), max));
                        configs.size();

                        // 5. sequential execution
                        downloadNext(configs.iterator());
                    }
                }
            }

        }
    };

    /**
     * Recursion runs through the prefetch listener: each callback, found or skipped, asks for the
     * next config, so prefetches run strictly one after another. An empty iterator ends the run by
     * clearing updating, and nothing else here clears it, so a prefetch that never calls back
     * leaves the scheduler busy.
     */
    public final void downloadNext(final Iterator<OfflineConfig> iterator) {
        if (!iterator.hasNext()) {
            System.currentTimeMillis();
            updating = false;
            return;
        }

        final OfflineConfig config = iterator.next();
        final long starTime = System.currentTimeMillis();
        // Both outcomes continue the chain the same way, so a skipped resource does not stop the
        // remaining configs.
        storage.prefetchHtml(config.getHtmlUrl(), new HtmlResourceLoader.ResourceListener() {
            @Override
            public void onResourceFound(String url) {
                System.currentTimeMillis();
                downloadNext(iterator);
            }

            @Override
            public void onResourceSkipped(String url) {
                config.getHtmlUrl();
                System.currentTimeMillis();
                downloadNext(iterator);
            }
        });
    }

}
