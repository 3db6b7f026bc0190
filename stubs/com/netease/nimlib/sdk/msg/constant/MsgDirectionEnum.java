/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Whether the signed-in account sent a message (Out) or received it (In).
 */
public enum MsgDirectionEnum {
    Out, In
}
