/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts.constant;

/**
 * The channels of a session: voice and drawing data.
 */
public enum RTSTunnelType {
    AUDIO, DATA
}
