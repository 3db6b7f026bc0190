/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk), which no registry serves: the
 * outcome of a WeChat Pay request.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** The {@link PayReq#extData} of the request. */
    public String extData;
}
