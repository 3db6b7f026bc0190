/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * How a whiteboard session request ended.
 */
public interface RTSCallback<T> extends RequestCallback<T> {
}
