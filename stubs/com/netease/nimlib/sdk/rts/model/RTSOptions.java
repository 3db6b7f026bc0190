/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts.model;

/**
 * How to run an accepted session: whether the server records its data channel.
 */
public class RTSOptions {
    private boolean recordDataTun;

    public RTSOptions setRecordDataTun(boolean record) {
        recordDataTun = record;
        return this;
    }
}
