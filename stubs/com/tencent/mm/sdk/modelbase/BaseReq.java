/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk), which no registry serves: a
 * request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Caller's tag for the request, handed back with its answer. */
    public String transaction;
}
