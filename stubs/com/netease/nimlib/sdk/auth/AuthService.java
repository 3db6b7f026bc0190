/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Signs an IM account in and out.
 */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
