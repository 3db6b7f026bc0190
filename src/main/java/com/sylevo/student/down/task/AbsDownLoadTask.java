package com.sylevo.student.down.task;

import com.sylevo.student.down.content.DownLoadInfo;

/**
 * A transfer of one DownLoadInfo, queued by DLWaitingQueue (in the info's order: priority, then
 * age) and run by DLRunningQueue.
 */
public abstract class AbsDownLoadTask implements Comparable<AbsDownLoadTask> {
    public DownLoadInfo mInfo;

    protected AbsDownLoadTask(DownLoadInfo info) {
        mInfo = info;
    }

    /**
     * Starts the transfer on a worker thread.
     */
    public abstract void start();

    /**
     * Stops the transfer; what is written stays, so a later start goes on from there.
     */
    public abstract void pause();

    @Override
    public int compareTo(AbsDownLoadTask another) {
        return mInfo.compareTo(another.mInfo);
    }
}
