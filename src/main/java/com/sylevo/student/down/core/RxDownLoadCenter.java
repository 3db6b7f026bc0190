package com.sylevo.student.down.core;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;

import com.sylevo.student.down.callback.IDLCallback;
import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.database.DLDatabaseManager;
import com.sylevo.student.down.http.DownOkHttpHandler;
import com.sylevo.student.down.listener.ICompleteListener;
import com.sylevo.student.down.settings.DLSettings;
import com.sylevo.student.down.task.AbsDownLoadTask;
import com.sylevo.student.down.task.DLCallbackMsg;
import com.sylevo.student.down.task.DLRunningQueue;
import com.sylevo.student.down.task.DLWaitingQueue;
import com.sylevo.student.down.task.DLWriteFile;
import com.sylevo.student.down.util.LogWraper;
import com.sylevo.student.down.util.Utils;
import com.sylevo.student.down.writefile.Constants;
import com.sylevo.student.down.writefile.IWriteFileObserver;
import com.sylevo.student.down.writefile.WriteFileMgr;
import com.sylevo.student.down.writefile.WriteFileThread;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * All downloads of the process, by key: the waiting queue (by priority) and the running queue (a
 * few at a time per type), their records in the download table, their callbacks and
 * notifications. Each download is an HttpTask: a GET through DownOkHttpHandler from where its
 * file stands, written through the writefile machinery. Callbacks, and RxDLController once
 * RxDownloadManager is set up, are told on the main thread.
 */
public final class RxDownLoadCenter {
    private static final String TAG = "RxDownLoadCenter";
    /**
     * Bytes between two progress reports of a download whose length is unknown; with a known
     * length a report comes at each whole percent.
     */
    private static final long PROGRESS_STEP = 1024 * 1024;
    private static RxDownLoadCenter sInstance;
    private final DLDatabaseManager mDatabase;
    private final DLNotificationManager mNotificationManager;
    private final DLWaitingQueue mWaitingQueue = new DLWaitingQueue();
    private final DLRunningQueue mRunningQueue;
    private final Map<String, HttpTask> mTasks = new LinkedHashMap<>();
    private final Map<String, IDLCallback> mCallbacks = Collections.synchronizedMap(new HashMap<String, IDLCallback>());
    /**
     * Open output files by key. A paused or failed download keeps its own, so that it goes on in
     * the same file; a download without one starts from the first byte.
     */
    private final Map<String, WriteFileThread> mWriters = Collections.synchronizedMap(new HashMap<String, WriteFileThread>());
    private final WriteFileMgr mWriteFileMgr = new WriteFileMgr(1, false);
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Scheduler.Worker mMainThread = AndroidSchedulers.mainThread().createWorker();

    private RxDownLoadCenter(Context context) {
        // The running queue takes its limit for "normal" downloads from the settings.
        DLSettings.getInstance(context);
        mRunningQueue = new DLRunningQueue();
        mDatabase = DLDatabaseManager.getInstance(context);
        mNotificationManager = DLNotificationManager.getInstance(context);
        DownOkHttpHandler.getInstance().init(context);
        loadTask();
    }

