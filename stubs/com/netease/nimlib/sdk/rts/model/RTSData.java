/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts.model;

/**
 * A whiteboard session: its id on this device and the extra text it was opened with.
 */
public class RTSData {
    private final String localSessionId;
    private final String extra;

    public RTSData(String localSessionId, String extra) {
        this.localSessionId = localSessionId;
        this.extra = extra;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public String getExtra() {
        return extra;
    }
}
