/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

/**
 * Hears how a session's channels connect, who comes and goes, and their failures.
 */
public interface RTSChannelStateObserver {
    void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code,
                         String recordFile);

    void onChannelEstablished(String sessionId, RTSTunnelType tunType);

    void onUserJoin(String sessionId, RTSTunnelType tunType, String account);

    void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event);

    void onDisconnectServer(String sessionId, RTSTunnelType tunType);

    void onError(String sessionId, RTSTunnelType tunType, int code);

    void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int value);
}
