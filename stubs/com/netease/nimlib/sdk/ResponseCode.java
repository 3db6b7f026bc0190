/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk;

/**
 * Codes an IM request is refused with.
 */
public interface ResponseCode {
    /** The account or its token is not accepted. */
    int RES_EUNAUTHORIZED = 302;
}
