/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process and no peer ever sends drawing data.
 */
package com.netease.nimlib.sdk.rts.model;

/**
 * Tells that the other side ended a session.
 */
public class RTSCommonEvent {
}