    /**
     * The first caller's context is kept; later callers may pass null.
     */
    public static synchronized RxDownLoadCenter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RxDownLoadCenter(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Takes the downloads of the table that are not known yet. One that was under way when the
     * process ended waits as paused.
     */
    public synchronized void loadTask() {
        List<DownLoadInfo> infos = mDatabase.queryAll();
        if (infos == null) {
            return;
        }
        for (DownLoadInfo info : infos) {
            if (!mTasks.containsKey(info.mKey)) {
                if (info.mStatus == DownLoadInfo.Status.RUNNING || info.mStatus == DownLoadInfo.Status.READY) {
                    info.mStatus = DownLoadInfo.Status.PAUSED;
                }
                mTasks.put(info.mKey, new HttpTask(info));
            }
        }
    }

    public Map<String, IDLCallback> getmCallbacks() {
        return mCallbacks;
    }

    public void setCallback(String key, IDLCallback callback) {
        mCallbacks.put(key, callback);
    }

    /**
     * Queues the download and returns its key. With a task of the same key in SINGLE mode, that
     * one goes on instead (or, finished and its file there, is reported finished again).
     */
    public synchronized String addTask(DownLoadInfo info) {
        HttpTask task = mTasks.get(info.mKey);
        if (task != null && info.mMode != DownMode.NEW_TASK
                && (task.mInfo.mStatus != DownLoadInfo.Status.SUCCESS || task.mInfo.exist())) {
            if (task.mInfo.mStatus == DownLoadInfo.Status.SUCCESS) {
                post(task.mInfo, DLCallbackMsg.State.SUCCESS, null);
            } else if (task.mInfo.mStatus == DownLoadInfo.Status.PAUSED
                    || task.mInfo.mStatus == DownLoadInfo.Status.FAILED) {
                resume(task);
            }
            return info.mKey;
        }
        if (task != null) {
            remove(task, true);
        }
        task = new HttpTask(info);
        mTasks.put(info.mKey, task);
        mDatabase.delete(new String[]{info.mKey});
        mDatabase.insert(info);
        RxDLController controller = RxDownloadManager.getInstance().getController();
        if (controller != null) {
            controller.notifyNewTask(info);
        }
        mWaitingQueue.offer(task);
        schedule();
        return info.mKey;
    }

    /**
     * Stops the download; its record says paused and a later start goes on from there.
     */
    public synchronized void pause(String key) {
        HttpTask task = mTasks.get(key);
        if (task == null || (task.mInfo.mStatus != DownLoadInfo.Status.RUNNING
                && task.mInfo.mStatus != DownLoadInfo.Status.READY)) {
            return;
        }
        task.pause();
        task.mInfo.mStatus = DownLoadInfo.Status.PAUSED;
        task.mInfo.mSpeed = 0;
        save(task.mInfo);
        mNotificationManager.cancel(key);
        post(task.mInfo, DLCallbackMsg.State.PAUSE, null);
        schedule();
    }

    /**
     * Stops the download and forgets it: record, file and callback go.
     */
    public synchronized void cancel(String key) {
        HttpTask task = mTasks.get(key);
        if (task == null) {
            return;
        }
        remove(task, true);
        post(task.mInfo, DLCallbackMsg.State.CANCEL, null);
        mCallbacks.remove(key);
    }

    /**
     * Pauses the running and waiting downloads of the type (all types for null), or with isCancel
     * cancels every unfinished one.
     */
    public synchronized void pauseAll(String type, boolean isCancel) {
        for (HttpTask task : new ArrayList<>(mTasks.values())) {
            DownLoadInfo info = task.mInfo;
            if (type != null && !type.equals(info.mType)) {
                continue;
            }
            if (!isCancel) {
                pause(info.mKey);
            } else if (info.mStatus != DownLoadInfo.Status.SUCCESS) {
                cancel(info.mKey);
            }
        }
    }

    /**
     * Queues again every paused or failed download.
     */
    public synchronized void resumeAll() {
        for (HttpTask task : mTasks.values()) {
            if (task.mInfo.mStatus == DownLoadInfo.Status.PAUSED || task.mInfo.mStatus == DownLoadInfo.Status.FAILED) {
                resume(task);
            }
        }
    }

    /**
     * Forgets the finished downloads of the type, deleting their files too with includeFile.
     */
    public synchronized void cancelAllDownloaded(boolean includeFile, String type) {
        for (HttpTask task : new ArrayList<>(mTasks.values())) {
            if (task.mInfo.mStatus == DownLoadInfo.Status.SUCCESS && type.equals(task.mInfo.mType)) {
                remove(task, includeFile);
            }
        }
    }

    /**
     * Forgets the finished downloads whose file is no longer in its folder.
     */
    public synchronized void scanDefaultFolder() {
        for (HttpTask task : new ArrayList<>(mTasks.values())) {
            if (task.mInfo.mStatus == DownLoadInfo.Status.SUCCESS && !task.mInfo.exist()) {
                remove(task, false);
            }
        }
    }

    public synchronized DownLoadInfo getSingleinfo(String key) {
        HttpTask task = mTasks.get(key);
        return task == null ? null : task.mInfo;
    }

    public synchronized List<DownLoadInfo> getAllInfoWithType(String type) {
        List<DownLoadInfo> infos = new ArrayList<>();
        for (HttpTask task : mTasks.values()) {
            if (type.equals(task.mInfo.mType)) {
                infos.add(task.mInfo);
            }
        }
        return infos;
    }

    public synchronized List<DownLoadInfo> getAllSuccessInfo() {
        List<DownLoadInfo> infos = new ArrayList<>();
        for (HttpTask task : mTasks.values()) {
            if (task.mInfo.mStatus == DownLoadInfo.Status.SUCCESS) {
                infos.add(task.mInfo);
            }
        }
        return infos;
    }

    /**
     * Bytes the unfinished downloads of the type (all types for null) still need on the storage.
     */
    public synchronized long getOccupiedMemorySize(String type) {
        long size = 0;
        for (HttpTask task : mTasks.values()) {
            DownLoadInfo info = task.mInfo;
            if ((type == null || type.equals(info.mType)) && info.mStatus != DownLoadInfo.Status.SUCCESS
                    && info.mTotalbytes > info.mDownloadedbytes) {
                size += info.mTotalbytes - info.mDownloadedbytes;
            }
        }
        return size;
    }

    private void resume(HttpTask task) {
        mWaitingQueue.offer(task);
        save(task.mInfo);
        schedule();
    }

    private void remove(HttpTask task, boolean includeFile) {
        DownLoadInfo info = task.mInfo;
        task.pause();
        // Out of both queues at the next schedule, which keep RUNNING and READY tasks only.
        info.mStatus = DownLoadInfo.Status.PAUSED;
        mTasks.remove(info.mKey);
        mWriters.remove(info.mKey);
        mDatabase.delete(new String[]{info.mKey});
        mNotificationManager.cancel(info.mKey);
        if (includeFile) {
            new File(info.mSavepath, info.mFilename).delete();
        }
        schedule();
    }

    /**
     * Drops the tasks that left the queues, sends the running ones above a type's limit back to
     * waiting and starts waiting ones into the free places.
     */
    private synchronized void schedule() {
        mRunningQueue.removeWattingkTask();
        mWaitingQueue.checkListChange();
        mWaitingQueue.multiOffer(mRunningQueue.getRedundantTasks());
        mRunningQueue.multiAddAll(mWaitingQueue.getStartingTasks(mRunningQueue.getFreeSpaces()));
    }

    private void save(DownLoadInfo info) {
        ContentValues values = new ContentValues();
        values.put(DLDatabaseManager.Columns.STATUS, Utils.status2int(info.mStatus));
        values.put(DLDatabaseManager.Columns.CURRENTBYTES, info.mDownloadedbytes);
        values.put(DLDatabaseManager.Columns.TOTALBYTES, info.mTotalbytes);
        values.put(DLDatabaseManager.Columns.FILENAME, info.mFilename);
        values.put(DLDatabaseManager.Columns.COMPLETETIME, info.mCompletetime);
        mDatabase.update(values, new String[]{info.mKey});
    }

    /**
     * Tells the download's callback as it is now (the callback registered now, even if it changes
     * before the main thread runs).
     */
    private void post(final DownLoadInfo info, DLCallbackMsg.State state, String error) {
        final IDLCallback callback = mCallbacks.get(info.mKey);
        final DLCallbackMsg msg = new DLCallbackMsg(state, info.mKey, null, info.mDownloadedbytes,
                info.mTotalbytes, info.mSavepath, info.mFilename, error, info.mSpeed, info.mType);
        mMainThread.schedule(new Action0() {
            @Override
            public void call() {
                dispatch(callback, info, msg);
            }
        });
    }

    private void dispatch(IDLCallback callback, DownLoadInfo info, DLCallbackMsg msg) {
        if (callback != null) {
            switch (msg.mState) {
                case START:
                    callback.onStart(msg.mKey, msg.mTotalbytes, msg.mDownloadedbytes, msg.mSavepath, msg.mFilename);
                    break;
                case RECEIVE:
                    int percent = msg.mTotalbytes > 0 ? (int) (msg.mDownloadedbytes * 100 / msg.mTotalbytes) : 0;
                    callback.onDownloading(msg.mKey, msg.mTotalbytes, msg.mDownloadedbytes, msg.mSpeed, msg.mFilename, percent);
                    break;
                case PAUSE:
                    callback.onPause(msg.mKey, msg.mTotalbytes, msg.mDownloadedbytes, msg.mSavepath, msg.mFilename);
                    break;
                case CANCEL:
                    callback.onCancel(msg.mKey, msg.mTotalbytes, msg.mDownloadedbytes, msg.mSavepath, msg.mFilename);
                    break;
                case SUCCESS:
                    callback.onSuccess(msg.mKey, msg.mTotalbytes, msg.mDownloadedbytes, msg.mSavepath,
                            msg.mFilename, msg.mSpeed, info.mAppIconName);
                    break;
                case FAIL:
                    callback.onFail(msg.mKey, -1, msg.mSavepath, msg.mFilename, msg.mErrorStr);
                    break;
                default:
                    break;
            }
            if (msg.mState != DLCallbackMsg.State.RECEIVE) {
                callback.onRefresh(getInfos(callback));
            }
        }
        RxDownloadManager manager = RxDownloadManager.getInstance();
        if (manager.getController() != null) {
            if (msg.mState == DLCallbackMsg.State.SUCCESS) {
                manager.getController().notifyComplete(info);
                for (ICompleteListener listener : manager.getCompleteListeners()) {
                    listener.onComplete(info);
                }
            } else {
                manager.getController().updateProgress(info);
            }
        }
    }

    /**
     * The downloads reporting to this callback.
     */
    private synchronized List<DownLoadInfo> getInfos(IDLCallback callback) {
        List<DownLoadInfo> infos = new ArrayList<>();
        for (HttpTask task : mTasks.values()) {
            if (mCallbacks.get(task.mInfo.mKey) == callback) {
                infos.add(task.mInfo);
            }
        }
        return infos;
    }

    /**
     * One download. Each start runs a new Transfer on a worker thread; pause moves the run number
     * on, so the older transfer stops and reports nothing.
     */
    private class HttpTask extends AbsDownLoadTask {
        private volatile int mRun;
        private volatile Call mCall;

        HttpTask(DownLoadInfo info) {
            super(info);
        }

        @Override
        public void start() {
            mExecutor.execute(new Transfer(++mRun));
        }

        @Override
        public void pause() {
            mRun++;
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        /**
         * One GET of the file, from where it stands.
         */
        private class Transfer implements Runnable, IWriteFileObserver {
            private final int mNumber;
            private WriteFileThread mWriter;
            private DLWriteFile mFile;
            private boolean mFinished;
            private boolean mWriteFailed;
            private long mLastTime;
            private long mLastBytes;
            private long mNextReport;

            Transfer(int number) {
                mNumber = number;
            }

            @Override
            public void run() {
                DownLoadInfo info = mInfo;
                Response response = null;
                try {
                    mWriter = mWriters.get(info.mKey);
                    if (mWriter == null) {
                        mWriter = mWriteFileMgr.makeWriteFileWrapper();
                        mWriters.put(info.mKey, mWriter);
                        info.mDownloadedbytes = 0;
                    }
                    Call call = DownOkHttpHandler.getInstance().newCall(info.mUrl, info.mDownloadedbytes);
                    mCall = call;
                    if (mRun != mNumber) {
                        return;
                    }
                    response = call.execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    synchronized (RxDownLoadCenter.this) {
                        if (mRun != mNumber) {
                            return;
                        }
                        if (response.code() != 206) {
                            // The server sends the whole file: it is written again from the start.
                            info.mDownloadedbytes = 0;
                        }
                        long length = response.body().contentLength();
                        info.mTotalbytes = length < 0 ? 0 : info.mDownloadedbytes + length;
                        mFile = makeFile(info, response.body().contentType());
                        mLastTime = SystemClock.elapsedRealtime();
                        mLastBytes = info.mDownloadedbytes;
                        mNextReport = info.mDownloadedbytes + progressStep(info);
                        save(info);
                        post(info, DLCallbackMsg.State.START, null);
                    }
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[Constants.BUFFER_SIZE];
                    byte[] held = new byte[Constants.BUFFER_SIZE];
                    int heldLength = 0;
                    int n;
                    // Each chunk is written once the next one has come, so that the file's
                    // length is known before its last chunk is written and the writer closes the
                    // file with it.
                    while ((n = in.read(buffer)) != -1) {
                        if (mRun != mNumber) {
                            return;
                        }
                        if (heldLength > 0) {
                            write(held, heldLength);
                        }
                        byte[] swap = held;
                        held = buffer;
                        buffer = swap;
                        heldLength = n;
                    }
                    mFile.mTotalLength = mFile.mCurrentLength + heldLength;
                    if (heldLength > 0) {
                        write(held, heldLength);
                    }
                    if (!mFinished) {
                        throw new IOException("empty response");
                    }
                    succeed(info);
                } catch (Exception e) {
                    fail(info, e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }

            /**
             * The output file: the info's name split into name and extension (an extension from
             * the content type when the name has none), replacing a file of the same name that
             * is not open, since local playback looks for the file under the url's name.
             */
            private DLWriteFile makeFile(DownLoadInfo info, MediaType contentType) {
                String name = info.mFilename;
                int dot = name.lastIndexOf('.');
                if (dot <= 0) {
                    String mimetype = contentType == null ? null : contentType.type() + "/" + contentType.subtype();
                    info.mFilename = name + com.sylevo.student.down.writefile.Utils.chooseExtension(info.mUrl, mimetype);
                    dot = name.length();
                    name = info.mFilename;
                }
                DLWriteFile file = new DLWriteFile(info.mKey, info.mUrl, info.mSavepath, name.substring(0, dot),
                        Long.MAX_VALUE, info.mDownloadedbytes, this);
                file.mExtendName = name.substring(dot);
                file.mIsReplace = true;
                return file;
            }

            /**
             * Writes a chunk; the file not moving on by it (no folder, no storage) fails the
             * download.
             */
            private void write(byte[] bytes, int length) throws IOException {
                long before = mFile.mCurrentLength;
                mWriteFileMgr.syncWrite(mWriter, mFile, bytes, 0, length);
                if (mWriteFailed || mFile.mCurrentLength != before + length) {
                    throw new IOException("cannot write to " + mFile.mFileDir);
                }
            }

            @Override
            public void onWriteStatusChanged(String key, Status status, long length) {
                if (status == Status.eStatus_Error) {
                    mWriteFailed = true;
                } else if (status == Status.eStatus_writing || status == Status.eStatus_Finish) {
                    mFinished = status == Status.eStatus_Finish;
                    mInfo.mDownloadedbytes = mFile.mCurrentLength;
                    if (!mFinished && mInfo.mDownloadedbytes >= mNextReport) {
                        progress();
                    }
                }
            }

            private long progressStep(DownLoadInfo info) {
                return info.mTotalbytes > 0 ? Math.max(info.mTotalbytes / 100, 1) : PROGRESS_STEP;
            }

            /**
             * Reports the bytes so far and the speed since the last report.
             */
            private void progress() {
                synchronized (RxDownLoadCenter.this) {
                    if (mRun != mNumber) {
                        return;
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (now > mLastTime) {
                        mInfo.mSpeed = (mInfo.mDownloadedbytes - mLastBytes) * 1000 / (now - mLastTime);
                    }
                    mLastTime = now;
                    mLastBytes = mInfo.mDownloadedbytes;
                    mNextReport = mInfo.mDownloadedbytes + progressStep(mInfo);
                    save(mInfo);
                    mNotificationManager.notifyProgress(mInfo);
                    post(mInfo, DLCallbackMsg.State.RECEIVE, null);
                }
            }

            private void succeed(DownLoadInfo info) {
                synchronized (RxDownLoadCenter.this) {
                    if (mRun != mNumber) {
                        return;
                    }
                    info.mStatus = DownLoadInfo.Status.SUCCESS;
                    info.mTotalbytes = info.mDownloadedbytes;
                    info.mCompletetime = System.currentTimeMillis();
                    info.mSpeed = 0;
                    mWriters.remove(info.mKey);
                    save(info);
                    mNotificationManager.notifyResult(info, true);
                    post(info, DLCallbackMsg.State.SUCCESS, null);
                    schedule();
                }
            }

            /**
             * A paused transfer ends here too (its call is cancelled); it reports nothing.
             */
            private void fail(DownLoadInfo info, Exception e) {
                synchronized (RxDownLoadCenter.this) {
                    if (mRun != mNumber) {
                        return;
                    }
                    LogWraper.e(TAG, info.mUrl + ": " + e);
                    info.mStatus = DownLoadInfo.Status.FAILED;
                    info.mSpeed = 0;
                    save(info);
                    mNotificationManager.notifyResult(info, false);
                    post(info, DLCallbackMsg.State.FAIL, e.getMessage());
                    schedule();
                }
            }
        }
    }
}
