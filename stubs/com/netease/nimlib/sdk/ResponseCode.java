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
    /** The account may not do this (e.g. revoke a message someone else sent). */
    int RES_FORBIDDEN = 403;
    /** The message, room or session asked for does not exist. */
    int RES_NOT_FOUND = 404;
    /** No answer: the client is not signed in, so nothing reaches the server. */
    int RES_TIMEOUT = 408;
    /** A room of that name exists already. */
    int RES_EXISTS = 417;
}
