/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts.model;

/**
 * A control command the other side of a session sent, as text.
 */
public class RTSControlEvent {
    private final String commandInfo;

    public RTSControlEvent(String commandInfo) {
        this.commandInfo = commandInfo;
    }

    public String getCommandInfo() {
        return commandInfo;
    }
}
