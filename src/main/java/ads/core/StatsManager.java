/*
 * Collects ad statistics events and sends them to a signed endpoint as gzip-compressed JSON.
 * Batches given to sendEvents go straight to the network pool. When an upload fails, the single
 * disk thread appends its events, one JSON object per line, to a file in the Stats directory, or
 * to the in-memory buffer if that write fails. Once the file passes 2048 bytes or the buffer
 * passes 2048 characters, it is rotated or flushed and startUpload queues a StoredLogUploadTask
 * for each pending log. Each task rebuilds the payload through buildPayload, then removes its log
 * on HTTP 200 or retains it otherwise. Every static entry point does nothing while the static
 * instance is null.
 */
package ads.core;

import android.text.TextUtils;
import android.util.Log;

import app.pelmevan.AdSdk;
import app.pelmevan.SdkUtils;
import app.pelmevan.SignedUrlBuilder;
import util.FileUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * 广告统计上报管理器。
 *
 * <p>事件先写入磁盘日志 {@link DiskLogStore}（应用 files 目录下的 {@code Stats}，
 * 不可用时改用外部缓存目录），磁盘写入失败时回退到内存缓冲
 * {@link MemoryResourceStore}。上报时将事件序列化为 JSON，
 * GZip 压缩后 POST 至签名 URL。
 *
 * <p>
 * 当日志超过 2048 字节时执行轮转并触发上报。
 * 上报成功后删除日志，失败后保留以便重试。
 * </p>
 *
 * @see com.google.gson.JsonObject
 * @see StoredLogUploadTask
 * @see UploadTask
 */
public final class StatsManager {

    /**
     * 持久化日志存储抽象接口。
     *
     * <p>
     * 定义了日志的读取、标记、删除和保留操作。
     * </p>
     */
    public interface LogStore {

        /**
         * 读取指定日志的全部内容。
         *
         * @param fileName 日志名称
         *
         * @return 日志内容，{@code null} 时不上报
         */
        String readContent(String fileName);

        /**
         * 在上报前标记指定日志。
         *
         * @param fileName 日志名称
         *
         * @return 操作是否成功
         */
        boolean markUploading(String fileName);

        /**
         * 删除指定日志，在上报成功后调用。
         *
         * @param fileName 日志名称
         *
         * @return 操作是否成功
         */
        boolean remove(String fileName);

        /**
         * 保留指定日志以便重试，在上报失败后调用。
         *
         * @param fileName 日志名称
         *
         * @return 操作是否成功
         */
        boolean retain(String fileName);
    }

    /**
     * 上报配置接口。
     *
     * <p>
     * 实现类为 {@link app.pelmevan.SignedUrlBuilder}。
     * </p>
     */
    public interface StatsConfig {
    }

    /**
     * 事件批量上报任务。
     *
     * <p>
     * 在线程池中异步执行：
     * <ol>
     *   <li>跳过无法转换为 JSON 的事件</li>
     *   <li>将事件序列化为 JSON</li>
     *   <li>GZip 压缩后 POST 到服务器</li>
     *   <li>失败时将事件持久化到磁盘</li>
     * </ol>
     *
     */
    public static final class UploadTask implements Runnable {

        /**
         * Must be a SignedUrlBuilder: run casts it for the signed URL, and buildPayload casts it
         * for the metadata.
         */
        public final StatsConfig config;

        /**
         * Events to send; if the post fails, this same array goes to saveToDiskLog, including any
         * event whose JSON conversion was skipped.
         */
        public final BaseEvent[] events;

        /**
         * 构造上报任务。
         *
         * @param config 配置依赖
         * @param events 待上报的事件数组（非空时才会执行）
         */
        public UploadTask(StatsConfig config, BaseEvent[] events) {
            this.config = config;
            this.events = events;
        }

