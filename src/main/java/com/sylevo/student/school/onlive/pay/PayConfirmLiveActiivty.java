/*
 * Shows a confirmation screen for buying a live class, applies a coupon discount and starts
 * payment through WeChat, through Alipay, or directly when the amount is zero. Launch data comes
 * from the intent built by getInstance, and initData reads it, registers the WeChat API and asks
 * the server for coupons, preselecting the first one returned. A coupon picked in
 * DiscountCouponActivity comes back through onActivityResult, which recomputes the payable amount
 * and the payType that the confirm handler reads. Confirm sends payType "2" to PaymentTask and any
 * other value to confirmOrder. When a session expires, tag records the interrupted request so
 * onReLoginSuccess can repeat it.
 */
package com.sylevo.student.school.onlive.pay;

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
 * Implements OnReLoginCallback so it can be registered with CaiboSetting and be told when an
 * automatic login finishes.
 */
public class PayConfirmLiveActiivty extends BaseActivity implements OnReLoginCallback{

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_cika_name)
    TextView tvCikaName;
    @BindView(R.id.tv_cika_price)
    TextView tvCikaPrice;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.iv_use_coupon_next)
    ImageView ivUseCouponNext;
    @BindView(R.id.rb_wechat_payment)
    RadioButton rbWechatPayment;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.ll_use_coupon)
    LinearLayout llUseCoupon;
    @BindView(R.id.tv_have_coupon_num)
    TextView tvHaveCouponNum;
    /**
     * Launch intent, kept so initData can read the four extras written by getInstance.
     */
    private Intent intent;
    private String liveId;
    private String title;
    private String price;
    private String  liveStartTime;
    private DcBean.DcEntity dcEntity;
    /**
     * Id of the coupon to send with the order; empty means no coupon, and confirmOrder and
     * PaymentTask then leave couponId out of the request.
     */
    private String cpId="";
    /**
     * Face value of the selected coupon as text, parsed as a float when the payable amount is
     * recomputed.
     */
    private String transCpPrice = "";
    /**
     * "1" is WeChat, "2" is Alipay, and "3" is set whenever the payable amount drops to zero so
     * both radio buttons are disabled.
     */
    private String payType="1";
    private IWXAPI api;
    /**
     * Request code used both to start DiscountCouponActivity and to recognise its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Original order price. It is assigned only in initData, so every discount is computed from
     * the full price, never from an earlier discounted value.
     */
    private String payMoney;
    /**
     * Records which request hit an expired session: 2 is the coupon search and 4 is the order. -1
     * means nothing is pending.
     */
    private int tag = -1;
    private LoginModel loginModel=null;
    private OrderModel orderModel;

    /**
     * Builds the launch intent; the extra keys must match the ones read in initData.
     */
    public static Intent  getInstance(Context context,String liveId,String title,String price,String liveStartTime)
    {
           Intent intent = new Intent(context,PayConfirmLiveActiivty.class);
           intent.putExtra("liveId",liveId);
           intent.putExtra("title",title);
           intent.putExtra("price",price);
           intent.putExtra("liveStartTime",liveStartTime);
           return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm_order_layout);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy so CaiboSetting stops calling back into a
        // finished activity.
        CaiboSetting.addReloginListener(this);
        initView();
        initData();
        setListener();
        // The caller gets RESULT_OK whenever this screen closes, whatever the payment outcome.
        setResult(RESULT_OK);
    }


    private void initView() {
        tvRightText.setVisibility(View.GONE);
        tvTopCenterTitle.setText("确认订单");
        tvConfirmPay.setBackgroundColor(getResources().getColor(R.color.color_all_orange));
    }

    /**
     * The price shown and sent to the server comes from the launch intent as a string, and the
     * same string is parsed as a float later.
     */
    private void initData() {
        // The WeChat API must be created and registered before isWXAppInstalledAndSupported or
        // sendReq are called; onDestroy unregisters it.
        api = WXAPIFactory.createWXAPI(PayConfirmLiveActiivty.this, "WX_APP_ID");
        api.registerApp("WX_APP_ID");
        intent = getIntent();
        liveId = intent.getStringExtra("liveId");
        title = intent.getStringExtra("title");
        price = intent.getStringExtra("price");
        liveStartTime = intent.getStringExtra("liveStartTime");
        // Copying price into payMoney gives the coupon handlers one base amount to subtract from.
        payMoney =  price;
        tvCikaName.setText(title);
        tvCikaPrice.setText("¥" + price);
        tvOrderPrice.setText("¥" + price);
        // The coupon search starts here, so the payable amount and the pay buttons stay at their
        // layout defaults until the server answers.
        getDiscountCouponList();
    }

    private void setListener() {

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps payType in step with the radio group. When clearCheck leaves nothing checked, no
        // branch matches and payType keeps the "3" set by the zero-amount path.
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbWechatPayment.getId()){
                    payType="1";
                } else if (checkedId == rbAlipay.getId()){
                    payType="2";
                }
            }
        });
        llUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order price and the current coupon so the coupon screen can show the
                // selection; the result returns under REQUEST_CODE.
                Intent intent = new Intent(PayConfirmLiveActiivty.this, DiscountCouponActivity.class);
                intent.putExtra("isFrom", "livePay");
                intent.putExtra("orderMoney", price);
                // couponId comes from dcEntity, the coupon chosen from the server search, and is
                // sent only when its id is not empty.
                if (!StringUtil.checkNull(dcEntity.getId())) {
                    intent.putExtra("couponId", dcEntity.getId());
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
                MobclickAgent.onEvent(PayConfirmLiveActiivty.this, "1006");
                // WeChat needs the WeChat app installed and supporting the pay API; otherwise only
                // a toast is shown and no order is created.
                if(TextUtils.equals(payType,"1"))
                {
                    if(isWXAppInstalledAndSupported()){
                        confirmOrder();
                    }else{
                        showToast("未安装微信");
                    }

                }
                else if(TextUtils.equals(payType,"2"))
                {
                    // The button stays disabled while the background task runs and is turned back
                    // on in onPostExecute, except after a success that closes the screen.
                    tvConfirmPay.setEnabled(false);
                    new PaymentTask().execute(liveId,cpId,payType);
                }
                else
                {
                    confirmOrder();
                }
            }
        });
    }


    /**
     * 接收优惠券界面的处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the coupon screen that finished with RESULT_OK are handled. A missing
        // ifUseCoupon extra counts as 1, so the coupon path is taken.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            int ifUseCoupon = 1;
            if (data.hasExtra("ifUseCoupon")) {
                ifUseCoupon = data.getIntExtra("ifUseCoupon", 1);
            }
            float payMoney_float = Float.parseFloat(payMoney);
            // ifUseCoupon 0 drops the coupon: cpId is cleared and the full price is shown and
            // stored as payTotalMoney.
            if (ifUseCoupon == 0) {
                cpId="";
                tvCouponPrice.setText("-¥0.00");
                tvPayPrice.setText("¥" + payMoney);
                tvCouponValue.setText("不使用优惠券");
                tvCouponValue.setTextColor(getResources().getColor(R.color.text_color66));
                tvHaveCouponNum.setVisibility(View.INVISIBLE);
                tvMoneyNum.setText(payMoney);
                CaiboSetting.setStringAttr("payTotalMoney", payMoney);
                // A price of zero or less leaves nothing to pay, so both payment buttons are
                // disabled and the order goes through as payType "3".
                if (payMoney_float <= 0) {
                    rbWechatPayment.setEnabled(false);
                    rbAlipay.setEnabled(false);
                    payType = "3";
                } else {
                    rbWechatPayment.setEnabled(true);
                    rbAlipay.setEnabled(true);
                    // Keeps the user's Alipay choice; in every other case WeChat is checked, which
                    // also resets payType through the listener.
                    if (!rbAlipay.isChecked()) {
                        rgPayType.check(rbWechatPayment.getId());
                    }
                }
            } else {
                // cpValue and cpId are read only if present, so a missing extra keeps the
                // previously selected coupon value or id.
                if (data.hasExtra("cpValue")) {
                    transCpPrice = data.getStringExtra("cpValue");
                }
                if (data.hasExtra("cpId")) {
                    cpId = data.getStringExtra("cpId");
                }
                tvCouponValue.setTextColor(getResources().getColor(R.color.color_all_orange));
                float couponPrice = Float.parseFloat(transCpPrice);
                // Building each BigDecimal from Float.toString subtracts the short decimal forms.
                // For example, price "30" and coupon "10" give 30.0 - 10.0 = 20.0, and
                // subResultStr becomes "20.0".
                BigDecimal b1 = new BigDecimal(Float.toString(payMoney_float));
                BigDecimal b2 = new BigDecimal(Float.toString(couponPrice));
                float subResult = b1.subtract(b2).floatValue();
                String subResultStr;
                /**
                 * 计算后的价格小于0.01按0计算
                 */
                if(subResult < 0.01){
                    subResult = 0;
                    rbWechatPayment.setEnabled(false);
                    rbAlipay.setEnabled(false);
                    // Clearing the check means no radio button is checked, and the listener
                    // changes nothing for that case.
                    rgPayType.clearCheck();
                    tvCouponValue.setText("-¥"+payMoney);
                    tvCouponPrice.setText("-¥"+payMoney);
                    tvHaveCouponNum.setText("已优惠¥"+payMoney_float);
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    payType="3";
                }else{
                    tvCouponValue.setText("-¥" + transCpPrice);
                    tvCouponPrice.setText("-¥" + transCpPrice);
                    tvHaveCouponNum.setText("已优惠¥"+couponPrice);
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    rbWechatPayment.setEnabled(true);
                    rbAlipay.setEnabled(true);
                    if (!rbAlipay.isChecked()) {
                        rgPayType.check(rbWechatPayment.getId());
                    }
                }
                subResultStr = String.valueOf(subResult);
                tvMoneyNum.setText(subResultStr);
                tvPayPrice.setText("¥" +  StringUtil.getTowPointData(subResultStr));
                // The discounted amount is stored under payTotalMoney, the same key the other
                // branches write.
                CaiboSetting.setStringAttr("payTotalMoney", subResultStr);
            }
        }
    }


    /**
     * Fetches the coupons usable for this order amount and preselects the first one, using the
     * same discount rules as onActivityResult.
     */
    private void getDiscountCouponList() {
        loginModel = new LoginModel();
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(DcBean response) {
                float payMoney_float = Float.parseFloat(payMoney);
                // A null response, a null list or an empty list falls through to the no-coupon
                // branch.
                if (response != null && response.getCouponList() != null && response.getCouponList().size() > 0) {
                    // The first coupon in the list becomes the default; dcEntity is kept for the
                    // coupon screen's couponId extra.
                    dcEntity = response.getCouponList().get(0);
                    cpId = dcEntity.getId();
                    transCpPrice=dcEntity.getPrice();
                    tvCouponValue.setTextColor(getResources().getColor(R.color.color_all_orange));
                    llUseCoupon.setEnabled(true);
                    float couponPrice = Float.parseFloat(dcEntity.getPrice());
                    BigDecimal b1 = new BigDecimal(Float.toString(payMoney_float));
                    BigDecimal b2 = new BigDecimal(Float.toString(couponPrice));
                    float subResult = b1.subtract(b2).floatValue();
                    String subResultStr;
                    /**
                     * 计算后的价格小于0.01按0计算
                     */
                    if(subResult < 0.01){
                        subResult = 0;
                        tvHaveCouponNum.setText("已优惠¥"+payMoney_float);
                        tvHaveCouponNum.setVisibility(View.VISIBLE);
                        tvCouponValue.setText("-¥"+payMoney);
                        tvCouponPrice.setText("-¥"+payMoney);
                        rbWechatPayment.setEnabled(false);
                        rbAlipay.setEnabled(false);
                        rgPayType.clearCheck();
                        payType="3";
                    }else{
                        // The ¥ glyph here differs from the one in the other branches.
                        tvHaveCouponNum.setText("已优惠￥"+couponPrice);
                        tvHaveCouponNum.setVisibility(View.VISIBLE);
                        tvCouponValue.setText("-¥"+dcEntity.getPrice());
                        tvCouponPrice.setText("-¥"+dcEntity.getPrice());
                        rbWechatPayment.setEnabled(true);
                        rbAlipay.setEnabled(true);
                        if (!rbAlipay.isChecked()) {
                            rgPayType.check(rbWechatPayment.getId());
                        }
                    }
                    subResultStr = String.valueOf(subResult);
                    tvMoneyNum.setText(subResultStr);
                    tvPayPrice.setText("¥" +  StringUtil.getTowPointData(subResultStr));
                    CaiboSetting.setStringAttr("payTotalMoney", subResultStr);

                } else {
                    // With no coupon, an amount of zero or less still disables the payment buttons
                    // and uses payType "3".
                    if (payMoney_float <= 0) {
                        rbWechatPayment.setEnabled(false);
                        rbAlipay.setEnabled(false);
                        payType = "3";
                    } else {
                        rbWechatPayment.setEnabled(true);
                        rbAlipay.setEnabled(true);
                        if (!rbAlipay.isChecked()) {
                            rgPayType.check(rbWechatPayment.getId());
                        }
                    }
                    tvCouponValue.setText("暂无可用优惠券");
                    tvCouponValue.setTextColor(getResources().getColor(R.color.text_color66));
                    // Disabling the row means the coupon screen cannot be opened when the server
                    // returned no coupons.
                    llUseCoupon.setEnabled(false);
                    tvHaveCouponNum.setVisibility(View.INVISIBLE);
                    tvMoneyNum.setText(payMoney);
                    tvCouponPrice.setText("-¥0.00");
                    tvPayPrice.setText("¥" + payMoney);
                    CaiboSetting.setStringAttr("payTotalMoney", payMoney);
                }
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            // Marks the coupon search as pending so onReLoginSuccess repeats it after autoLogin
            // succeeds.
            @Override
            public void onReLogin() {
                tag = 2;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Request parameters for the coupon search; sType, orderType and pageNumber are sent as
        // fixed values, and payMoney is the full price.
        params.put("function", "plSearchDcByV2");
        params.put("sType", "0");
        params.put("orderType", "6");
        params.put("pageNumber", "1");
        params.put("payMoney", payMoney);
        loginModel.searchDc(params);
    }

    private boolean isWXAppInstalledAndSupported() {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * Creates the live-class order on the server. For WeChat it turns the returned signed fields
     * into a PayReq and hands it to the WeChat app.
     */
    private void confirmOrder(){
        showToast("获取订单信息...");
        // Disabled to block repeat taps while the request is pending; every callback below turns
        // it back on.
        tvConfirmPay.setEnabled(false);
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean result) {
                    // Each PayReq field is copied from the server response. extData carries
                    // liveStartTime along with the payment request.
                    ConfirmOrderBean.WeChatEntity.WcPay4MobileEntity wcPay4Mobile = result.getWeChat().getWcPay4Mobile();
                    PayReq payReq = new PayReq();
                    payReq.appId = wcPay4Mobile.getAppid();
                    payReq.partnerId = wcPay4Mobile.getPartnerid();
                    payReq.prepayId = wcPay4Mobile.getPrepayid();
                    payReq.nonceStr = wcPay4Mobile.getNoncestr();
                    payReq.timeStamp = wcPay4Mobile.getTimestamp();
                    payReq.packageValue = wcPay4Mobile.getPackageX();
                    payReq.sign = wcPay4Mobile.getSign();
                    payReq.extData = liveStartTime;
                    // Order and prepay ids are saved through CaiboSetting under these keys before
                    // the request is sent.
                    CaiboSetting.setStringAttr("WxPayorderId", result.getWeChat().getOdId());
                    CaiboSetting.setStringAttr("prepayId", wcPay4Mobile.getPrepayid());
                    CaiboSetting.setStringAttr("wxPayId", result.getWeChat().getWcPayId());
                    CaiboSetting.setStringAttr("recharge_or_buy_course", "1");
                    CaiboSetting.setStringAttr("live_wechat_weixin_buy", "0");
                    api.sendReq(payReq);
                    tvConfirmPay.setEnabled(true);
                    // The screen closes right after handing off to WeChat; the payment outcome is
                    // not awaited here.
                    finish();
                }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onError(String code, String message) {
                // For a zero-amount order, error code 4030 or 32001 opens the success screen
                // instead of showing the message.
                if (payType.equals("3") && code.equals("4030")) {
                    startActivity(PayLiveSuccessActivity.getInstance(PayConfirmLiveActiivty.this,liveStartTime));
                    finish();
                    } else if(payType.equals("3") && code.equals("32001")){
                    startActivity(PayLiveSuccessActivity.getInstance(PayConfirmLiveActiivty.this,liveStartTime));
                    finish();
                } else {
                    showToast(message);
                }
                tvConfirmPay.setEnabled(true);
            }

            // Marks the order as pending so onReLoginSuccess calls confirmOrder again after a
            // successful login.
            @Override
            public void onReLogin() {
                tag = 4;
                CaiboSetting.autoLogin();
                tvConfirmPay.setEnabled(true);
            }
        });
        // The same parameters PaymentTask posts for Alipay: couponId is added only when cpId is
        // not empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plBuyLiveClass");
        params.put("liveId", liveId);
        if(!StringUtil.checkNull(cpId)){
            params.put("couponId", cpId);
        }
        params.put("payType", payType);
        orderModel.confirmLiveOrder(params);
    }


    @Override
    public void onReLoginSuccess() {
        // tag is reset before the retry, so a second expired session during the retry can record
        // its own pending request.
        int pendingTag = tag;
        tag = -1;
        if (pendingTag == 2) {
            getDiscountCouponList();
        } else if (pendingTag == 4) {
            confirmOrder();
        }
    }

    @Override
    public void onReLoginFailed() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        api.unregisterApp();
        CaiboSetting.removeReloginListener(this);
    }
    /**
     * Fetches the Alipay order string and runs the Alipay payment off the main thread, then
     * handles the result on the main thread.
     */
    public class PaymentTask extends AsyncTask<String, Void, Map<String, String>>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            Request request = null;
            FormBody body = null;
            Map<String, String> outputMap = null;
            builder.add("function", "plBuyLiveClass");
            builder.add("liveId", liveId);
            if (!StringUtil.checkNull(cpId)) {
                builder.add("couponId", cpId);
            }
            builder.add("payType", payType);
            body=builder.build();
            // Posts to the configured server_url (or the string resource when none is stored),
            // with the stored session id appended to the path as jsessionid.
            request= new Request.Builder().url(CaiboSetting.getStringAttr("server_url", getString(R.string.server_url)) + "mobileApi;jsessionid="+ CaiboSetting.getStringAttr("jsession_id")).post(body).build();
            try {
                Response response = client.newCall(request).execute();
                String responseBody = response.body().string();
                JSONObject object = new JSONObject(responseBody);
                // The order string is read from data.orderParamstr. With no data object, or when
                // an IOException or JSONException occurs, outputMap stays null.
                if(object.has("data"))
                {
                    JSONObject data = object.getJSONObject("data");
                    PayTask payTask = new PayTask(PayConfirmLiveActiivty.this);
                    // payV2 blocks until the Alipay flow ends, which is why it runs in
                    // doInBackground; true asks the SDK to show its loading indicator.
                    outputMap = payTask.payV2(data.getString("orderParamstr").toString(), true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  outputMap;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            // A null map means no order string was obtained, so payment never started.
            if(result == null){
                showToast("订单获取失败");
                tvConfirmPay.setEnabled(true);
                return;
            }
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                startActivity(PayLiveSuccessActivity.getInstance(PayConfirmLiveActiivty.this,liveStartTime));
                finish();
            } else if(TextUtils.equals(resultStatus,"6001")){
                tvConfirmPay.setEnabled(true);
                Toast.makeText(PayConfirmLiveActiivty.this, "取消支付",
                        Toast.LENGTH_SHORT).show();
            }else {
                tvConfirmPay.setEnabled(true);
                Toast.makeText(PayConfirmLiveActiivty.this, "支付失败" + resultInfo,
                        Toast.LENGTH_SHORT).show();
            }
        }


    }
}
