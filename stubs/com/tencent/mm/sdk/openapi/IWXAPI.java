/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk), which no registry serves: the
 * app's link to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; true when WeChat took it. */
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** Whether the installed WeChat supports the API (payment) the app uses. */
    boolean isWXAppSupportAPI();

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /**
     * Passes the request or answer WeChat put in {@code intent} to {@code handler}; false when
     * the intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
