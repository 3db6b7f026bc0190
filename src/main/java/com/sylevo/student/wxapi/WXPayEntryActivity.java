/*
 * Receives the WeChat payment result and routes the user according to flags stored in
 * CaiboSetting. onCreate and onNewIntent both pass the intent to the WeChat API, which then calls
 * onResp. onResp reports the result to the server when the flow was a recharge, then shows a toast
 * or opens a success screen. It also resets the flags and finishes. The activity is registered as
 * a relogin listener while it is alive.
 */
package com.sylevo.student.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.order.activity.PaymentSuccessActivity;
import com.sylevo.student.school.onlive.pay.PayLiveSuccessActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 微信支付结果回调界面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,OnReLoginCallback {

    private static final String TAG = "com.sylevo.student.wxapi.WXPayEntryActivity";

    private IWXAPI api;
    private OrderModel orderModel;
    private String payRtnCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // onNewIntent reuses this API object, so onCreate must have run before a new intent
        // arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        // Paired with removeReloginListener in onDestroy.
        CaiboSetting.addReloginListener(this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent in step with the latest delivery before that delivery is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @SuppressLint("LongLogTag")
    @Override public void onReq(BaseReq req) {
        Log.d(TAG, "onPayFinish, errCode = " + req.transaction);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode+";======resp==="+resp.toString());
        // res is used only for its extData on the live-class success path.
        PayResp res = (PayResp)resp;

        int errCode = resp.errCode;
        // Stored as text for the notify request map; for example, -2 becomes "-2".
        payRtnCode = String.valueOf(errCode);
        //充值过来，无论支付成功还是失败都要给通知
        if (TextUtils.equals(CaiboSetting.getStringAttr("recharge_or_buy_course"), "1")) {
            WXPayResultNotify(payRtnCode);
            CaiboSetting.setStringAttr("recharge_or_buy_course", "0");
        }

        // errCode 0 is success and -2 is a user cancel; every other code is handled as a failure.
        if(errCode == 0){
            // Flag value 2 only shows a toast and finishes, leaving every flag untouched.
            if (TextUtils.equals(CaiboSetting.getStringAttr("recharge_or_buy_course"), "2")) {
                Toast.makeText(this, "微信充值成功", Toast.LENGTH_SHORT).show();
            } else {
                //本次微信购买是从在线课堂继续购买而来的
                if (TextUtils.equals(CaiboSetting.getStringAttr("live_wechat_weixin_buy"), "0")) {
                    CaiboSetting.setStringAttr("live_wechat_weixin_buy", "1");
                    Intent intentTmp = PayLiveSuccessActivity.getInstance(this, res.extData);
                    startActivity(intentTmp);

                } else {
                    // The generic success screen opens only when h5_wechat_buy is empty or 0. Any
                    // other value finishes without opening a screen.
                    if (TextUtils.isEmpty(CaiboSetting.getStringAttr("h5_wechat_buy"))
                            || TextUtils.equals(CaiboSetting.getStringAttr("h5_wechat_buy"), "0")) {
                        Intent intent = new Intent(this, PaymentSuccessActivity.class);
                        intent.putExtra("type", "wxPay");
                        startActivity(intent);
                    }

                }
                // Both purchase paths reset the shared flags, so a later payment starts from the
                // defaults.
                CaiboSetting.setStringAttr("recharge_or_buy_course", "0");
                CaiboSetting.setStringAttr("h5_wechat_buy", "0");
                CaiboSetting.setStringAttr("h5_wechat_weixin_buy", "1");
            }
            // Every branch calls finish, so this screen closes whatever the outcome.
            finish();

        }else if(errCode == -2){
            //取消
            Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
            // Cancel and failure reset the same two flags and leave live_wechat_weixin_buy as it
            // was.
            CaiboSetting.setStringAttr("recharge_or_buy_course", "0");
            CaiboSetting.setStringAttr("h5_wechat_buy", "0");
            finish();
        }
        else{
            //失败
            Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();
            CaiboSetting.setStringAttr("recharge_or_buy_course", "0");
            CaiboSetting.setStringAttr("h5_wechat_buy", "0");
            finish();
        }
    }

    /**
     * 通知充值微信支付结果是成功还是失败
     *
     * @param payRtnCode 微信返回的支付结果码
     */
    private void WXPayResultNotify(String payRtnCode) {
        // A new OrderModel is created for each notification and kept in the field. Its callback
        // ignores success and errors, and only triggers auto-login when a relogin is requested.
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        // The request carries the function name, the prepay id, order id and payment id read from
        // CaiboSetting, and the result code.
        HashMap<String, String> datasss = new HashMap<>();
        datasss.put("function", "plWcPayNotify");
        datasss.put("prepayId", CaiboSetting.getStringAttr("prepayId"));
        datasss.put("odId", CaiboSetting.getStringAttr("WxPayorderId"));
        datasss.put("wcPayId", CaiboSetting.getStringAttr("wxPayId"));
        datasss.put("payRtnCode", payRtnCode);
        orderModel.payWXResult(datasss);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * Relogin outcomes are not acted on in this screen.
     */
    @Override
    public void onReLoginSuccess() {

    }

    @Override
    public void onReLoginFailed() {

    }
}
