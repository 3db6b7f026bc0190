/*
 * Describes one HTTP download and hands it either to a DLClient or to the RxDownloadManager
 * singleton. A Builder collects the url, headers, name, priority and other request settings, then
 * build(context) fills in defaults for anything left unset and picks a client by type. start and
 * reStart turn the download into a DownLoadInfo through DownLoadInfoFactory and pass it to the
 * client, while cancel finds the task again by getKey. ConfigBuilder gathers app-wide settings
 * such as the base client, base callback and listener. Its init wires them into RxDownloadManager
 * and has RxDownLoadCenter load its tasks, so it is meant to run before downloads start.
 */
package com.sylevo.student.down.core;

import android.content.Context;

import com.sylevo.student.down.callback.IDLCallback;
import com.sylevo.student.down.client.DLClient;
import com.sylevo.student.down.client.DLClientFactory;
import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.listener.IDownloadListener;
import com.sylevo.student.down.listener.IUIDownHandler;
import com.sylevo.student.down.util.Utils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public final class Download<T extends Download, V extends DownLoadInfo> {
    protected RequestBody body;
    protected String url;
    protected String type;
    protected String name;
    protected Object tag;
    protected Priority priority = Priority.MEDIUM;
    protected DownMode mode = DownMode.SINGLE;
    protected int channel;
    protected Headers headers;//头信息集合
    private IDLCallback baseCallback;//通用回调
    private IDLCallback callback;//回调
    /**
     * Parsed lazily from headers by cacheControl(); it is volatile so a value cached by one thread
     * is seen by others.
     */
    private volatile CacheControl cacheControl;//缓存控制
    private String savepath;
    private Context context;
    private boolean implicit;//是否隐式下载
    private boolean initiative;//是否是主动下载
    private String userAgent;
    private DLClient client;
    private DLClient baseClient;//通用下载
    private RxDownLoadCenter center;
    private RxDownloadManager manager;
    private int maxDownloadCount;//最大下载数量


    /**
     * Applies defaults after copying: the tag falls back to this download, the name is derived
     * from the url by Utils.getFilename, and the type becomes "normal" when null. builder.headers
     * must be non-null here, which both Builder constructors ensure.
     */
    private Download(Builder builder) {
        this.url = builder.url;
        this.type = builder.type;
        this.body = builder.body;
        this.callback = builder.callback;
        this.context = builder.context;
        this.client = builder.client;
        this.baseClient = builder.baseClient;
        this.maxDownloadCount = builder.maxDownloadCount;
        this.savepath = builder.savepath;
        this.priority = builder.priority;
        this.mode = builder.mode;
        this.channel = builder.channel;
        this.implicit = builder.implicit;
        this.initiative = builder.initiative;
        this.userAgent = builder.userAgent;
        this.headers = builder.headers.build();
        this.tag = builder.tag != null ? builder.tag : this;
        this.name = builder.name != null ? builder.name : Utils.getFilename(null, this.url);
        this.type = builder.type != null ? builder.type : "normal";
        // The type is settled on the line above before the client is chosen, so DLClientFactory
        // receives "normal" rather than null when no type was given.
        this.client = builder.client != null ? builder.client : DLClientFactory.createClient(type, context);
    }

    /**
     * Carries only the shared configuration; request fields such as url, name and headers stay
     * unset.
     */
    private Download(ConfigBuilder builder) {
        this.context = builder.context;
        this.baseClient = builder.baseClient;
        this.maxDownloadCount = builder.maxDownloadCount;
        this.baseCallback = builder.baseCallback;
        this.savepath = builder.baseSavepath;
    }

    protected String url() {
        return url;
    }

    protected String type() {
        return type;
    }

    protected String getUrl() {
        return url;
    }

    protected String getType() {
        return type;
    }

    protected String getName() {
        return this.name;
    }

    protected String getSavepath() {
        return savepath;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The task's key: the tag when it is a String, else the url.
     */
    protected String getKey() {
        // For a tag "math-1" the key is "math-1"; with no tag given, the tag is this Download
        // itself, so the url becomes the key.
        return getTag() instanceof String ? (String) getTag() : getUrl();
    }

    protected boolean isimplicit() {
        return implicit;
    }

    protected boolean isInitiative() {
        return initiative;
    }

    protected CacheControl getCacheControl() {
        return cacheControl;
    }

    protected int getChannel() {
        return channel;
    }

    public Priority getPriority() {
        return priority;
    }

    protected DownMode getMode() {
        return mode;
    }

    public Context getContext() {
        return this.context;
    }

    public DLClient getClient() {
        return client;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public Headers headers() {
        return this.headers;
    }

    /**
     * Uses OkHttp Headers.get, which returns the last value added under that name, or null when
     * there is none.
     */
    public String header(String name) {
        return this.headers.get(name);
    }

    public List<String> headers(String name) {
        return this.headers.values(name);
    }

    protected RequestBody body() {
        return body;
    }

    public Object tag() {
        return tag;
    }

    public IDLCallback getCallback() {
        return callback;
    }

    /**
     * Start this download.
     */
    public String start() {
        return start(this);
    }

    /**
     * cancel the task with this download's key
     */
    public void cancel(boolean isCancel) {
        client.cancel(getKey(), isCancel);
    }

    /**
     * Start the given download, falling back to the base client when no client is set.
     *
     * @param download
     */
    protected String start(Download download) {
        // The fallback is stored in the field, so later cancel and pauseAllTask calls reach the
        // same client.
        if (client == null) {
            client = baseClient;
        }
        // Builds a fresh DownLoadInfo from the given download's current fields and returns
        // whatever String the client's start yields.
        return client.start(new DownLoadInfoFactory().create(download));
    }

    /**
     * Start this download again.
     */
    public String reStart() {
        // Same path as start(): a new DownLoadInfo is built from this download's fields on every
        // call.
        return start(this);
    }

    /**
     * Hand this download to the download manager.
     */
    public String newStart() {

        // Goes around this download's own client and queues the task through the shared
        // RxDownloadManager, returning its String result.
        return RxDownloadManager.getInstance().download(new DownLoadInfoFactory().create(this));

    }

    /**
     * pause all tasks
     */
    public void pauseAllTask() {
        // Calls the client field directly, without the baseClient fallback that start applies, so
        // a client must already be set.
        client.cancelAll(false, 1);

    }

    /**
     * Return new builder initialized from this download
     */
    public Download.Builder newBuilder() {
        // The builder copies every request field and starts a new Headers.Builder from the current
        // headers, so edits to it do not change this download.
        return new Download.Builder(this);
    }


    public CacheControl cacheControl() {
        CacheControl result = cacheControl;
        // Caches the first parse; two threads racing on the first call may both parse, which only
        // repeats the same work.
        return result != null ? result : (cacheControl = CacheControl.parse(headers));
    }


    public boolean isHttps() {
        // HttpUrl.parse returns null for strings it cannot read, so this expects a url that
        // Builder.url has accepted.
        return HttpUrl.parse(url).isHttps();
    }


    public Download creatNomalClient() {
        return this;
    }


    /**
     * T is the concrete builder type, so each setter's unchecked cast lets chained calls keep the
     * subclass type.
     */
    public static class ConfigBuilder<T extends Download.ConfigBuilder> {
        protected String baseSavepath;
        protected IDLCallback baseCallback;//通用回调
        protected DLClient baseClient;//通用下载
        protected int maxDownloadCount;//最大下载数量
        private RxDownloadManager manager;
        private IDownloadListener downloadListener;
        private Headers.Builder baseHeaders;
        private Context context;

        public ConfigBuilder() {
            baseHeaders = new Headers.Builder();
        }


        /**
         * Copies the shared settings of an existing download, including a new builder over its
         * headers.
         */
        private ConfigBuilder(Download download) {
            this.baseSavepath = download.savepath;
            this.baseCallback = download.baseCallback;
            this.context = download.context;
            this.baseClient = download.baseClient;
            this.maxDownloadCount = download.maxDownloadCount;
            this.baseHeaders = download.headers.newBuilder();

        }

        public int getMaxDownloadCount() {
            return maxDownloadCount;
        }

        /**
         * Writes the same maxDownloadCount field that Builder.maxTaskCount sets.
         */
        public T addMaxCount(int maxDownloadCount) {
            this.maxDownloadCount = maxDownloadCount;
            return (T) this;
        }

        public IDownloadListener getDownloadListener() {
            return downloadListener;
        }

        protected IDLCallback getBaseCallback() {
            return baseCallback;
        }

        protected DLClient getBaseClient() {
            return baseClient;
        }

        public T downloadListener(IDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return (T) this;
        }

        public T baseClient(DLClient baseClient) {
            this.baseClient = baseClient;
            return (T) this;
        }

        public Headers.Builder getBaseHeaders() {
            return baseHeaders;
        }

        /**
         * Returns void, so it ends a call chain; it replaces the base headers builder as a whole.
         */
        public void BaseHeaders(Headers.Builder baseHeaders) {
            this.baseHeaders = baseHeaders;
        }

        public T BaseCallback(IDLCallback baseCallback) {
            this.baseCallback = baseCallback;
            return (T) this;
        }

        public String getBaseSavepath() {
            return baseSavepath;
        }

        public T baseSavepath(String baseSavepath) {
            this.baseSavepath = baseSavepath;
            return (T) this;
        }

        /**
         * Create a new config builder instance.
         */
        public T newbuild(Context context, IUIDownHandler uiDownHandler) {
            // Sets the context on this builder too, but returns a new ConfigBuilder holding only
            // the context, so settings made on this builder are not carried into the returned one.
            this.context = context;
            Download.ConfigBuilder configBuilder = new Download.ConfigBuilder();
            configBuilder.context = context;
            return (T) configBuilder;
        }

        /**
         * 初始化
         */
        public T init(IUIDownHandler uiDownHandler) {
            // The context must be set first, for example through newbuild. The listener and base
            // callback are read at this point, so downloadListener and BaseCallback have to be
            // called before init.
            manager = RxDownloadManager.getInstance();
            manager.init(context, uiDownHandler);
            manager.setContext(context);
            manager.setListener(downloadListener);
            // The base callback is attached only when the manager already has a client after its
            // init.
            if (manager.getClient() != null)
                manager.getClient().setCallback(baseCallback);
            // Task loading comes last, after the manager has its context and listener.
            RxDownLoadCenter.getInstance(context).loadTask();
            return (T) this;

        }


    }


    /**
     * Extends ConfigBuilder, so settings such as maxTaskCount and baseClient use the inherited
     * fields. Its own private context field shadows the inherited one, and that is the field the
     * Download constructor reads.
     */
    public static class Builder<T extends Download.Builder> extends ConfigBuilder implements DownLoadBuilder {
        private String url;
        /**
         * Defaults here are type "normal", priority MEDIUM, mode SINGLE, not implicit and
         * initiative true.
         */
        private String type = "normal";
        private String name;
        private Object tag;
        private Priority priority = Priority.MEDIUM;
        protected DownMode mode = DownMode.SINGLE;
        private RequestBody body;
        private int channel;
        private Headers.Builder headers;//头信息集合
        private String savepath;
        private Context context;
        private boolean implicit = false;//是否隐式下载
        private boolean initiative = true;//是否是主动下载
        private DLClient client;
        private IDLCallback callback;
        private String userAgent;

        public Builder() {
            headers = new Headers.Builder();
        }

        /**
         * Used by Download.newBuilder; headers get a new builder so later edits stay on the copy.
         */
        private Builder(Download download) {
            this.url = download.url;
            this.type = download.type;
            this.body = download.body;
            this.tag = download.tag;
            this.name = download.name;
            this.savepath = download.savepath;
            this.callback = download.callback;
            this.context = download.context;
            this.client = download.client;
            this.baseClient = download.baseClient;
            this.priority = download.priority;
            this.mode = download.mode;
            this.channel = download.channel;
            this.implicit = download.implicit;
            this.initiative = download.initiative;
            this.userAgent = download.userAgent;
            this.headers = download.headers.newBuilder();
        }

        @Override
        public T url(String url) {
            if (HttpUrl.parse(url) == null || HttpUrl.parse(url).url() == null) {
                throw new NullPointerException("downLoad url can`t  null or must be Http url!");
            }
            this.url = url;
            return (T) this;
        }


        @Override
        public T priority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        @Override
        public T tag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        @Override
        public T maxTaskCount(int count) {
            // Writes the inherited maxDownloadCount, which the Download constructor copies.
            this.maxDownloadCount = count;
            return (T) this;
        }

        @Override
        public T name(String name) {
            this.name = name;
            return (T) this;

        }

        @Override
        public T savepath(String savepath) {
            this.savepath = savepath;
            return (T) this;
        }

        @Override
        public T type(String type) {
            this.type = type;
            return (T) this;
        }

        @Override
        public T channel(int channel) {
            this.channel = channel;
            return (T) this;
        }

        @Override
        public T isImplicit(boolean implicit) {
            this.implicit = implicit;
            return (T) this;
        }

        public T isInitiative(boolean initiative) {
            this.initiative = initiative;
            return (T) this;
        }

        public T mode(DownMode mode) {
            this.mode = mode;
            return (T) this;
        }

        @Override
        public T header(String name, String value) {
            // Adds rather than replaces, so repeated names build up several values; addHeaders
            // below does the same.
            headers.add(name, value);
            return (T) this;
        }

        @Override
        public T headers(Headers headers) {
            // Replaces the whole set and drops headers added earlier, so call this before header
            // or addHeaders.
            this.headers = headers.newBuilder();
            return (T) this;
        }

        @Override
        public T addHeaders(String name, String value) {
            headers.add(name, value);
            return (T) this;
        }

        @Override
        public T client(DLClient client) {
            this.client = client;
            return (T) this;
        }

        @Override
        public T userAgent(String userAgent) {
            this.userAgent = userAgent;
            return (T) this;
        }


        /**
         * 设置回调
         */
        public T setCallback(IDLCallback callback) {
            this.callback = callback;
            return (T) this;
        }

        public Download build(Context context) {
            // Keeps the application context, so the built download does not hold on to a caller
            // such as an Activity.
            this.context = context.getApplicationContext();
            return new Download(this);
        }




        @Override
        public DownLoadBuilder getResponseOnlyIfCached() {
            return this;
        }

        @Override
        public T setMaxAgeCacheControl(int maxAge, TimeUnit timeUnit) {
            return (T) this;
        }

        @Override
        public T setMaxStaleCacheControl(int maxStale, TimeUnit timeUnit) {
            return (T) this;
        }


        @Override
        public T getResponseOnlyFromNetwork() {
            return (T) this;
        }

        @Override
        public T doNotCacheResponse() {
            return (T) this;
        }


        @Override
        public T executor(Executor executor) {
            return (T) this;
        }


    }


}
