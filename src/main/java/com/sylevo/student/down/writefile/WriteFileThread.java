/*
 * Writes chunks to their files, either as a queued worker running on its own thread or directly
 * through syncWrite. put and syncWrite open a file the first time they see its key and keep it in
 * a map of open files. Each chunk is written at the file's current length, which then advances.
 * When that length equals the expected total, the file is closed and dropped from the map.
 * Observers hear Make_File and Start on opening, writing or Finish per chunk, and Error on
 * failure. Handled holders are returned to the shared pool.
 */
package com.sylevo.student.down.writefile;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.sylevo.student.down.util.LogWraper;
import com.sylevo.student.down.writefile.IWriteFileObserver.Status;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class WriteFileThread implements Runnable {

    private static final String TAG = WriteFileThread.class.getSimpleName();

    /**
     * Capacity is 1000 chunks; put blocks the producer while the queue is full.
     */
    private BlockingQueue<BdByteArrayInfo> mQueue = null;
    /**
     * Maps a file key to its open file. Producer threads reach it through put and contains, and
     * the worker reaches it while writing, so every access locks the map itself.
     */
    private HashMap<String, BdBufferedRandomAccessFile> mOpenFiles = null;
    /**
     * Cleared by the worker once termination was requested and the queue has drained, which ends
     * run.
     */
    private boolean mIsRunning = true;
    private boolean mIsTerminate = false;
    /**
     * Makes the flag-set and empty-queue check in terminateThread one step.
     */
    private final Object mLock = new Object();
    private ByteArrayInfoMgr mBdByteArrayInfoMgr;
    
    public WriteFileThread(ByteArrayInfoMgr bdByteArrayInfoMgr) {
        mQueue = new ArrayBlockingQueue<BdByteArrayInfo>(MAX_DOWNLOAD_QUENE_COUNT);
        mIsRunning = true;
        mIsTerminate = false;
        mOpenFiles = new HashMap<String, BdBufferedRandomAccessFile>();
        mBdByteArrayInfoMgr = bdByteArrayInfoMgr;
    }

    /**
     * Sets the stop flag. If the worker may be blocked on an empty queue, it also enqueues a
     * holder with no buffer to wake it; run skips that holder. If chunks are still queued, the
     * worker stops after taking the last one.
     */
    public void terminateThread() {
        synchronized (mLock) {
            mIsTerminate = true;
            if (mIsRunning && mQueue.isEmpty()) {
                BdByteArrayInfo byteArrayInfo = new BdByteArrayInfo(false);
                byteArrayInfo.mByteArrayLength = 0;
                try {
                    mQueue.put(byteArrayInfo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        // Each pass takes one chunk, blocking while none is queued.
        while (mIsRunning) {
            BdByteArrayInfo byteArrayInfo = null;
            try {
                byteArrayInfo = mQueue.take();
                // Checked right after take, so the chunk just taken is still written before the
                // loop exits.
                if (mIsTerminate && mQueue.isEmpty()) {
                    mIsRunning = false;
                }

                // Skips the wake-up holder from terminateThread, which owns no buffer and is not
                // recycled.
                if (null == byteArrayInfo.mByteArray) {
                    continue;
                }

                try {
                    // True means the file reached its expected total, so it is closed before
                    // observers hear Finish.
                    boolean isFinishWrite = wrirteToFile(byteArrayInfo);
                    if (isFinishWrite) {
                        closeFile(byteArrayInfo.mFile.mKey);
                        if (byteArrayInfo.mFile.mObserver != null) {
                            byteArrayInfo.mFile.mObserver
                                    .onWriteStatusChanged(
                                            byteArrayInfo.mFile.mKey,
                                            Status.eStatus_Finish,
                                            byteArrayInfo.mByteArrayLength);
                        }
                    } else {
                        if (byteArrayInfo.mFile.mObserver != null) {
                            byteArrayInfo.mFile.mObserver
                                    .onWriteStatusChanged(
                                            byteArrayInfo.mFile.mKey,
                                            Status.eStatus_writing,
                                            byteArrayInfo.mByteArrayLength);
                        }
                    } 
                    // The holder goes back to the pool, which may hand it out again at once, so it
                    // must not be touched after this.
                    mBdByteArrayInfoMgr.recycle(byteArrayInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed write the file is closed and dropped from the map, so a later
                    // chunk for the same key is reopened by put.
                    closeFile(byteArrayInfo.mFile.mKey);
                    if (byteArrayInfo.mFile.mObserver != null) {
                        byteArrayInfo.mFile.mObserver
                        .onWriteStatusChanged(
                                byteArrayInfo.mFile.mKey,
                                Status.eStatus_Error,
                                byteArrayInfo.mByteArrayLength);
                    }
                    mBdByteArrayInfoMgr.recycle(byteArrayInfo);
                }
            } catch (InterruptedException e) {
                if (byteArrayInfo.mFile.mObserver != null) {
                    byteArrayInfo.mFile.mObserver
                    .onWriteStatusChanged(
                            byteArrayInfo.mFile.mKey,
                            Status.eStatus_Error,
                            byteArrayInfo.mByteArrayLength);
                }
            }
        }
    }
    
    /**
     * Takes the key's open file out of the map and closes it, if there is one.
     */
    private void closeFile(String key) {
        BdBufferedRandomAccessFile randomAccessFile;
        synchronized (mOpenFiles) {
            randomAccessFile = mOpenFiles.remove(key);
        }
        // The map lock covers only the removal; closing happens outside it.
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the file the same way as put, then writes on the caller's thread instead of queuing.
     * If opening failed, the write finds no open file: nothing is written, and observers hear
     * writing.
     */
    public void syncWrite(BdByteArrayInfo byteArrrayInfo) {
        if (!contains(byteArrrayInfo.mFile.mKey)) {
            BdBufferedRandomAccessFile randomAccessFile = getRandomAccessFile(byteArrrayInfo);
            if (randomAccessFile != null) {
                synchronized (mOpenFiles) {
                    mOpenFiles.put(byteArrrayInfo.mFile.mKey, randomAccessFile);
                }
                if (byteArrrayInfo.mFile.mObserver != null) {
                    byteArrrayInfo.mFile.mObserver.onWriteStatusChanged(byteArrrayInfo.mFile.mKey,
                            Status.eStatus_Start, byteArrrayInfo.mByteArrayLength);
                }
            }
        }

        try {
            boolean isFinishWrite = wrirteToFile(byteArrrayInfo);
            // On completion the file is closed and removed from the map, just as closeFile does.
            if (isFinishWrite) {
                BdBufferedRandomAccessFile randomAccessFile;
                synchronized (mOpenFiles) {
                    randomAccessFile = mOpenFiles.get(byteArrrayInfo.mFile.mKey);
                }
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                synchronized (mOpenFiles) {
                    mOpenFiles.remove(byteArrrayInfo.mFile.mKey);
                }

                if (byteArrrayInfo.mFile.mObserver != null) {
                    byteArrrayInfo.mFile.mObserver.onWriteStatusChanged(byteArrrayInfo.mFile.mKey,
                            Status.eStatus_Finish, byteArrrayInfo.mByteArrayLength);
                }
            } else {
                if (byteArrrayInfo.mFile.mObserver != null) {
                    byteArrrayInfo.mFile.mObserver.onWriteStatusChanged(byteArrrayInfo.mFile.mKey,
                            Status.eStatus_writing, byteArrrayInfo.mByteArrayLength);
                }
            }
            mBdByteArrayInfoMgr.recycle(byteArrrayInfo);
        } catch (Exception e) {
            e.printStackTrace();
            if (byteArrrayInfo.mFile.mObserver != null) {
                byteArrrayInfo.mFile.mObserver.onWriteStatusChanged(byteArrrayInfo.mFile.mKey,
                        Status.eStatus_Error, byteArrrayInfo.mByteArrayLength);
            }
            mBdByteArrayInfoMgr.recycle(byteArrrayInfo);
        }
    }
    
    public boolean contains(String curKey) {
        synchronized (mOpenFiles) {
            return mOpenFiles.containsKey(curKey);
        }
    }

    /**
     * Opens the file on the producer's thread before queuing, so the worker finds it in the map;
     * observers get Make_File and Start from here. Blocks while 1000 chunks are queued.
     */
    public void put(BdByteArrayInfo byteArrrayInfo) {
        if (!contains(byteArrrayInfo.mFile.mKey)) {
            BdBufferedRandomAccessFile randomAccessFile = getRandomAccessFile(byteArrrayInfo);
            if (randomAccessFile != null) {
                synchronized (mOpenFiles) {
                    mOpenFiles.put(byteArrrayInfo.mFile.mKey, randomAccessFile);
                }
                if (byteArrrayInfo.mFile.mObserver != null) {
                    byteArrrayInfo.mFile.mObserver.onWriteStatusChanged(byteArrrayInfo.mFile.mKey,
                            Status.eStatus_Start, byteArrrayInfo.mByteArrayLength);
                }
            }
        }
        
        try {
            mQueue.put(byteArrrayInfo);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * WriteFileMgr uses this to pick the least-loaded worker; the count may change right after it
     * is read.
     */
    public int getQueueSize() {
        return mQueue.size();
    }

    /**
     * Seeks to mCurrentLength before writing, so chunks must arrive in order. A file with no open
     * entry is not written, and false comes back. Example: with a 40 KB total, two 16 KB chunks
     * bring the length to 32 KB, and an 8 KB chunk makes 40 KB and returns true. Overshooting the
     * total only logs and returns false.
     */
    private boolean wrirteToFile(BdByteArrayInfo byteArrrayInfo)
            throws IOException {
        try {
            BdWriteFile writeFile = byteArrrayInfo.mFile;
            if (writeFile != null) {
                BdBufferedRandomAccessFile randomAccessFile;
                synchronized (mOpenFiles) {
                    randomAccessFile = mOpenFiles.get(writeFile.mKey);
                }
                if (null != randomAccessFile) {
                    randomAccessFile.seek(writeFile.mCurrentLength);
                    randomAccessFile.write(byteArrrayInfo.mByteArray, 0,
                            byteArrrayInfo.mByteArrayLength);
                    writeFile.mCurrentLength = writeFile.mCurrentLength
                            + (long) (byteArrrayInfo.mByteArrayLength);
                    if (writeFile.mCurrentLength == writeFile.mTotalLength) {
                        String str = String.format("-- success --- filePath = ") 
                                + writeFile.mFilename + writeFile.mExtendName; 
                        Log.d(TAG, str);
                        return true;
                    } else if (writeFile.mCurrentLength > writeFile.mTotalLength) {
                        String str = String.format("-- failed --- filePath = ") 
                                + writeFile.mFilename + writeFile.mExtendName; 
                        Log.d(TAG, str);
                    }                  
                }
            }
        } catch (IOException e) {
            throw e;
        }

        return false;
    }

    /**
     * An empty directory defaults to external storage. If the directory cannot be created, Error
     * is reported and null returned. The path comes from Utils.makeFilePath, which may rename a
     * file with no bytes written yet to avoid clashes. A failure while opening also reports Error,
     * and the result stays null if construction itself failed.
     */
    private BdBufferedRandomAccessFile
            getRandomAccessFile(BdByteArrayInfo byteArrayInfo) {
        BdBufferedRandomAccessFile randomAccessFile = null;

        BdWriteFile writeFile = byteArrayInfo.mFile;
        if (writeFile != null) {
            if (TextUtils.isEmpty(writeFile.mFileDir)) {
                writeFile.mFileDir = Environment
                        .getExternalStorageDirectory().getAbsolutePath();
            }
            File destDir = new File(writeFile.mFileDir);
            if (!destDir.exists()) {
                if (!destDir.mkdirs()) {
                    if (writeFile.mObserver != null) {
                        writeFile.mObserver.onWriteStatusChanged(writeFile.mKey,
                                Status.eStatus_Error,
                                byteArrayInfo.mByteArrayLength);
                    }
                    return null;
                }
            }

            String offineFilePath = null;
            // 创建文件
            if (TextUtils.isEmpty(offineFilePath)) {
                offineFilePath = Utils.makeFilePath(writeFile);
                if (writeFile.mObserver != null) {
                    writeFile.mObserver.onWriteStatusChanged(writeFile.mKey,
                            Status.eStatus_Make_File,
                            byteArrayInfo.mByteArrayLength);
                }
                String str = String.format("makeOfflineFile fileName = ") 
                        + writeFile.mFilename + writeFile.mExtendName; 
                Log.d(TAG, str);
            }
            
            File file = new File(offineFilePath);
            boolean fileExisted = file.exists();
            try {
                try {
                    randomAccessFile = new BdBufferedRandomAccessFile(offineFilePath, "rw");
                } catch (OutOfMemoryError e) {
                    throw new Exception("out of memory");
                }
                if (!fileExisted) { // 文件不存在
                    // A new file resets progress to 0, so writing starts at its beginning; an
                    // existing file keeps mCurrentLength, and writing resumes from there.
                    writeFile.mCurrentLength = 0;
                    randomAccessFile.seek(writeFile.mCurrentLength);
                    
                    String str = String.format("No Exist makeOfflineFile fileName = ") 
                            + writeFile.mFilename + writeFile.mExtendName; 
                    Log.d(TAG, str);
                }
            } catch (Exception e) {
                String str = String.format("Exception makeOfflineFile fileName = ") 
                        + writeFile.mFilename + writeFile.mExtendName; 
                Log.d(TAG, str);
                LogWraper.e(TAG, e.getMessage());
                if (writeFile.mObserver != null) {
                    writeFile.mObserver.onWriteStatusChanged(writeFile.mKey,
                            Status.eStatus_Error,
                            byteArrayInfo.mByteArrayLength);
                }
            } 
        }
        return randomAccessFile;
    }

    /**
     * Capacity of each worker's chunk queue.
     */
    public static final int MAX_DOWNLOAD_QUENE_COUNT = 1000;
}
