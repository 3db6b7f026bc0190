/*
 * Shows a checkout screen for buying a card, applies a discount coupon, works out the amount still
 * owed and places the order by WeChat, Alipay or as a free order. On create it reads the card
 * extras, asks the server for coupons and applies the first one; the coupon picker can later
 * replace or drop it through onActivityResult. Both paths write cpId, transCpPrice and payType,
 * which the confirm button reads when it places the order. When a request needs login again, tag
 * records which call to repeat once onReLoginSuccess fires.
 */
package com.sylevo.student.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.coupon.DiscountCouponActivity;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.mobileapi.orderbeans.ConfirmOrderBean;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.PayResult;
import com.sylevo.student.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements OnReLoginCallback so that CaiboSetting can report the outcome of autoLogin back to
 * this screen.
 */
public class PayConfirmOrderActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_cika_name)
    TextView tvCikaName;
    @BindView(R.id.tv_cika_price)
    TextView tvCikaPrice;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.rb_wechat_payment)
    RadioButton rbWechatPayment;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;    //确认支付按钮
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;    //优惠券抵扣金额
    @BindView(R.id.ll_use_coupon)
    LinearLayout llUseCoupon;    //使用优惠券
    @BindView(R.id.iv_use_coupon_next)
    ImageView ivUseCouponNext;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;    //应付金额
    @BindView(R.id.tv_have_coupon_num)
    TextView tvHaveCouponNum;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;

    /**
     * Copied from cardPrice and never changed afterwards. Every coupon calculation subtracts from
     * this original price, not from a previously discounted total, so choosing a new coupon
     * replaces the old discount instead of stacking on it.
     */
    private String payMoney;    //原始支付金额

    /**
     * cpId is the coupon in use and is empty when there is none; transCpPrice is that coupon's
     * value as a decimal string. Auto-selection and the picker result both set them, and the order
     * requests read them.
     */
    private String cardId,cardName,cardPrice,cpId="",transCpPrice="";

    private IWXAPI api;      // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * The radio listener only ever writes 1 or 2; the value 3 is set only by the coupon paths when
     * nothing is left to pay.
     */
    private String payType = "1";    //1:微信支付，2:支付宝支付，3:无需支付
    /**
     * Tags the coupon picker launch so that onActivityResult handles only its reply.
     */
    private static final int REQUEST_CODE = 100;
    private OrderModel orderModel;


    private Intent intent;
    private String fromWhere;

    /**
     * First coupon from the server's list. It is kept so the picker can mark it when cpId is still
     * empty.
     */
    private DcBean.DcEntity dcEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm_order_layout);
        ButterKnife.bind(this);
        // Paired with removeReloginListener in onDestroy, so callbacks stop once the screen is
        // gone.
        CaiboSetting.addReloginListener(this);

        tvTopCenterTitle.setText("确认订单");
        tvConfirmPay.setBackgroundColor(getResources().getColor(R.color.color_all_orange));

        // This handle serves the install check and sendReq, and is unregistered in onDestroy.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        initData();
        setListener();
        // Set up front, so the caller receives RESULT_OK however the screen closes, including
        // through the back button.
        setResult(RESULT_OK);
    }

    /**
     * Builds the launch intent with the three extras that initData reads.
     */
    public static Intent getInstance(Context context, String cardId, String cardName, String cardPrice){
        Intent intent = new Intent(context, PayConfirmOrderActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardName", cardName);
        intent.putExtra("cardPrice", cardPrice);
        return intent;
    }

    private void initData() {

        intent = getIntent();
        fromWhere = intent.getStringExtra("isFrom");
        cardId = intent.getStringExtra("cardId");
        cardName = intent.getStringExtra("cardName");
        cardPrice = intent.getStringExtra("cardPrice");
        payMoney = cardPrice;

        // The coupon request is asynchronous, so the price labels below are filled first and its
        // callback overwrites the totals when it arrives.
        getDiscountCouponList();

        tvCikaName.setText(cardName);
        tvCikaPrice.setText("¥"+cardPrice);
        tvOrderPrice.setText("¥"+cardPrice);
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two buttons are mapped. clearCheck reports checkedId -1, which matches
                // neither, so a payType of 3 set by the coupon code survives it.
                if (checkedId == rbWechatPayment.getId()) {
                    payType = "1";
                } else if (checkedId == rbAlipay.getId()) {
                    payType = "2";
                }
            }
        });

        llUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayConfirmOrderActivity.this, DiscountCouponActivity.class);
                intent.putExtra("isFrom","orderPay");
                // Sends the full card price, not the discounted amount, so the picker judges
                // coupons against the original order.
                intent.putExtra("orderMoney", cardPrice);
                // These extras let the coupon picker open with the coupon in use marked, else the
                // one chosen automatically. Both are empty until a coupon has been auto-selected or picked.
                String couponId = StringUtil.checkNull(cpId) && dcEntity != null ? dcEntity.getId() : cpId;
                if (!StringUtil.checkNull(couponId)) {
                    intent.putExtra("couponId", couponId);
                }
                if (!StringUtil.checkNull(transCpPrice)) {
                    intent.putExtra("couponPrice", transCpPrice);
                }
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        tvConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before branching, so every tap is counted, even
                // when WeChat is missing.
                MobclickAgent.onEvent(PayConfirmOrderActivity.this, "1006");

                if (TextUtils.equals(payType, "1")) {   // 微信支付
                    if (isWXAppInstalledAndSupported()) {
                        confirmOrder();
                    } else {
                        showToast("未安装微信");
                    }

                } else if (TextUtils.equals(payType,"2")) {   // 支付宝支付

                    // Stays disabled until onPostExecute re-enables it or the screen finishes, so
                    // a second tap cannot start a second payment while one is running.
                    tvConfirmPay.setEnabled(false);
                    PaymentTask paymentTask = new PaymentTask();
                    // These arguments are passed, but doInBackground reads the same values from
                    // the activity's fields.
                    paymentTask.execute(cardId, cpId, payType);

                } else {   // 无需支付
                    // A free order makes the same server call as WeChat, with payType 3.
                    confirmOrder();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker closed without RESULT_OK leaves the current coupon state untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {

            // 是否使用优惠券 0:不用优惠券,   其他:只要传了优惠券id,就使用优惠券
            int ifUseCoupon = 1;
            if (data.hasExtra("ifUseCoupon")) {
                ifUseCoupon = data.getIntExtra("ifUseCoupon",1);
            }

            float payMoey = Float.parseFloat(payMoney);     //应付价格转为浮点型

            if (ifUseCoupon == 0) {     //未使用优惠券

                cpId = "";      //置优惠券为空，否则可能会保存上次选中的结果
                tvCouponPrice.setText("-¥0.00");
                tvPayPrice.setText("¥"+payMoney);
                tvCouponValue.setText("不使用优惠券");
                tvCouponValue.setTextColor(getResources().getColor(R.color.text_color66));
                tvHaveCouponNum.setVisibility(View.INVISIBLE);
                tvMoneyNum.setText(payMoney);
                // Every branch that settles the total stores the amount due under payTotalMoney in
                // CaiboSetting.
                CaiboSetting.setStringAttr("payTotalMoney", payMoney);

                if (payMoey <= 0.00) {
                    rbWechatPayment.setEnabled(false);
                    rbAlipay.setEnabled(false);
                    payType = "3";      //如果支付金额不大于0，无需支付，直接下单
                } else {
                    rbWechatPayment.setEnabled(true);
                    rbAlipay.setEnabled(true);
                    if (!rbAlipay.isChecked()) {        //如果没有选择微信和支付宝,就默认微信支付
                        rgPayType.check(rbWechatPayment.getId());
                    }
                }
                return;
            }

            // If either extra is missing, the value from the earlier selection stays in place.
            if (data.hasExtra("cpValue")) {
                transCpPrice = data.getStringExtra("cpValue");
            }

            if (data.hasExtra("cpId")) {
                cpId = data.getStringExtra("cpId");
            }

            tvCouponValue.setTextColor(getResources().getColor(R.color.color_all_orange));

            float cpPrice = Float.parseFloat(transCpPrice);

            float moneyNum;
            // Converting through Float.toString gives BigDecimal the short decimal text. For
            // example, 99.9 minus 20 yields exactly 79.9, not a float remainder such as 79.899994.
            BigDecimal b1 = new BigDecimal(Float.toString(payMoey));
            BigDecimal b2 = new BigDecimal(Float.toString(cpPrice));
            moneyNum = b1.subtract(b2).floatValue();


            // Anything under one cent counts as free. Example: a price of 30 with a 50 coupon
            // gives -20, which becomes 0, and the discount shown is the full price of 30 rather
            // than 50.
            if (moneyNum < 0.01) {    //不需要再支付
                rbWechatPayment.setEnabled(false);
                rbAlipay.setEnabled(false);
                rgPayType.clearCheck();     //清空单选按钮，防止出现：无需支付时微信和支付宝还是可点击的（为被选中）的状态

                tvCouponValue.setText("-¥"+payMoney);
                tvCouponPrice.setText("-¥"+payMoney);
                tvHaveCouponNum.setText("已优惠¥"+ StringUtil.floatToInt(payMoey));
                tvHaveCouponNum.setVisibility(View.VISIBLE);
                payType = "3";
                moneyNum = 0.00f;
            } else {
                tvCouponValue.setText("-¥"+transCpPrice);
                tvCouponPrice.setText("-¥"+transCpPrice);
                tvHaveCouponNum.setText("已优惠¥"+ StringUtil.floatToInt(cpPrice));
                tvHaveCouponNum.setVisibility(View.VISIBLE);
                rbWechatPayment.setEnabled(true);
                rbAlipay.setEnabled(true);
                if (!rbAlipay.isChecked()) {        //如果没有选择微信和支付宝,就默认微信支付
                    rgPayType.check(rbWechatPayment.getId());
                }
            }

            // String.valueOf of the float gives text such as "79.9" or "0.0". tvMoneyNum shows it
            // raw, while the payable label passes it through getTowPointData.
            String needThePay = String.valueOf(moneyNum);

            tvMoneyNum.setText(needThePay);
            tvPayPrice.setText("¥"+StringUtil.getTowPointData(needThePay));
            CaiboSetting.setStringAttr("payTotalMoney", needThePay);
        }
    }

    // 获取优惠券的状态
    private int tag=-1;
    private LoginModel loginModel=null;

    /**
     * Queries the coupons that can be used for this order and applies the first one. It shares its
     * discount arithmetic and widget updates with onActivityResult, so a change to one usually
     * needs the same change in the other.
     */
    private void getDiscountCouponList() {
        loginModel = new LoginModel();
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(DcBean dcBean) {

                float payMoey = Float.parseFloat(payMoney);     //应付价格转为浮点型

                // A null bean, a null list or an empty list all lead to the no-coupon state with
                // the full price due.
                if (dcBean == null || dcBean.getCouponList() == null || dcBean.getCouponList().size() <= 0) {
                    if (payMoey <= 0.00) {
                        rbWechatPayment.setEnabled(false);
                        rbAlipay.setEnabled(false);
                        payType = "3";      //如果支付金额不大于0，无需支付，直接下单
                    } else {
                        rbWechatPayment.setEnabled(true);
                        rbAlipay.setEnabled(true);
                        if (!rbAlipay.isChecked()) {        //如果没有选择微信和支付宝,就默认微信支付
                            rgPayType.check(rbWechatPayment.getId());
                        }
                    }

                    tvCouponValue.setText("暂无可用优惠券");
                    tvCouponValue.setTextColor(getResources().getColor(R.color.text_color66));
                    // Disabling the row stops the picker from opening when there is nothing to
                    // choose.
                    llUseCoupon.setEnabled(false);
                    tvHaveCouponNum.setVisibility(View.INVISIBLE);
                    tvMoneyNum.setText(payMoney);
                    tvCouponPrice.setText("-¥0.00");
                    tvPayPrice.setText("¥"+payMoney);
                    CaiboSetting.setStringAttr("payTotalMoney", payMoney);
                    return;
                }

                // The first entry is auto-applied, so the order of the server's list decides the
                // default coupon.
                dcEntity = dcBean.getCouponList().get(0);
                cpId = dcEntity.getId();
                transCpPrice = dcEntity.getPrice();
                tvCouponValue.setTextColor(getResources().getColor(R.color.color_all_orange));
                llUseCoupon.setEnabled(true);

                float cpPrice = Float.parseFloat(dcEntity.getPrice());

                float moneyNum;
                BigDecimal b1 = new BigDecimal(Float.toString(payMoey));
                BigDecimal b2 = new BigDecimal(Float.toString(cpPrice));
                moneyNum = b1.subtract(b2).floatValue();

                // Uses the same one-cent threshold and zeroing as the picker path.
                if (moneyNum < 0.01) {    //不需要再支付
                    tvHaveCouponNum.setText("已优惠¥"+ StringUtil.floatToInt(payMoey));
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    tvCouponValue.setText("-¥"+payMoney);
                    tvCouponPrice.setText("-¥"+payMoney);
                    rbWechatPayment.setEnabled(false);
                    rbAlipay.setEnabled(false);
                    rgPayType.clearCheck();
                    payType = "3";
                    moneyNum = 0.00f;
                } else {
                    tvHaveCouponNum.setText("已优惠￥"+ StringUtil.floatToInt(cpPrice));
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    tvCouponValue.setText("-¥"+dcEntity.getPrice());
                    tvCouponPrice.setText("-¥"+dcEntity.getPrice());
                    rbWechatPayment.setEnabled(true);
                    rbAlipay.setEnabled(true);
                    if (!rbAlipay.isChecked()) {        //如果没有选择微信和支付宝,就默认微信支付
                        rgPayType.check(rbWechatPayment.getId());
                    }
                }

                String needThePay = String.valueOf(moneyNum);

                tvMoneyNum.setText(needThePay);
                tvPayPrice.setText("¥"+StringUtil.getTowPointData(needThePay));
                CaiboSetting.setStringAttr("payTotalMoney", needThePay);
            }

            @Override
            public void onError(String code, String errMsg) {
            }

            @Override
            public void onReLogin() {
                // Marks this query to be repeated after autoLogin succeeds.
                tag = 2;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("function","plSearchDcByV2");
        hashMap.put("sType", "0");
        hashMap.put("orderType", "1,5");
        //页数
        hashMap.put("pageNumber","1");

        hashMap.put("payMoney",payMoney);
        loginModel.searchDc(hashMap);
    }

    // 判断微信是否在手机上安装
    private boolean isWXAppInstalledAndSupported() {
        // Both must hold: WeChat must be installed and must support the pay API.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }


    /**
     * Places the order through OrderModel with the current cardId, cpId and payType. On success it
     * hands the server's signed prepay fields to WeChat and closes the screen.
     */
    private void confirmOrder() {
        showToast("获取订单信息...");
        // Every callback below re-enables the button, or the screen finishes.
        tvConfirmPay.setEnabled(false);
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean bean) {

                ConfirmOrderBean.WeChatEntity.WcPay4MobileEntity wcPay4Mobile = bean.getWeChat().getWcPay4Mobile();

                // Each PayReq field is copied from the signed block in the server reply; WeChat
                // rejects the request if any of them is altered.
                PayReq req = new PayReq();
                req.appId = wcPay4Mobile.getAppid();
                req.partnerId = wcPay4Mobile.getPartnerid();
                req.prepayId = wcPay4Mobile.getPrepayid();
                req.nonceStr = wcPay4Mobile.getNoncestr();
                req.timeStamp = wcPay4Mobile.getTimestamp();
                req.packageValue = wcPay4Mobile.getPackageX();
                req.sign = wcPay4Mobile.getSign();

                // These IDs are saved before sendReq because the screen finishes right after
                // sending and does not wait for WeChat's answer.
                CaiboSetting.setStringAttr("WxPayorderId", bean.getWeChat().getOdId());
                CaiboSetting.setStringAttr("prepayId", wcPay4Mobile.getPrepayid());
                CaiboSetting.setStringAttr("wxPayId", bean.getWeChat().getWcPayId());
                CaiboSetting.setStringAttr("recharge_or_buy_course", "1");

                // 使用WXAPI发起支付请求
                api.sendReq(req);
                tvConfirmPay.setEnabled(true);
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onError(String code, String errMsg) {
                // For a free order, an error reply with code 4030 is handled as a completed
                // purchase and opens the success screen. Any other error shows the server message.
                if (payType.equals("3") && code.equals("4030")) {
                    startActivity(PaymentSuccessActivity.getInstance(PayConfirmOrderActivity.this));
                    finish();
                } else {
                    showToast(errMsg);
                }
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onReLogin() {
                // Marks the order to be resent once login succeeds.
                tag = 4;
                CaiboSetting.autoLogin();

                tvConfirmPay.setEnabled(true);
            }
        });

        HashMap<String,String> params = new HashMap<>();
        params.put("function", "plBuyVipCard");
        params.put("cardId", cardId);
        // When cpId is empty, the couponId key is left out entirely rather than sent blank.
        if (!StringUtil.checkNull(cpId)) {
            params.put("couponId", cpId);
        }
        params.put("payType", payType);
        orderModel.confirmOrder(params);
    }

    //    重新登录成功
    @Override
    public void onReLoginSuccess() {
        // The tag is copied and cleared before retrying, so a retry that itself triggers another
        // login records a fresh tag and is not repeated twice.
        int pendingTag = tag;
        tag = -1;
        if (pendingTag == 2) {
            getDiscountCouponList();
        } else if (pendingTag == 4) {
            confirmOrder();
        }
    }

    //    重新登录失败
    @Override
    public void onReLoginFailed() {

    }


    /**
     * Inner class that reads cardId, cpId and payType from the activity. It fetches the order
     * string and runs the Alipay checkout off the main thread.
     */
    public class PaymentTask extends AsyncTask<String, Void, Map<String,String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder(); //构造表单提交
            formBuilder.add("function", "plBuyVipCard");
            formBuilder.add("cardId", cardId);
            if (!StringUtil.checkNull(cpId)) {
                formBuilder.add("couponId", cpId);
            }
            formBuilder.add("payType", payType);

            FormBody formBody = formBuilder.build();
            // The URL comes from the server_url setting, falling back to the bundled resource, and
            // carries jsessionid as a path parameter so the post uses the stored session.
            Request request = new Request.Builder()
                    .url(CaiboSetting.getStringAttr("server_url", getString(R.string.server_url)) + "mobileApi;jsessionid="+ CaiboSetting.getStringAttr("jsession_id"))
                    .post(formBody)
                    .build();
            try {
                Response response = mOkHttpClient.newCall(request).execute();
                String responseByString = response.body().string();
                JSONObject jsonObject1 = new JSONObject(responseByString);

                // Only a reply containing data produces a payment result; any other reply falls
                // through to return null.
                if (jsonObject1.has("data")) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    PayTask alipay = new PayTask(PayConfirmOrderActivity.this);
                    // payV2 blocks until the user leaves the Alipay checkout, which is why it runs
                    // here in doInBackground.
                    Map<String,String> result = alipay.payV2(jsonObject2.getString("orderParamstr").toString(), true);

                    return result;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Returns null on an IO error, a JSON error or a reply without data; onPostExecute
            // shows these as a failed order fetch.
            return null;
        }

        @Override
        protected void onPostExecute(Map<String, String> resultMap) {
            super.onPostExecute(resultMap);

            // Re-enables the button so the user can try again after a failed fetch.
            if (resultMap == null) {
                showToast("订单获取失败");
                tvConfirmPay.setEnabled(true);
                return;
            }

            PayResult payResult = new PayResult(resultMap);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                startActivity(PaymentSuccessActivity.getInstance(PayConfirmOrderActivity.this));
                finish();
            } else if (TextUtils.equals(resultStatus,"6001")) {
                tvConfirmPay.setEnabled(true);
                // "6001"代表用户取消支付
                Toast.makeText(PayConfirmOrderActivity.this,"取消支付",Toast.LENGTH_SHORT).show();
            } else {
                tvConfirmPay.setEnabled(true);
                // 其他值判断为支付失败
                Toast.makeText(PayConfirmOrderActivity.this,"支付失败"+resultInfo,Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat handle and the relogin listener registered in onCreate.
        api.unregisterApp();
        CaiboSetting.removeReloginListener(this);
    }
}
