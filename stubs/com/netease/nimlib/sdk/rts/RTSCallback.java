/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process and no peer ever sends drawing data.
 */
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * How a whiteboard session request ended.
 */
public interface RTSCallback<T> extends RequestCallback<T> {
}
