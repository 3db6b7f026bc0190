/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk), which no registry serves: a
 * WeChat Pay request, filled from the prepay order the server made.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    /** Free text returned unchanged in {@link PayResp#extData}. */
    public String extData;
}