        /**
         * 执行上报逻辑。
         *
         * <p>
         * 若事件数组为空则直接返回；否则序列化、压缩并 POST，
         * 响应非 200 或发生异常时将事件写入磁盘日志。
         * </p>
         */
        @Override
        public void run() {
            // An empty batch is neither sent nor saved.
            if (events.length == 0) {
                return;
            }
            try {

                List<JsonElement> ads = new LinkedList<>();
                for (BaseEvent event : events) {
                    // An event whose toJsonObject throws is left out of the payload but stays in
                    // events, so a failed post still hands it to saveToDiskLog, where the
                    // conversion is tried again.
                    try {
                        ads.add(event.toJsonObject());
                    } catch (Exception ignored) {
                    }
                }

                String string = buildPayload(config, (JsonElement[]) ads.toArray(new JsonElement[0]));
                byte[] rawBody = string.getBytes();
                byte[] compressed = gzipCompress(rawBody);

                int length = rawBody.length;

                // The signature is computed over the uncompressed JSON text, not over the
                // compressed bytes that are sent.
                String fullUrl = ((SignedUrlBuilder) config).buildSignedUrl(string);

                HttpClient.HttpRequestBuilder requestBuilder = new HttpClient.HttpRequestBuilder(fullUrl);

                requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");

                // gzipCompress returns null on any exception; the raw bytes are then sent, and the
                // Content-Encoding header is added only with a compressed body.
                if (compressed != null) {
                    requestBuilder.body = new ByteArrayInputStream(compressed);
                    requestBuilder.addHeader("Content-Encoding", "gzip");
                } else {
                    requestBuilder.body = new ByteArrayInputStream(rawBody);
                }

                HttpClient.HttpResponse response = requestBuilder.build().execute();
                // Only status 200 counts as success; any other code, like an exception while
                // building or executing the request, queues the whole original batch for saving on
                // the disk thread.
                if (response.statusCode != 200) {
                    saveToDiskLog(events);
                    Log.e("Stats", "UploadStats, upload failed: " + response.statusCode + ", saveEvents2Store.");
                }
            } catch (Exception e) {
                saveToDiskLog(events);

                Log.e("Stats", "UploadStats, upload failed: " + e.getMessage() + ", saveEvents2Store.");
            }
        }

    }

    /**
     * 存储日志批量上报任务。
     *
     * <p>
     * 从日志存储读取内容，按行解析为 JSON 后复用
     * 统一的上报管道（签名 → POST）。上报成功后删除日志，
     * 失败后留待下次重试。
     * </p>
     *
     */
    public static final class StoredLogUploadTask implements Runnable {

        /**
         * Cast to SignedUrlBuilder for signing and metadata, as in UploadTask.
         */
        public final StatsConfig config;

        /**
         * Either the DiskLogStore or the in-memory buffer, whichever startUpload found fileName
         * in; all four LogStore calls go to it.
         */
        public final LogStore logStore;

        public final String fileName;

        /**
         * 构造存储日志上报任务。
         *
         * @param config   配置依赖
         * @param logStore 关联的日志存储
         * @param fileName 待上报的日志名称
         */
        public StoredLogUploadTask(StatsConfig config, LogStore logStore, String fileName) {
            this.config = config;
            this.logStore = logStore;
            this.fileName = fileName;
        }

        /**
         * 执行存储日志上报逻辑。
         *
         * <p>
         * 读取日志 → 解析行 → 组装载荷 → GZip 压缩 → POST。
         * 成功后删除日志，失败后保留供下次重试。
         * </p>
         */
        @Override
        public void run() {
            // The log is marked before it is read; when readContent returns null, the method
            // returns right after, so neither remove nor retain is called for that name.
            logStore.markUploading(fileName);
            try {
                String contents = logStore.readContent(fileName);
                if (contents == null) {
                    return;
                }

                // Splits on the format saveToDiskLog writes: JSON texts joined by single newline
                // characters, with none after the last one.
                String[] lines = contents.split("\n");

                List<JsonElement> ads = new LinkedList<>();
                for (String line : lines) {
                    try {
                        // A line that does not parse is skipped and the rest still goes out; on
                        // success the whole log is removed, that line included.
                        ads.add(JsonParser.parseString(line));
                    } catch (Exception ignored) {
                    }
                }

                String string = buildPayload(config, (JsonElement[]) ads.toArray(new JsonElement[0]));

                // Same fallback as UploadTask: the body is sent uncompressed, with no
                // Content-Encoding header, when this returns null.
                byte[] compressed = gzipCompress(string.getBytes());

                int length = string.getBytes().length;

                String fullUrl = ((SignedUrlBuilder) config).buildSignedUrl(string);

                HttpClient.HttpRequestBuilder requestBuilder = new HttpClient.HttpRequestBuilder(fullUrl);

                requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");

                if (compressed != null) {
                    requestBuilder.body = new ByteArrayInputStream(compressed);
                    requestBuilder.addHeader("Content-Encoding", "gzip");
                } else {
                    requestBuilder.body = new ByteArrayInputStream(string.getBytes());
                }

                HttpClient.HttpResponse response = requestBuilder.build().execute();
                // On 200 the log is deleted; on any other status or an exception it is retained,
                // and the result of retain is logged.
                if (response.statusCode == 200) {
                    logStore.remove(fileName);
                } else {
                    boolean retain = logStore.retain(fileName);

                    Log.e("Stats", fileName + ", upload failed: " + response.statusCode
                            + (String) response.body
                            + ", resume file name: " + retain);
                }

            } catch (Exception e) {
                boolean retain = logStore.retain(fileName);

                Log.e("Stats", fileName + ", upload failed: " + e.getMessage() + ", resume file name: " + retain);
            }
        }

    }

