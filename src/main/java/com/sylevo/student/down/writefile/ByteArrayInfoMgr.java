/*
 * Pools 16 KB chunk holders so that writers do not allocate a buffer for every chunk. Holders are
 * handed out from one queue and come back through a second. When the first queue runs dry, all
 * returned holders move back into it at once. A fresh holder is made only when both queues are
 * empty.
 */
package com.sylevo.student.down.writefile;

import java.util.LinkedList;
import java.util.Queue;

public class ByteArrayInfoMgr {
    private static final int MAX_BYTEARRAY_SIZE = 100;
    private Queue<BdByteArrayInfo> mByteArrayGetList = null;
    private Queue<BdByteArrayInfo> mByteArrayRecycleList = null;

    public ByteArrayInfoMgr() {
        mByteArrayGetList = new LinkedList<BdByteArrayInfo>();
        initByteArray(MAX_BYTEARRAY_SIZE);
        mByteArrayRecycleList = new LinkedList<BdByteArrayInfo>();
    }
    
    private void initByteArray(int count) {
        for (int i=0; i<count; ++i) {
            BdByteArrayInfo info = new BdByteArrayInfo(true);
            mByteArrayGetList.offer(info);
        }
    }

    /**
     * Example: with none left to hand out and 3 returned, all 3 move over and one is handed out,
     * leaving 2.
     */
    public synchronized BdByteArrayInfo getByteArray() {
        if (mByteArrayGetList.size() == 0 && mByteArrayRecycleList.size() != 0) {
            synchronized (mByteArrayRecycleList) {
                mByteArrayGetList.addAll(mByteArrayRecycleList);
                mByteArrayRecycleList.clear();
            }     
        }
        
        BdByteArrayInfo byteArrayInfo = mByteArrayGetList.poll();
        if (byteArrayInfo == null) {
            byteArrayInfo = new BdByteArrayInfo(true);
        } 
        return byteArrayInfo;
    }
    
    public void recycle(BdByteArrayInfo byteArrayInfo) {
        synchronized (mByteArrayRecycleList) {
            mByteArrayRecycleList.offer(byteArrayInfo);
        }
    }
    
    /**
     * After this both queues are null, so the pool cannot hand out or take back holders again.
     */
    public void release() {
        if (mByteArrayGetList != null) {
            mByteArrayGetList.clear();
            mByteArrayGetList = null;
        }
        
        if (mByteArrayRecycleList != null) {
            mByteArrayRecycleList.clear();
            mByteArrayRecycleList = null;
        }
    }
}
