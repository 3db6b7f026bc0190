/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk;

/**
 * The pending result of an IM request that can be abandoned. The callback may be set before or
 * after the result arrives; it hears the result once, unless the request was aborted first.
 */
public class AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean aborted;
    private boolean done;
    private T result;
    private int failCode;

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    public boolean abort() {
        aborted = true;
        return !done;
    }

    boolean isAborted() {
        return aborted;
    }

    /**
     * Ends the request with its result; the stand-in's services call it on the main thread.
     */
    public void succeed(T value) {
        done = true;
        result = value;
        deliver();
    }

    /**
     * Ends the request refused with one of the {@link ResponseCode} codes.
     */
    public void fail(int code) {
        done = true;
        failCode = code;
        deliver();
    }

    private void deliver() {
        if (!done || aborted || callback == null) {
            return;
        }
        RequestCallback<T> target = callback;
        callback = null;
        if (failCode != 0) {
            target.onFailed(failCode);
        } else {
            target.onSuccess(result);
        }
    }
}