    /**
     * Every static method reads the manager from here; while it is null they log an error and
     * return.
     */
    public static StatsManager instance;

    /**
     * 创建统计管理器实例。
     *
     * <p>
     * 初始化时优先使用 files 目录下的 {@code Stats}，
     * 不存在时改用外部缓存目录下的 {@code Stats}；并通过系统 API
     * 或 {@code /proc/<pid>/cmdline} 获取当前进程名以判断是否为主进程。
     * </p>
     *
     * @param context android 上下文，用于获取应用存储目录
     * @param config  上报配置依赖（端点签名等）
     */
    public StatsManager(android.content.Context context, SignedUrlBuilder config) {
        // Stored as StatsConfig; buildPayload and both tasks cast it back to SignedUrlBuilder.
        this.config = config;

        String path;
        File filesDir = context.getFilesDir();
        String separator = File.separator;

        // The preferred location is the Stats folder under filesDir; the branches below try the
        // external cache directory next, and a null path last.
        File statsDir = new File(filesDir + separator + "Stats");
        // If mkdirs fails and there is no external cache, the store is built with a null path;
        // with one, the external cache below is tried.
        if (!statsDir.exists() || !statsDir.isDirectory()) {
            if (!statsDir.mkdirs() && context.getExternalCacheDir() == null) {
                path = null;
                logBuffer = new MemoryResourceStore();

                String processName;
                int flags = AdSdk.initFlags;
                AdSdk sdk = AdSdk.InstanceHolder.instance;
                // The process name is looked up once and cached in the SDK's pendingSetting; a
                // cached null triggers a new lookup.
                if (sdk.pendingSetting == null) {
                    // Application.getProcessName needs API 28; older versions read the first line
                    // of /proc/<pid>/cmdline instead.
                    if (android.os.Build.VERSION.SDK_INT >= 28) {
                        processName = android.app.Application.getProcessName();
                    } else {
                        try {
                            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

                            BufferedReader reader = new BufferedReader(new FileReader(file));
                            // trim() also strips the trailing NUL characters of the cmdline text,
                            // since it removes every character up to U+0020 at both ends; an empty
                            // file makes readLine return null, and the NullPointerException is
                            // caught, leaving the name null.
                            String string = reader.readLine().trim();

                            reader.close();

                            processName = string;
                        } catch (Exception e) {
                            e.printStackTrace();

                            processName = null;
                        }
                    }
                    sdk.pendingSetting = processName;
                }
                processName = sdk.pendingSetting;

                if (processName == null) {
                    try {
                        File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

                        BufferedReader reader = new BufferedReader(new FileReader(file));
                        reader.readLine();

                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                // The first argument is true only when the process name equals the package name; a
                // null name gives false.
                storage = new DiskLogStore(TextUtils.equals(processName, context.getPackageName()),
                        processName,
                        path);

                // A single disk thread runs every save and directory scan in submission order, so
                // those tasks never overlap each other.
                diskExecutor = Executors.newSingleThreadExecutor();

                // Uploads run in parallel on a cached pool, one task per batch or log.
                networkExecutor = Executors.newCachedThreadPool();

                return;
            }
            // Makes the new directory readable and searchable by all users, not only the owner.
            statsDir.setReadable(true, false);
            statsDir.setExecutable(true, false);
        }

        // The directory is still missing here only when mkdirs failed but an external cache
        // directory exists; the same creation steps are then tried under that directory.
        if (!statsDir.exists()) {

            statsDir = new File(context.getExternalCacheDir() + File.separator + "Stats");

            if (!statsDir.exists() || !statsDir.isDirectory()) {

                // If this mkdirs also fails, the manager is set up exactly as in the first
                // fallback, with a null path.
                if (!statsDir.mkdirs()) {
                    path = null;
                    logBuffer = new MemoryResourceStore();

                    String processName;
                    int flags = AdSdk.initFlags;
                    AdSdk sdk = AdSdk.InstanceHolder.instance;
                    if (sdk.pendingSetting == null) {
                        if (android.os.Build.VERSION.SDK_INT >= 28) {
                            processName = android.app.Application.getProcessName();
                        } else {
                            try {
                                File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

                                BufferedReader reader = new BufferedReader(new FileReader(file));
                                String string = reader.readLine().trim();

                                reader.close();

                                processName = string;
                            } catch (Exception e) {
                                e.printStackTrace();

                                processName = null;
                            }
                        }
                        sdk.pendingSetting = processName;
                    }
                    processName = sdk.pendingSetting;

                    if (processName == null) {
                        try {
                            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

                            BufferedReader reader = new BufferedReader(new FileReader(file));
                            reader.readLine();

                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    storage = new DiskLogStore(TextUtils.equals(processName, context.getPackageName()),
                            processName,
                            path);

                    diskExecutor = Executors.newSingleThreadExecutor();

                    networkExecutor = Executors.newCachedThreadPool();

                    return;
                }

                statsDir.setReadable(true, false);
                statsDir.setExecutable(true, false);
            }

            path = statsDir.getAbsolutePath();
        } else {
            path = statsDir.getAbsolutePath();
        }

        // Normal setup: the disk store gets the absolute path of whichever Stats directory was
        // found or created.
        logBuffer = new MemoryResourceStore();

        String processName;
        int flags = AdSdk.initFlags;
        AdSdk sdk = AdSdk.InstanceHolder.instance;
        if (sdk.pendingSetting == null) {
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                processName = android.app.Application.getProcessName();
            } else {
                try {
                    File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String string = reader.readLine().trim();

                    reader.close();

                    processName = string;
                } catch (Exception e) {
                    e.printStackTrace();

                    processName = null;
                }
            }
            sdk.pendingSetting = processName;
        }
        processName = sdk.pendingSetting;

        if (processName == null) {
            try {
                File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");

                BufferedReader reader = new BufferedReader(new FileReader(file));
                reader.readLine();

                reader.close();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        storage = new DiskLogStore(TextUtils.equals(processName, context.getPackageName()),
                processName,
                path);

        diskExecutor = Executors.newSingleThreadExecutor();

        networkExecutor = Executors.newCachedThreadPool();
    }

    /**
     * 内存日志缓冲区。
     *
     * <p>
     * 磁盘写入失败时的回退缓冲。
     * 缓冲区长度超过 2048 时刷新并触发上报。
     * </p>
     *
     * @see #saveToDiskLog
     */
    public final MemoryResourceStore logBuffer;

    /**
     * 磁盘日志持久化存储。
     *
     * <p>
     * 通过 {@link DiskLogStore} 将事件写入本地文件。
     * </p>
     *
     * @see #saveToDiskLog
     * @see #startUpload
     */
    public final DiskLogStore storage;

    /**
     * 磁盘 IO 操作串行线程池。
     *
     * <p>
     * 单线程执行器，串行执行磁盘读写操作。
     * </p>
     */
    public final ExecutorService diskExecutor;

    /**
     * 网络上报操作并发线程池。
     *
     * <p>
     * 支持多个上报任务并发执行。
     * </p>
     */
    public final ExecutorService networkExecutor;

    /**
     * 上报配置依赖。
     *
     * <p>
     * 提供签名端点等上报配置参数。
     * </p>
     *
     * @see StatsConfig
     */
    public final StatsConfig config;

    /**
     * 构建待上报的 JSON 载荷。
     *
     * <p>
     * 将事件按 {@code module} 分组填充到顶层元数据之后返回 JSON 字符串，
     * 可直接作为 POST body 发送。
     * </p>
     *
     * @param config   配置依赖（提供元数据）
     * @param payloads 待上报的事件数组
     *
     * @return 待上报的 JSON 字符串
     */
    public static String buildPayload(StatsConfig config, JsonElement[] payloads) {
        JsonObject root = new JsonObject();

        // The SDK context of the builder supplies the init result and the application used for the
        // metadata.
        SignedUrlBuilder signedUrlBuilder = (SignedUrlBuilder) config;

        Object putItem;
        HashMap<String, Object> map = new HashMap<String, Object>();

        AdConfig adConfig = signedUrlBuilder.sdkContext.sdkManager.initResult;
        // Without an init result, key and publisherName are both left out; key is also left out
        // when there is no log endpoint.
        if (adConfig != null) {
            if (adConfig.getLogEndpoint() != null) {
                map.put("key", adConfig.getLogEndpoint().getKey());
            }
            map.put("publisherName", adConfig.getPublisherName());
        }

        // Every payload gets a new nonce and the current time in milliseconds.
        map.put("noce", FileUtils.randomNonce());

        map.put("requestMs", System.currentTimeMillis());

        map.put("uid", SdkUtils.getUid(signedUrlBuilder.sdkContext.application));

        // Properties are added in HashMap iteration order, not in insertion order, so their order
        // in the JSON text is not fixed.
        for (Map.Entry<String, Object> item : map.entrySet()) {

            putItem = item.getValue();
            String key = item.getKey();

            // Values are copied by their type; a null value, such as a missing publisherName,
            // matches none of the instanceof checks and is not written at all.
            if (putItem instanceof String) {
                root.addProperty(key, (String) putItem);
                continue;
            }

            if (putItem instanceof Boolean) {
                root.addProperty(key, (Boolean) putItem);
                continue;
            }

            if (putItem instanceof Number) {
                root.addProperty(key, (Number) putItem);
                continue;
            }

            if (putItem instanceof Character) {
                root.add(key, putItem == null ? JsonNull.INSTANCE : new JsonPrimitive(((Character) putItem)));
            }
        }

        // module -> product array
        HashMap<String, JsonArray> moduleGroups = new HashMap<String, JsonArray>();
        for (JsonElement result : payloads) {
            try {
                // Entries that are not JsonObject, or that throw while their "module" value is read,
                // are left out of the payload.
                if (result instanceof JsonObject) {

                    JsonObject obj = result.getAsJsonObject();

                    // module is read before it is removed, so a failing read leaves the object
                    // unchanged.
                    String count = obj.get("module").getAsString();

                    // Removes module from the event object itself, so the field is not repeated
                    // inside its group array; the caller's element is changed as well.
                    obj.remove("module");

                    // One JsonArray is kept per distinct module string. For example, events with
                    // modules "a", "a" and "b" yield two arrays of sizes 2 and 1.
                    JsonArray moduleArr = moduleGroups.get(count);
                    if (moduleArr == null) {
                        moduleArr = new JsonArray();
                        moduleGroups.put(count, moduleArr);
                    }
                    moduleArr.add(obj);
                }
            } catch (Exception ignored) {
            }
        }

        JsonObject productItems = new JsonObject();
        for (Map.Entry<String, JsonArray> entry : moduleGroups.entrySet()) {
            String key = entry.getKey();
            productItems.add(key, entry.getValue());
        }

        // Result: the metadata fields plus productItemsMap, which maps each module name to its
        // array and is an empty object when no event qualified.
        root.add("productItemsMap", productItems);
        return root.toString();
    }

    /**
     * 启动事件上报。
     *
     * <p>
     * 通过线程池异步执行上报操作。若统计管理器未初始化，
     * 则记录错误并跳过（不抛异常）。
     * </p>
     *
     * @param events 待上报的事件数组
     */
    public static void sendEvents(BaseEvent[] events) {
        if (!isInitialized()) {
            return;
        }
        // The events are copied into a new array, so later changes to the caller's array do not
        // reach the queued task.
        ArrayList<BaseEvent> list = new ArrayList<BaseEvent>();
        for (BaseEvent event : events) {
            list.add(event);
        }
        StatsManager instance2 = instance;
        // Runs on the network pool; the method returns immediately.
        instance2.networkExecutor.execute(
                new UploadTask(instance2.config, (BaseEvent[]) list.toArray(new BaseEvent[0])));
    }

    /**
     * 上报内存缓冲与磁盘中待上传的日志。
     *
     * <p>
     * 内存缓冲中的每个日志交由网络线程池上报；磁盘目录中以 {@code upload}
     * 开头且不以 {@code .tmp} 结尾的文件在磁盘线程中收集后同样提交上报。
     * 请求 URL 为空时仅记录错误。
     * </p>
     */
    public static void startUpload() {

        if (!isInitialized()) {
            return;
        }

        StatsConfig config = instance.config;

        // Nothing is uploaded unless config is set and buildSignedUrl(null) yields a non-empty
        // URL; otherwise only the error below is logged.
        if (config != null && !TextUtils.isEmpty(((SignedUrlBuilder) config).buildSignedUrl(null))) {

            MemoryResourceStore logBuffer = instance.logBuffer;

            ArrayList<String> arrayList = new ArrayList<String>();
            // Names are copied out of activeEntries first, and a task is then submitted for each
            // one from the calling thread.
            Enumeration<String> enumeration = logBuffer.activeEntries.keys();
            while (enumeration.hasMoreElements()) {
                arrayList.add(enumeration.nextElement());
            }

            for (String fileName : arrayList) {

                instance.networkExecutor.execute(
                        new StoredLogUploadTask(instance.config,
                                instance.logBuffer,
                                fileName));
            }

            // The directory is listed on the disk thread, so the scan runs after every save
            // already queued there; when startUpload is called from inside a save task, the scan
            // waits until that task ends, because execute only queues it.
            instance.diskExecutor.execute(new Runnable() {

                @Override
                public void run() {

                    DiskLogStore storage = instance.storage;

                    ArrayList<String> fileNames;
                    // A store without a directory contributes no files.
                    if (storage.dir == null) {
                        fileNames = new ArrayList<String>();
                    } else {

                        File parentDir = new File(storage.dir);

                        ArrayList<String> finallyUrl = new ArrayList<String>();

                        if (parentDir.exists()) {
                            File[] listFiles = parentDir.listFiles();
                            if (listFiles != null) {
                                for (File file : listFiles) {
                                    // Only names starting with upload and not ending in .tmp are
                                    // sent: upload_1 is sent, upload_1.tmp is not.
                                    if (file.getName().startsWith("upload")) {
                                        if (!file.getName().endsWith(".tmp")) {
                                            finallyUrl.add(file.getName());
                                        }
                                    }
                                }
                            }
                        }

                        fileNames = finallyUrl;
                    }

                    for (String file : fileNames) {
                        instance.networkExecutor.execute(
                                new StoredLogUploadTask(instance.config,
                                        instance.storage,
                                        file));
                    }
                }
            });
            return;
        }

        Log.e("Stats", "startUpload, request url is empty.");
    }

    /**
     * 将事件持久化到磁盘缓冲。
     *
     * <p>
     * 在后台线程池执行。若磁盘写入失败则回退到内存缓冲。
     * </p>
     *
     * @param events 待持久化的事件数组
     */
    public static void saveToDiskLog(BaseEvent[] events) {
        if (!isInitialized()) {
            return;
        }
        // All saving happens on the single disk thread; the method itself returns at once.
        instance.diskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (BaseEvent event : events) {
                    // The instance is checked again before each event, and the event is skipped
                    // while it is null.
                    if (!isInitialized()) {
                        continue;
                    }
                    String string;
                    try {
                        string = event.toJsonObject().toString();
                    } catch (Exception e) {
                        // An event that can't be converted is dropped; the rest of the batch is
                        // still saved.
                        continue;
                    }

                    DiskLogStore storage = instance.storage;

                    String path = storage.dir;
                    boolean ok = false;

                    // Without a store directory nothing is written, ok stays false, and the event
                    // goes to the memory buffer.
                    if (path == null) {
                        Log.e("Stats DiskLog", "insertLog error: mStorePath is null");

                    } else {
                        String mCurrentFilePath = storage.storeFile;

                        File currentFile = new File(mCurrentFilePath);

                        // The size check runs before the append, so a file can pass 2048 bytes by
                        // one event: at 2000 bytes, a 300-byte event brings it to 2300, and
                        // rotation happens on the next save.
                        if (currentFile.exists() && currentFile.length() > 2048L) {

                            String.format("%s length is %d > %d, startUpload",
                                    currentFile.getName(),
                                    currentFile.length(),
                                    Long.valueOf(2048L));

                            // Rotation comes before startUpload, so the scan queued by startUpload
                            // can list the rotated file; the current event is then appended to
                            // storeFile.
                            storage.rotateUploadFiles();
                            startUpload();
                        }

                        boolean fileReady = true;
                        // A missing file is created; if the path is a directory, createNewFile
                        // returns false and the event goes to memory instead.
                        if (!currentFile.exists() || currentFile.isDirectory()) {
                            try {
                                if (!currentFile.createNewFile()) {
                                    fileReady = false;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                fileReady = false;
                            }
                        }
                        if (fileReady) {
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(currentFile, true);
                                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
                                // A newline is written only before entries after the first, so the
                                // file holds newline-separated JSON with no trailing newline, the
                                // format StoredLogUploadTask splits on.
                                if (currentFile.length() != 0) {
                                    outputStreamWriter.write("\n");
                                }
                                outputStreamWriter.write(string);
                                outputStreamWriter.flush();
                                // Closing the writer also closes fos, so the close in finally has
                                // no further effect here.
                                outputStreamWriter.close();
                                ok = true;
                            } catch (IOException e) {
                                Log.e("Stats DiskLog", e.getMessage());
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        Log.e("Stats DiskLog", e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                    // Any failure above (no directory, a file that can't be created, an
                    // IOException) leaves ok false and moves the event to the memory buffer.
                    if (!ok) {
                        Log.e("Stats", "disk log cache insert error");

                        MemoryResourceStore log = instance.logBuffer;
                        // Locking on the buffer makes the size check, the flush and the append a
                        // single step.
                        synchronized (log) {
                            // As with the file, the size is checked before appending: a buffer
                            // over 2048 characters is flushed and an upload started, and only then
                            // is the event appended.
                            if (log.buffer.length() > 2048) {
                                log.flushBuffer();
                                startUpload();
                            }
                            // Same separator rule as the file: a newline goes before every entry
                            // except the first.
                            if (log.buffer.length() > 0) {
                                log.buffer.append("\n");
                            }
                            log.buffer.append(string);
                        }
                    }
                }
            }
        });

    }

    /**
     * 检查统计管理器是否已初始化。
     *
     * @return {@code true} 表示已初始化，{@code false} 表示未初始化
     */
    public static boolean isInitialized() {
        // A non-null instance is the only condition checked.
        if (instance == null) {
            Log.e("Nimbus", "Stats not initialized.");
            return false;
        }
        return true;
    }

    /**
     * 将数据进行 GZip 压缩，返回压缩后的字节数组。
     *
     * <p>
     * 用于上报前减小 POST body 体积。
     * 若压缩过程中发生异常则返回 {@code null}。
     * </p>
     *
     * @param data 待压缩的原始字节数组
     *
     * @return 压缩后的字节数组，或 {@code null} 表示失败
     */
    public static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream baos;
        GZIPOutputStream gzipOutputStream = null;
        try {
            baos = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(baos);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            // Closing finishes the gzip stream and writes its trailer; reading baos before this
            // would give incomplete data.
            gzipOutputStream.close();
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e("Stats", e.getMessage());
            // Any exception, including the one from null data, yields null, and callers then send
            // the raw bytes.
            return null;
        } finally {
            // The second close matters only when write or flush threw; on a stream that is already
            // closed it has no effect.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception e2) {
                    Log.e("Stats", e2.getMessage());
                }
            }
        }
    }
}
