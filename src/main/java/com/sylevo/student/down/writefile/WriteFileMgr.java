/*
 * Routes downloaded chunks to disk writers. Each chunk is copied into a pooled holder, capped at
 * 16 KB. In threaded mode the holder goes to the worker that already has the file open, or else to
 * the worker with the shortest queue. Once a file is open on a worker, all its later chunks land
 * there in arrival order. Without threads, callers create their own writer and write on their own
 * thread through syncWrite.
 */
package com.sylevo.student.down.writefile;

import com.sylevo.student.down.util.LogWraper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WriteFileMgr {
    private ExecutorService mWriteThreadPool = null;
    private int mWritePoolSize = 3;
    private WriteFileThread[] mWriteThread = null;
    private boolean mIsUseThread = true;
    private ByteArrayInfoMgr mByteArrayInfoMng; 
    /**
     * With isUseThread, starts threadPoolSize long-running workers sharing this manager's pool;
     * newFixedThreadPool throws if the size is below 1.
     */
    public WriteFileMgr(int threadPoolSize, boolean isUseThread) {
        mIsUseThread = isUseThread;
        mByteArrayInfoMng = new ByteArrayInfoMgr();
        if (mIsUseThread) {
            mWritePoolSize = threadPoolSize;
            mWriteThreadPool = Executors.newFixedThreadPool(mWritePoolSize);
            mWriteThread = new WriteFileThread[mWritePoolSize];
            for (int i = 0; i < mWritePoolSize; i++) {
                mWriteThread[i] = new WriteFileThread(mByteArrayInfoMng);
                mWriteThreadPool.execute(mWriteThread[i]);
            }
        } 
    }
    
    public boolean isAsynWriteFile() {
        return mIsUseThread;
    }
    
    /**
     * Bytes past 16 KB are dropped, not split: a 20 KB call keeps only the first 16 KB. Because
     * the source is copied, the caller may reuse its array on return.
     */
    public void loadBalanceToWrite(BdWriteFile file, byte[] byteArray, int offset,
            int length) {
        if (null == file) {
            return;
        }
        
        if (length > Constants.BUFFER_SIZE) {
            length = Constants.BUFFER_SIZE;
        }
        BdByteArrayInfo byteArrrayInfo = mByteArrayInfoMng.getByteArray();
        byteArrrayInfo.mFile = file;
        byteArrrayInfo.mByteArrayLength = length;        
        System.arraycopy(byteArray, offset, byteArrrayInfo.mByteArray, 0, length);
        
        // This is only logged, and it is judged on bytes already written, not those still queued;
        // the chunk is queued regardless.
        if(file.mCurrentLength + length > file.mTotalLength) {
            String str = String.format("-- failed --- filePath = ") + file.mFilename + file.mExtendName; 
            LogWraper.d("WriteFileMgr", str);
        }
        
        if (mIsUseThread) {
            WriteFileThread leatsFreeThread = null;
            
            boolean isPut = false;
            // Keeps each open file on one worker so its chunks are written in order.
            for (WriteFileThread thread : mWriteThread) {
                if (thread.contains(file.mKey)) {
                    thread.put(byteArrrayInfo);
                    isPut = true;
                    break;
                }
            }
                        
            if (!isPut) {
                // Ties keep the earlier worker; that worker's put also opens the file.
                for (WriteFileThread thread : mWriteThread) {
                    if (leatsFreeThread == null) {
                        leatsFreeThread = thread;
                    } else if (leatsFreeThread.getQueueSize() > thread
                            .getQueueSize()) {
                        leatsFreeThread = thread;
                    }
                }
                leatsFreeThread.put(byteArrrayInfo);
            }
        } 
    }
    
    public WriteFileThread makeWriteFileWrapper() {
        return new WriteFileThread(mByteArrayInfoMng);
    }
    
    /**
     * Copies and caps the chunk the same way as loadBalanceToWrite, then writes it on the calling
     * thread through the given writer.
     */
    public void syncWrite(WriteFileThread wrapper, BdWriteFile file, byte[] byteArray, int offset,
            int length) {
        if (length > Constants.BUFFER_SIZE) {
            length = Constants.BUFFER_SIZE;
        }
        
        BdByteArrayInfo byteArrrayInfo = mByteArrayInfoMng.getByteArray();
        byteArrrayInfo.mFile = file;
        byteArrrayInfo.mByteArrayLength = length;
        System.arraycopy(byteArray, offset, byteArrrayInfo.mByteArray, 0, length);
        
        if(file.mCurrentLength + length > file.mTotalLength) {
            String str = String.format("-- failed --- filePath = ") + file.mFilename + file.mExtendName; 
            LogWraper.d("WriteFileMgr", str);
        }
        wrapper.syncWrite(byteArrrayInfo);        
    }

    
    public ByteArrayInfoMgr getByteArrayInfoMgr() {
        return mByteArrayInfoMng;
    }
    
    /**
     * Workers are asked to stop once their queues drain. The pool is cleared only in non-threaded
     * mode, because workers may still be recycling holders into it.
     */
    public void release() {
        if (mIsUseThread) {
            if (mWriteThreadPool != null) {
                for (int i = 0; i < mWritePoolSize; i++) {
                    mWriteThread[i].terminateThread();
                }
                mWriteThreadPool.shutdown();
                mWriteThreadPool = null;
            }
            mWriteThread = null;
        }
        if (!mIsUseThread) {
            mByteArrayInfoMng.release();
        }
        mByteArrayInfoMng = null;
    }
}
