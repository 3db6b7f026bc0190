/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts.model;

/**
 * Drawing data a member of a session sent: the first {@code length} bytes of {@code data}.
 */
public class RTSTunData {
    private final byte[] data;
    private final int length;

    public RTSTunData(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
