/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * State of a message's attached file: not fetched, being fetched, at hand, or failed.
 */
public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
