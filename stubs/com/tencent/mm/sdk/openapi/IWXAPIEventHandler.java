/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk), which no registry serves: the
 * receiver of what WeChat hands back to the app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
