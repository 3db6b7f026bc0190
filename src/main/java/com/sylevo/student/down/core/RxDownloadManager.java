/*
 * Acts as the process-wide entry point of the download subsystem: a lazily created singleton that,
 * once init has run, ties together resources, a broadcast receiver, settings, the task center, the
 * UI controller, notifications and a "normal" download client. Requests pass shared checks
 * (filename, mounted external storage, save path, free space) before going to the client through
 * dodownload or straight to the task center through directDownload. downloadInternal reads a URL's
 * headers on a worker thread and posts them to a main-looper handler, which builds a DownLoadInfo
 * and feeds it back into download. The same handler runs a one-second refresh loop, and a per-tag
 * map counts completions. init must run before the methods that use the fields it sets.
 */
package com.sylevo.student.down.core;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylevo.student.R;
import com.sylevo.student.down.DLReceiver;
import com.sylevo.student.down.DLToastManager;
import com.sylevo.student.down.callback.IDLCallback;
import com.sylevo.student.down.client.DLClient;
import com.sylevo.student.down.client.DLClientFactory;
import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.http.DownOkHttpHandler;
import com.sylevo.student.down.listener.ICompleteListener;
import com.sylevo.student.down.listener.IDownloadListener;
import com.sylevo.student.down.listener.IUIDownHandler;
import com.sylevo.student.down.settings.DLSettings;
import com.sylevo.student.down.util.DLResource;
import com.sylevo.student.down.util.LogWraper;
import com.sylevo.student.down.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public final class RxDownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static com.sylevo.student.down.core.RxDownloadManager sInstance = null;
    private DLClient mClient = null;
    /**
     * Guards init so the components are built once; later init calls only rebind the controller's
     * UI handler.
     */
    private boolean mIsInit = false;
    private Context mContext = null;
    private DLNotificationManager mNotificationManager = null;
    private DLSettings mSettings = null;
    private DLReceiver mReceiver = null;
    private RxDLController mController = null;
    private RxDownLoadCenter mTaskcenter = null;
    private UIHandler mHandler = null;
    /**
     * Completed-download count per tag, filled by addCompleteByTag and read by getCompleteByTag
     * and getAllComplete.
     */
    private Map<String, Integer> mCompletedMap = null;
    private List<ICompleteListener> mListeners = null;
    private IDownloadListener mListener = null;
    private IUIDownHandler uiDownHandler;
    /**
     * Message codes read by UIHandler.handleMessage.
     */
    public final static int RELOAD_VIEW = 0;
    public final static int REFRESH_DOWNLOADING = 1;
    public final static int REMOVE_DIALOG = 2;
    public final static int SHOW_DONWLOAD_DIALOG = 3;
    private static final String CONTENT_LENGTH = "Content-Length";
    private static final String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * Value of DownLoadInfo.mFrom that turns on the ".apk" suffix and the filename-based duplicate
     * check in download.
     */
    public static final int TYPE_APP = 2130976768;

    /**
     * Delay in milliseconds before REFRESH_DOWNLOADING posts itself again.
     */
    private static final int DOWNLOADING_REFRESH_INTEVAL = 1000;

    private RxDownloadManager() {
    }

    /**
     * Synchronized so two threads calling this for the first time still end up with a single
     * instance.
     */
    public static synchronized com.sylevo.student.down.core.RxDownloadManager getInstance() {
        if (sInstance == null)
            sInstance = new com.sylevo.student.down.core.RxDownloadManager();

        return sInstance;
    }

    /**
     * Forwards to the controller singleton looked up with mContext, which stays null until init or
     * setContext has run.
     */
    public void setUiDownHandler(IUIDownHandler uiDownHandler) {
        this.uiDownHandler = uiDownHandler;
        RxDLController.getInstance(mContext).setUiDownHandler(uiDownHandler);
    }

    public void init(Context context, IUIDownHandler uiDownHandler) {
        // A repeated init keeps the first context and components and only updates the controller's
        // handler.
        if (mIsInit) {
            RxDLController.getInstance(context, uiDownHandler).setUiDownHandler(uiDownHandler);
            return;
        }

        mIsInit = true;
        mContext = context;
        mCompletedMap = new HashMap<String, Integer>();
        mHandler = new UIHandler();
        this.uiDownHandler = uiDownHandler;
        DLResource.getInstance().load(mContext);
        mReceiver = DLReceiver.getInstance(mContext);
        mReceiver.register();
        mSettings = DLSettings.getInstance(mContext);
        mTaskcenter = RxDownLoadCenter.getInstance(mContext);
        mController = RxDLController.getInstance(mContext, uiDownHandler);
        mNotificationManager = DLNotificationManager.getInstance(mContext);
        // The client is created for the "normal" type, the same type that removeTasks and download
        // filter on.
        this.mClient = DLClientFactory.createClient("normal", mContext);
        mListeners = new ArrayList<ICompleteListener>();
        DLToastManager.init(mContext);
        // Starts the self-reposting refresh loop; nothing in this class removes that message once
        // it is queued.
        mHandler.sendEmptyMessage(REFRESH_DOWNLOADING);
        DownOkHttpHandler.getInstance().init(context);
    }

    /**
     * Only replaces the stored context; components built in init keep the context they were given
     * then.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(String key, IDLCallback callback) {
        mTaskcenter.setCallback(key, callback);
    }

    /**
     * Appends without a duplicate check; getCompleteListeners hands out this same list, not a
     * copy.
     */
    public void setAfterListener(ICompleteListener lis) {
        mListeners.add(lis);
    }

    public void loadTask() {
        RxDownLoadCenter.getInstance(mContext).loadTask();
    }

    public void reloadUI() {
        RxDLController.getInstance(mContext).updateProgress(null);
    }

    public void removeDialog() {
        mHandler.sendEmptyMessage(REMOVE_DIALOG);
    }

    public void scanDefaultFolder() {
        mTaskcenter.scanDefaultFolder();
    }

    public void removeTasks(boolean includeFile) {
        // Limited to tasks of the "normal" type; includeFile is passed through to the task center
        // unchanged.
        mTaskcenter.cancelAllDownloaded(includeFile, "normal");
    }

    public void setListener(IDownloadListener lis) {
        mListener = lis;
    }

    public IDownloadListener getListener() {
        return mListener;
    }

    public IUIDownHandler getUiDownHandler() {
        return uiDownHandler;
    }

    public List<ICompleteListener> getCompleteListeners() {
        return this.mListeners;
    }

    public DLClient getClient() {
        return mClient;
    }

    public Context getContext() {
        return mContext;
    }

    public DLReceiver getReceiver() {
        return mReceiver;
    }

    public RxDLController getController() {
        return mController;
    }

    public DLSettings getSettings() {
        return mSettings;
    }

    /**
     * Returns null for null input, for any failed check, and for every non-implicit "normal"
     * request; other requests get the result of dodownload.
     */
    public String download(DownLoadInfo dlinfo) {
        if (dlinfo == null) {
            return null;
        }
        if (TextUtils.isEmpty(dlinfo.mFilename)) {
            // The name comes from the Content-Disposition value or the URL. An app download with
            // an icon name also gets ".apk" if the name lacks it, so "game" becomes "game.apk",
            // while "x.apk.tmp" is left as it is.
            dlinfo.mFilename = Utils.getFilename(dlinfo.mContentDisposition, dlinfo.mUrl);
            if (dlinfo.mFrom == TYPE_APP && !TextUtils.isEmpty(dlinfo.mAppIconName) &&
                    !dlinfo.mFilename.contains(".apk")) {
                dlinfo.mFilename += ".apk";
            }
        }

        // 判断是否存在SDCard
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Implicit requests skip the toast, but settings are still told the storage state
            // changed before returning null.
            if (dlinfo.isImplicit == 0)
                DLToastManager.showToast(mContext.getResources().getString(R.string.msg_no_sdcard),
                        Toast.LENGTH_SHORT);
            DLSettings.getInstance(mContext).onSDcardStatusChanged();

            return null;
        }
        // Falls back to the configured save path; the check after it also catches an empty path
        // from the settings.
        if (TextUtils.isEmpty(dlinfo.mSavepath)) {
            dlinfo.mSavepath = mSettings.getSavePath();
        }
        if (TextUtils.isEmpty(dlinfo.mSavepath)) {
            // SDCard不可用
            DLToastManager.showToast(mContext.getResources().getString(R.string.msg_no_sdcard),
                    Toast.LENGTH_SHORT);
            return null;
        }
        // Runs only when the size is known. For example, 300 MB requested plus 500 MB already held
        // by tasks exceeds 700 MB free, so the request is refused.
        if (dlinfo.mTotalbytes > 0) {
            if (dlinfo.mTotalbytes + RxDownLoadCenter.getInstance(mContext).getOccupiedMemorySize(null) > Utils.getSDCardAvailableSize()) {
                // 空间不足
                DLToastManager.showToast(mContext.getResources().getString(R.string.download_file_error_dlg_msg),
                        Toast.LENGTH_SHORT);
                return null;
            }
        }

        // 如果不是隐式请求,已有下载及下载中工单进行提示
        if (dlinfo.isImplicit == 0 && dlinfo.mType.equals("normal")) {
            // Each "normal" task is compared with the request through equals; tasks typed vplugin,
            // kernel or frame are ignored. A finished match whose file still exists shows a toast
            // and replays onSuccess to the callback stored under its key, and a ready, running or
            // paused match shows a hint.
            DownLoadInfo info;
            List<DownLoadInfo> infos = RxDownLoadCenter.getInstance(mContext)
                    .getAllInfoWithType("normal");
            for (int i = 0; i < infos.size(); i++) {
                info = infos.get(i);
                if (info.mStatus == DownLoadInfo.Status.SUCCESS
                        && !info.mType.equals("vplugin") && !info.mType.equals("kernel") && !info.mType.equals("frame")) {
                    if (info.equals(dlinfo) && info.exist()) {
                        Toast.makeText(mContext, R.string.download_exsit, Toast.LENGTH_SHORT)
                                .show();
                        getInstance().mTaskcenter.getmCallbacks().get(info.mKey).onSuccess(
                                info.mKey, info.mTotalbytes,
                                info.mDownloadedbytes, info.mSavepath,
                                info.mFilename, info.mSpeed, info.mAppIconName);
                    }
                } else if ((info.mStatus == DownLoadInfo.Status.RUNNING
                        || info.mStatus == DownLoadInfo.Status.READY
                        || info.mStatus == DownLoadInfo.Status.PAUSED)
                        && !info.mType.equals("vplugin") && !info.mType.equals("kernel") && !info.mType.equals("frame")) {
                    if (info.equals(dlinfo)) {
                        Toast.makeText(mContext, R.string.download_toast_hint, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
            // App downloads are also matched against finished tasks by filename alone, so the same
            // file name from another URL counts as already present.
            if (dlinfo.mFrom == TYPE_APP) {
                List<DownLoadInfo> successInfos = RxDownLoadCenter.getInstance(mContext).getAllSuccessInfo();
                for (int i = 0; i < successInfos.size(); i++) {
                    info = successInfos.get(i);
                    if (info.mStatus == DownLoadInfo.Status.SUCCESS
                            && !info.mType.equals("vplugin") && !info.mType.equals("kernel") && !info.mType.equals("frame")) {
                        if (!TextUtils.isEmpty(info.mFilename) && info.mFilename.equals(dlinfo.mFilename)) {
                            Toast.makeText(mContext, R.string.download_exsit, Toast.LENGTH_SHORT)
                                    .show();
                            getInstance().mTaskcenter.getmCallbacks().get(info.mKey).onSuccess(
                                    info.mKey, info.mTotalbytes,
                                    info.mDownloadedbytes, info.mSavepath,
                                    info.mFilename, info.mSpeed, info.mAppIconName);
                        }
                    }
                }
            }
            // This branch returns null whether or not a match was found, so a non-implicit
            // "normal" request never reaches dodownload through this method.
            return null;
        }

        // dodownload repeats the checks; the filename and save path set above are kept because
        // they are no longer empty.
        return dodownload(dlinfo);
    }

    /**
     * Returns at once; the GET runs on a new thread and its result reaches download through
     * SHOW_DONWLOAD_DIALOG on the main thread.
     */
    public void downloadInternal(final int aIconType, final String aAppIconName, final String aUrl, final String aFilename, final String aType,
                                 final String aSavepath, boolean isExternalApps) {
        LogWraper.d(TAG, "url = " + aUrl);

        if (TextUtils.isEmpty(aUrl)) {
            return;
        }

        new Thread() {
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpUriRequest request = new HttpGet(aUrl);
                    HttpResponse response = client.execute(request);
                    Header header = response.getFirstHeader(CONTENT_LENGTH);

                    long filelength = 0;
                    // Without Content-Length the size stays 0, which makes download skip its
                    // free-space check.
                    if (header == null) {
                        LogWraper.d(TAG, "content length do not exist");
                    } else {
                        // A malformed length throws, the catch block logs it, and nothing is
                        // posted, so no download starts.
                        filelength = Long.parseLong(header.getValue());
                    }

                    header = response.getFirstHeader(CONTENT_DISPOSITION);
                    if (header == null) {
                        LogWraper.d(TAG, "content disposition do not exist");
                    }
                    DataSet dataSet = new DataSet();
                    dataSet.appType = aIconType;
                    dataSet.appIconName = aAppIconName;
                    // Null when the header is missing; the filename is then derived from the URL
                    // alone.
                    dataSet.contentDisposition = header == null ? null : header.getValue();
                    dataSet.url = aUrl;
                    dataSet.filename = aFilename;
                    dataSet.type = aType;
                    dataSet.savepath = aSavepath;
                    dataSet.filelength = filelength;

                    // Posted to the main-looper handler because download shows toasts and these
                    // must not be raised from this worker thread.
                    Message msg = mHandler.obtainMessage(SHOW_DONWLOAD_DIALOG, dataSet);
                    mHandler.sendMessage(msg);

                    // Only the headers are needed, so the request is aborted before the body is
                    // read; the finally block shuts the connection manager down on every path.
                    request.abort();
                    LogWraper.d(TAG, "exception in download internal");

                } catch (Exception e) {
                    LogWraper.printStackTrace(e);
                } finally {
                    client.getConnectionManager().shutdown();
                }

            }
        }.start();
    }

    /**
     * Unlike the overload above, this one does not reject an empty URL, and it leaves appType at 0
     * and appIconName null, so the TYPE_APP handling in download never applies.
     */
    public void downloadInternal(final String aUrl, final String aFilename, final String aType, final String aSavepath, boolean isExternalApps) {
        LogWraper.d(TAG, "url = " + aUrl);

        new Thread() {
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpUriRequest request = new HttpGet(aUrl);
                    HttpResponse response = client.execute(request);
                    Header header = response.getFirstHeader(CONTENT_LENGTH);

                    long filelength = 0;
                    if (header == null) {
                        LogWraper.d(TAG, "content length do not exist");
                    } else {
                        filelength = Long.parseLong(header.getValue());
                    }

                    header = response.getFirstHeader(CONTENT_DISPOSITION);
                    if (header == null) {
                        LogWraper.d(TAG, "content disposition do not exist");
                    }
                    DataSet dataSet = new DataSet();
                    dataSet.url = aUrl;
                    // Missing Content-Disposition leaves this null, so the filename falls back to
                    // the URL.
                    dataSet.contentDisposition = header == null ? null : header.getValue();
                    dataSet.filename = aFilename;
                    dataSet.type = aType;
                    dataSet.savepath = aSavepath;
                    dataSet.filelength = filelength;

                    Message msg = mHandler.obtainMessage(SHOW_DONWLOAD_DIALOG, dataSet);
                    mHandler.sendMessage(msg);

                    request.abort();

                } catch (Exception e) {
                    LogWraper.d(TAG, "exception in download internal");
                    LogWraper.printStackTrace(e);
                } finally {
                    client.getConnectionManager().shutdown();
                }

            }
        }.start();
    }

    /**
     * Applies the same checks as download, without the ".apk" suffix or the duplicate scan, then
     * returns whatever mClient.start returns.
     */
    public String dodownload(DownLoadInfo dlinfo) {
        if (TextUtils.isEmpty(dlinfo.mFilename)) {
            dlinfo.mFilename = Utils.getFilename(dlinfo.mContentDisposition, dlinfo.mUrl);
        }

        // 判断是否存在SDCard
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (dlinfo.isImplicit == 0)
                DLToastManager.showToast(mContext.getResources().getString(R.string.msg_no_sdcard),
                        Toast.LENGTH_SHORT);
            DLSettings.getInstance(mContext).onSDcardStatusChanged();
            return null;
        }
        if (TextUtils.isEmpty(dlinfo.mSavepath)) {
            dlinfo.mSavepath = mSettings.getSavePath();
        }
        if (TextUtils.isEmpty(dlinfo.mSavepath)) {
            // SDCard不可用
            DLToastManager.showToast(mContext.getResources().getString(R.string.msg_no_sdcard),
                    Toast.LENGTH_SHORT);
            return null;
        }
        if (dlinfo.mTotalbytes > 0) {
            if (dlinfo.mTotalbytes + RxDownLoadCenter.getInstance(mContext).getOccupiedMemorySize(null) > Utils.getSDCardAvailableSize()) {
                // 空间不足
                DLToastManager.showToast(mContext.getResources().getString(R.string.download_file_error_dlg_msg),
                        Toast.LENGTH_SHORT);
                return null;
            }
        }
        return mClient.start(dlinfo);
    }

    /**
     * 直接加入下载任务队列
     */
    public String directDownload(DownLoadInfo dlinfo) {
        // Same checks as dodownload, but the info is handed to mTaskcenter.addTask instead of the
        // client.
        if (TextUtils.isEmpty(dlinfo.mFilename)) {
            dlinfo.mFilename = Utils.getFilename(dlinfo.mContentDisposition, dlinfo.mUrl);
        }

        // 判断是否存在SDCard
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (dlinfo.isImplicit == 0)
                DLToastManager.showToast(mContext.getResources().getString(R.string.msg_no_sdcard),
                        Toast.LENGTH_SHORT);
            DLSettings.getInstance(mContext).onSDcardStatusChanged();
            return null;
        }
        if (TextUtils.isEmpty(dlinfo.mSavepath)) {
            dlinfo.mSavepath = mSettings.getSavePath();
        }
        if (TextUtils.isEmpty(dlinfo.mSavepath)) {
            // SDCard不可用
            DLToastManager.showToast(mContext.getResources().getString(R.string.msg_no_sdcard),
                    Toast.LENGTH_SHORT);
            return null;
        }
        if (dlinfo.mTotalbytes > 0) {
            if (dlinfo.mTotalbytes + RxDownLoadCenter.getInstance(mContext).getOccupiedMemorySize(null) > Utils.getSDCardAvailableSize()) {
                // 空间不足
                DLToastManager.showToast(mContext.getResources().getString(R.string.download_file_error_dlg_msg),
                        Toast.LENGTH_SHORT);
                return null;
            }
        }

        return mTaskcenter.addTask(dlinfo);
    }

    /**
     * Matches the progress and result actions, both prefixed with this package name.
     */
    public boolean isIntentFromDownload(Intent intent) {
        return intent.getAction().equals(mContext.getPackageName() + ".download.progress")
                || intent.getAction().equals(mContext.getPackageName() + ".download.result");
    }

    /**
     * A progress click does nothing. A result click opens the file when the result extra is true
     * and the path is non-empty. Any other intent must carry the open extra equal to its own key
     * before its data URL goes to the listener.
     */
    public void handleIntent(Intent intent) {
        if (intent.getAction().equals(mContext.getPackageName() + ".download.progress")) {
            // ** 通知点击 **/
        } else if (intent.getAction().equals(mContext.getPackageName() + ".download.result")) {
            // ** 下载完成通知点击 **/
            if (intent.getBooleanExtra(mNotificationManager.getExtraResult(), false)) {
                String path = intent.getStringExtra(mNotificationManager.getExtraPath());
                if (!TextUtils.isEmpty(path)) {
                    Utils.openFile(path, getInstance().getContext());
                }
            }
        } else {
            // ** 响应外部请求的打开网页 **/
            if (intent.getStringExtra(mContext.getPackageName() + ".download.utils.open") == null)
                return;
            if (!intent.getStringExtra(mContext.getPackageName() + ".download.utils.open").equals(mContext.getPackageName() + ".download.utils.open"))
                return;

            // The listener used here must have been set earlier through setListener.
            String url = intent.getData().toString().trim();
            if (!TextUtils.isEmpty(url)) {
                mListener.openUrl(url);
            }
        }
    }

    /**
     * Cancels notifications and pauses every task; any exception is swallowed so quit never
     * throws, and the refresh loop keeps running.
     */
    public void quit() {
        try {
            mNotificationManager.cancelAll();
            mTaskcenter.pauseAll(null, false);
        } catch (Exception e) {
            // no ops
        }
    }

    /**
     * Tags that have never completed count as 0.
     */
    public int getCompleteByTag(String tag) {
        if (mCompletedMap.containsKey(tag)) {
            return mCompletedMap.get(tag);
        } else {
            return 0;
        }
    }

    /**
     * Sums the counts over all tags, e.g. {a=2, b=3} gives 5.
     */
    public int getAllComplete() {
        int ret = 0;
        Collection<Integer> collection = mCompletedMap.values();
        Iterator<Integer> iter = collection.iterator();
        while (iter.hasNext()) {
            ret += iter.next();
        }
        return ret;
    }

    /**
     * The first call for a tag stores 1 and each later call adds one.
     */
    void addCompleteByTag(String tag) {
        if (mCompletedMap.containsKey(tag)) {
            int count = mCompletedMap.get(tag);
            mCompletedMap.put(tag, ++count);
        } else {
            mCompletedMap.put(tag, 1);
        }
    }

    public void clearComplete() {
        mCompletedMap.clear();
    }

    /**
     * Carries the header results from the downloadInternal worker thread to the handler as the
     * message's obj.
     */
    private static class DataSet {
        String type;
        int appType;
        String appIconName;
        String url;
        String filename;
        String savepath;
        long filelength;
        String contentDisposition;
    }

    /**
     * Bound to the main looper, so messages run on the UI thread even when init is called from
     * another thread.
     */
    private class UIHandler extends Handler {
        UIHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RELOAD_VIEW:
                    // Refreshes once, without scheduling another refresh.
                    RxDLController.getInstance(mContext).refreshDownloadingInfo();
                    break;
                case REFRESH_DOWNLOADING:
                    RxDLController.getInstance(mContext).refreshDownloadingInfo();
                    // Posting itself again with the delay keeps the refresh going about once a
                    // second.
                    mHandler.sendEmptyMessageDelayed(REFRESH_DOWNLOADING,
                            DOWNLOADING_REFRESH_INTEVAL);
                    break;
                case SHOW_DONWLOAD_DIALOG:
                    DataSet dataSet = (DataSet) msg.obj;
                    // The info goes through download, so it gets the same storage checks and
                    // duplicate hints as a direct call.
                    DownLoadInfo info = new DownLoadInfo(dataSet.url, dataSet.filename, dataSet.savepath, 0,
                            dataSet.filelength, 0, null,
                            3, dataSet.type, dataSet.appType, dataSet.appIconName);
                    info.mContentDisposition = dataSet.contentDisposition;
                    download(info);
                    break;
            }
        }
    }
}
