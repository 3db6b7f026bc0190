/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Per-message switches; all on by default. The in-memory client heeds {@code enableHistory} (a
 * message without history is delivered but not kept) and {@code enableUnreadCount}; the others
 * concern push, roaming and other devices, which it does not have.
 */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enablePersist = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableRoaming = true;
    public boolean enableRoute = true;
    public boolean enableSelfSync = true;
    public boolean enableUnreadCount = true;
}
