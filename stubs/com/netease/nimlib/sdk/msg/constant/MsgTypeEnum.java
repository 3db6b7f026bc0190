/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * What a message carries: plain text, a file of some kind, a notification, a local tip or an
 * app-defined attachment.
 */
public enum MsgTypeEnum {
    text, image, audio, video, location, notification, tip, custom
}
