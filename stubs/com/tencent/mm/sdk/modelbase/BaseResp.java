/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk), which no registry serves:
 * WeChat's answer to a request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 on success, -2 when the user cancelled, other values on failure. */
    public int errCode;
}
