/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk;

/**
 * The IM client's online state.
 */
public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED
}
