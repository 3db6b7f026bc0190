/*
 * Runs checkout for a course order. It loads the wallet balance first, then either takes course
 * and price data from the launching intent or fetches an existing order by id. It then applies a
 * coupon and picks a payment method the balance allows. Confirming creates the order on the server
 * when odId is empty, then pays by WeChat Pay, wallet balance or Alipay according to payType, or
 * submits a no-payment order when a coupon covers the price. Network callbacks and click handlers
 * share fields such as payMoney, balanceValue, cpId, payType, odId and dontPay. A request that
 * reports an expired login stores its tag, and onReLoginSuccess replays it.
 */
package com.sylevo.student.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import com.sylevo.student.mobileapi.beans.OrderWithoutPayBean;
import com.sylevo.student.mobileapi.beans.WalletInfoBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.mobileapi.model.WalletModel;
import com.sylevo.student.mobileapi.orderbeans.BuyCoursePreBean;
import com.sylevo.student.mobileapi.orderbeans.ConfirmOrderBean;
import com.sylevo.student.mobileapi.orderbeans.CourseListEntity;
import com.sylevo.student.mobileapi.orderbeans.GenerateOrderBean;
import com.sylevo.student.mobileapi.orderbeans.OrderInforBean;
import com.sylevo.student.mobileapi.orderbeans.OrderListEntity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.PayResult;
import com.sylevo.student.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registers itself as a re-login listener in onCreate and removes itself in onDestroy, so
 * onReLoginSuccess is only delivered while the screen exists.
 */
public class PaymentActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.rb_balance_payment)
    RadioButton rbBalancePayment;
    @BindView(R.id.rb_wechat_payment)
    RadioButton rbWechatPayment;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.ll_use_coupon)
    LinearLayout llUseCoupon;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.iv_use_coupon_next)
    ImageView ivUseCouponNext;
    @BindView(R.id.tv_have_coupon_num)
    TextView tvHaveCouponNum;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.tv_course_select_num)
    TextView tvCourseSelectNum;
    @BindView(R.id.rv_payment_course_info)
    RecyclerView rvPaymentCourseInfo;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    /**
     * The launching intent is kept because its extras are read later, inside the wallet callback,
     * rather than in onCreate.
     */
    private Intent intent;
    /**
     * The "isFrom" extra. "teacherDetail" takes the course list and price from intent extras; any
     * other value loads an existing order by its "orderId" extra.
     */
    private String fromWhere;
    /**
     * The order price before any coupon. It is passed to the coupon picker as "orderMoney" when it
     * is not empty.
     */
    private String orderTotalMoney;
    /**
     * The server order id. While it is null or empty, the confirm button first calls
     * generateOrder, whose success stores it here so a second tap skips creation.
     */
    private String odId;
    /**
     * Each request method builds a fresh OrderModel with its own callback, so only the most
     * recently started order request is held here.
     */
    private OrderModel orderModel;
    /**
     * Backs the adapter. It is cleared and refilled in place, never reassigned, and each refill is
     * followed by notifyDataSetChanged.
     */
    private List<OrderListEntity> courseInfoList = new ArrayList<OrderListEntity>();
    private PaymentCourserAdapter mAdapter;
    private IWXAPI api;
    /**
     * The selected coupon id, empty for none. Confirm requests add "cpId" only when it is
     * non-empty, while confirmOrderWithoutPay always sends it as "couponId".
     */
    private String cpId = "";
    /**
     * The payment method code: "1" for WeChat, "2" for Alipay and "5" for wallet balance, as
     * mapped by the radio listener. It starts as WeChat.
     */
    private String payType = "1";
    /**
     * Set when the coupon leaves less than 0.01 to pay. The confirm button then skips payType
     * entirely and calls confirmOrderWithoutPay.
     */
    private boolean dontPay = false;
    /**
     * The request to replay after a successful re-login, with -1 meaning none: 1 order detail, 2
     * coupon search, 3 create order, 4 WeChat confirm, 5 no-pay confirm, 6 wallet, 7 balance
     * confirm.
     */
    private int tag = -1;
    /**
     * firstDate and tcpIds come from intent extras on the "teacherDetail" path and are only sent
     * by generateOrder.
     */
    private String firstDate;
    private String tcpIds;
    private LoginModel loginModel = null;
    private BuyCoursePreBean buyCoursePreBean = null;
    /**
     * Built on confirm when dontPay is set, in the form "date:tcpId,tcpId|date:tcpId", and sent by
     * confirmOrderWithoutPay.
     */
    private String coursePeriodList = "";
    private WalletModel walletModel;
    /**
     * The price before coupon as a string. Coupon and order callbacks parse it with
     * Float.parseFloat, so it must be loaded before they run.
     */
    private String payMoney;
    /**
     * The formatted wallet balance written by getWalletInfo. Every later callback parses it to
     * decide whether balance payment is enabled.
     */
    private String balanceValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_layout);
        ButterKnife.bind(this);
        // Paired with removeReloginListener in onDestroy; without that removal the setting would
        // keep calling a destroyed activity.
        CaiboSetting.addReloginListener(this);

        tvTopCenterTitle.setText("支付");
        tvConfirmPay.setBackgroundColor(getResources().getColor(R.color.color_all_orange));
        //IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The listeners are attached after initData starts the wallet request, but the network
        // callbacks arrive later, so no handler runs before both are set.
        initData();
        setListener();

        // RESULT_OK is set before any payment happens, and nothing later in this class changes it,
        // so the caller receives it however the screen closes.
        setResult(RESULT_OK);
    }


    /**
     * Returns an intent with no extras. Without an "isFrom" extra, the wallet callback loads
     * nothing beyond the balance.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, PaymentActivity.class);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        CaiboSetting.setIntAttr("if_use_coupon", 1);//支付页面默认使用优惠券.

        // Vertical scrolling is switched off for the course list, so the list does not scroll on
        // its own.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(PaymentActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPaymentCourseInfo.setLayoutManager(mLayoutManager);
        // The adapter is handed the courseInfoList field itself, which is why the callbacks refill
        // that list instead of creating a new one.
        mAdapter = new PaymentCourserAdapter(this, courseInfoList, R.layout.item_order_detail_class, false);
        rvPaymentCourseInfo.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        intent = getIntent();
        fromWhere = intent.getStringExtra("isFrom");

        // The wallet request is started first because its success callback is what loads the order
        // or course data. Those later callbacks parse balanceValue, so they must not run before it
        // is set.
        getWalletInfo();
    }

    /**
     * 设置基本监听
     */
    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentActivity.this.finish();
            }
        });

        // RadioGroup.clearCheck reports checkedId -1, which matches no branch, so payType keeps
        // its previous value after the group is cleared.
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbWechatPayment.getId()) {
                    payType = "1";
                } else if (checkedId == rbAlipay.getId()) {
                    payType = "2";//支付宝支付
                } else if (checkedId == rbBalancePayment.getId()) {
                    payType = "5";
                }
            }
        });

        // Opens the coupon picker with request code 100; the chosen coupon comes back in
        // onActivityResult.
        llUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this, DiscountCouponActivity.class);
                intent.putExtra("isFrom", "orderPay");
                if (!StringUtil.checkNull(orderTotalMoney)) {
                    intent.putExtra("orderMoney", orderTotalMoney);
                }
                startActivityForResult(intent, 100);
            }
        });

        tvConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics events are logged on every tap, before any validation or payment
                // branch.
                MobclickAgent.onEvent(PaymentActivity.this, "1006");
                MobclickAgent.onEvent(PaymentActivity.this, "2007");
                // A fully covered order has no payment. The course periods are flattened instead:
                // a day "D1（x）" with tcpIds 7 and 9 plus a day "D2（y）" with tcpId 3 give
                // "D1:7,9|D2:3", keeping only the text before the full-width bracket. The list
                // must hold at least one day, each with at least one course, or the
                // trailing-separator substring throws.
                if (dontPay) {
                    StringBuffer sb = new StringBuffer();
                    for (OrderListEntity info : courseInfoList) {
                        String dataTime = info.getCourseDate().split("（")[0].toString().trim();
                        StringBuffer sb2 = new StringBuffer();
                        for (CourseListEntity inf : info.getCourseList()) {
                            sb2.append(inf.getTcpId() + ",");
                        }
                        sb.append(dataTime + ":" + sb2.substring(0, sb2.length() - 1));
                        sb.append("|");
                    }
                    coursePeriodList = sb.toString().substring(0, sb.length() - 1);
                    confirmOrderWithoutPay();
                } else {
                    if (StringUtil.checkNull(payType)) {
                        showToast("请选择支付方式");
                        return;
                    }
                    // With no order yet, generateOrder creates one. Its success callback then
                    // dispatches on payType exactly as the branches below do.
                    if (StringUtil.checkNull(odId)) {
                        generateOrder();
                    } else {
                        if (TextUtils.equals(payType, "1")) {
                            if (isWXAppInstalledAndSupported()) {
                                confirmOrder();
                            } else {
                                showToast("未安装微信");
                            }
                        } else if (TextUtils.equals(payType, "5")) {
                            // The order id is stored before a balance payment, just as the other
                            // paths store it before paying.
                            CaiboSetting.setStringAttr("orderId", odId);
                            confirmOrderWithBalance();
                        } else {
                            // Alipay runs on an AsyncTask because the SDK call blocks.
                            // doInBackground reads odId, cpId and payType from the activity's
                            // fields.
                            PaymentTask paymentTask = new PaymentTask();
                            paymentTask.execute(odId, cpId, payType);
                        }
                    }

                }
            }
        });
    }


    /**
     * Colours the text from the first occurrence of first through the first occurrence of last,
     * inclusive. For "账户余额  (¥12.50)" that is "(¥12.50)". Both characters must be present with
     * first before last, or setSpan throws. colorId is a resolved colour value, not a resource id.
     */
    private void setTVColor(String string, char first, char last, int colorId, RadioButton rb) {
        int pos1 = string.indexOf(first);
        int pos2 = string.indexOf(last) + 1;
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        style.setSpan(new ForegroundColorSpan(colorId), pos1, pos2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb.setText(style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon picker result is handled. If the "cpId" extra is absent, cpId keeps
        // whatever it held before.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String cpValue = null;
            float payMoney1 = 0;
            float balanceValue1 = 0;
            if (data.hasExtra("cpValue")) {
                cpValue = data.getStringExtra("cpValue");
            }
            if (data.hasExtra("cpId")) {
                cpId = data.getStringExtra("cpId");
            }

            // These parses need payMoney and balanceValue to be loaded already. Returning from the
            // picker before the wallet and price callbacks complete would fail here.
            payMoney1 = Float.parseFloat(payMoney);
            balanceValue1 = Float.parseFloat(balanceValue);
            if (!StringUtil.checkNull(cpValue) && !StringUtil.checkNull(cpId)) {
                tvCouponValue.setTextColor(getResources().getColor(R.color.color_all_orange));
                float cpValueFloat = Float.parseFloat(cpValue);
                // Both floats go through Float.toString into BigDecimal so that the subtraction
                // uses their printed decimal values. For example, price 50.0 with coupon 20 gives
                // 30.0, while coupon 60 gives -10 and is treated as fully covered.
                BigDecimal subtract = new BigDecimal(Float.toString(payMoney1)).subtract(new BigDecimal(Float.toString(cpValueFloat)));
                float num = subtract.floatValue();
                if (num < 0.01) {
                    // Full coverage disables WeChat and Alipay and clears the selection, leaving
                    // dontPay to route the confirm button. The label shows the whole price as the
                    // discount.
                    dontPay = true;
                    rbWechatPayment.setEnabled(false);
                    rbAlipay.setEnabled(false);
                    rgPayType.clearCheck();
                    tvHaveCouponNum.setText("已优惠¥" + StringUtil.floatToInt(payMoney1));
                    tvCouponValue.setText("-¥" + payMoney);
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    num = 0;
                } else {
                    tvCouponValue.setText("-¥" + cpValue);
                    tvHaveCouponNum.setText("已优惠¥" + StringUtil.floatToInt(cpValueFloat));
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    dontPay = false;
                    rbWechatPayment.setEnabled(true);
                    rbAlipay.setEnabled(true);
                    // When the remainder exceeds the balance, balance payment is disabled. An
                    // Alipay choice is kept; otherwise WeChat is selected.
                    if (num > balanceValue1) {
                        rbBalancePayment.setEnabled(false);
                        if (rbAlipay.isChecked()) {
                        } else {
                            rgPayType.check(rbWechatPayment.getId());
                        }
                    } else {
                        // When the balance is enough, a WeChat or Alipay choice is kept and
                        // balance is selected only when neither is checked. The inner test never
                        // changes an existing choice.
                        rbBalancePayment.setEnabled(true);
                        if (rbAlipay.isChecked() || rbWechatPayment.isChecked()) {
                            if (rbBalancePayment.isChecked() || rbAlipay.isChecked()) {
                            } else {
                                rgPayType.check(rbWechatPayment.getId());
                            }
                        } else {
                            rgPayType.check(rbBalancePayment.getId());
                        }
                    }
                }
                // The amount is printed with String.valueOf(float), so 30 shows as "30.0". It is
                // stored as "payTotalMoney" in addition to being displayed.
                String s = String.valueOf(num);
                tvMoneyNum.setText(s);
                CaiboSetting.setStringAttr("payTotalMoney", s);
            } else {
                tvCouponValue.setText("不使用优惠券");
                tvCouponValue.setTextColor(getResources().getColor(R.color.text_color66));
                tvHaveCouponNum.setVisibility(View.INVISIBLE);
                tvMoneyNum.setText(payMoney);
                CaiboSetting.setStringAttr("payTotalMoney", payMoney);
                dontPay = false;
                rbWechatPayment.setEnabled(true);
                rbAlipay.setEnabled(true);
                if (balanceValue1 < payMoney1) {
                    rbBalancePayment.setEnabled(false);
                    if (rbAlipay.isChecked()) {
                    } else {
                        rgPayType.check(rbWechatPayment.getId());
                    }
                } else {
                    rbBalancePayment.setEnabled(true);
                    if (rbAlipay.isChecked() || rbWechatPayment.isChecked()) {
                        if (rbBalancePayment.isChecked() || rbAlipay.isChecked()) {
                        } else {
                            rgPayType.check(rbWechatPayment.getId());
                        }
                    } else {
                        rgPayType.check(rbBalancePayment.getId());
                    }
                }
            }
        }
    }

    /**
     * 获取订单信息
     */
    private void getOrderDetail() {
        // Loads an existing order, whose coupon is already fixed on the server. The coupon row is
        // therefore disabled and cpId is not filled from the response.
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<OrderInforBean>() {
            @Override
            public void onSuccess(OrderInforBean orderInforBean) {
                //订单相关信息
                tvCourseSelectNum.setText("已选" + orderInforBean.getOrderMessage().getCourseNum() + "节课程");
                courseInfoList.clear();
                courseInfoList.addAll(orderInforBean.getOrderList());
                mAdapter.notifyDataSetChanged();

                orderTotalMoney = orderInforBean.getOrderMessage().getPrice();
                payMoney = orderInforBean.getOrderMessage().getPrice();
                CaiboSetting.setStringAttr("orderId", orderInforBean.getOrderMessage().getOrderId());
                String couponPrice = orderInforBean.getOrderMessage().getCouponPrice();
                llUseCoupon.setEnabled(false);
                // A null, empty or exactly "0.0" coupon price counts as no coupon. Any other
                // string, including "0", is shown as a discount.
                if (StringUtil.checkNull(couponPrice) || TextUtils.equals(couponPrice, "0.0")) {
                    ivUseCouponNext.setVisibility(View.GONE);
                    tvCouponValue.setVisibility(View.GONE);
                    tvHaveCouponNum.setVisibility(View.INVISIBLE);
                } else {
                    ivUseCouponNext.setVisibility(View.GONE);
                    tvCouponValue.setVisibility(View.VISIBLE);
                    tvCouponValue.setText("-¥" + couponPrice);
                    tvCouponValue.setTextColor(getResources().getColor(R.color.text_color_cc));
                    tvHaveCouponNum.setVisibility(View.VISIBLE);
                    tvHaveCouponNum.setText("已优惠¥" + StringUtil.getIntStr(couponPrice));
                }


                float payMoney1 = Float.parseFloat(payMoney);
                float balanceValue1 = Float.parseFloat(balanceValue);
                // The payable amount is price minus the order's coupon. For price "80.0", coupon
                // "20.0" and balance "50.00", that is 60.0, which exceeds the balance, so balance
                // is disabled and WeChat is checked.
                float couponPrice1 = StringUtil.checkNull(couponPrice) ? 0 : Float.parseFloat(couponPrice);
                BigDecimal subtract = new BigDecimal(Float.toString(payMoney1)).subtract(new BigDecimal(Float.toString(couponPrice1)));
                float money = subtract.floatValue();
                if (money > balanceValue1) {
                    rbBalancePayment.setEnabled(false);
                    rgPayType.check(rbWechatPayment.getId());
                } else {
                    rbBalancePayment.setEnabled(true);
                    rgPayType.check(rbBalancePayment.getId());
                }
                String s = String.valueOf(money);
                tvMoneyNum.setText(s);
                CaiboSetting.setStringAttr("payTotalMoney", s);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                // A network failure is only logged, so the screen stays without order data and no
                // message is shown.
                LG.d("http", "onNetFailure===========t=" + t.toString());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onReLogin() {
                // onReLoginSuccess uses this tag to call getOrderDetail again once login is
                // refreshed.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetOderDetail");
        map.put("orderId", odId);
        orderModel.getOrderDetailInfo(map);
    }

    /**
     * 生成订单
     */
    private void generateOrder() {
        // The button is disabled while the order is being created, to avoid duplicate orders. The
        // failure callbacks, and success once the order exists, turn it back on.
        tvConfirmPay.setEnabled(false);
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<GenerateOrderBean>() {
            @Override
            public void onSuccess(GenerateOrderBean bean) {
                // odId and the stored "orderId" are set before paying, so a retry after a failed
                // payment reuses this order rather than creating a new one.
                odId = bean.getOdId();
                CaiboSetting.setStringAttr("orderId", odId);
                tvConfirmPay.setEnabled(true);
                // Same payType dispatch as the confirm button's path for an existing order, so the
                // two must be kept in step when a method is added.
                if (TextUtils.equals(payType, "1")) {
                    if (isWXAppInstalledAndSupported()) {
                        confirmOrder();
                    } else {
                        showToast("未安装微信");
                    }
                } else if (TextUtils.equals(payType, "5")) {
                    confirmOrderWithBalance();
                } else {
                    PaymentTask paymentTask = new PaymentTask();
                    paymentTask.execute(odId, cpId, payType);
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                tvConfirmPay.setEnabled(true);
                closeLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                tvConfirmPay.setEnabled(true);
                showToast(errorMessage);
                closeLoading();
            }

            @Override
            public void onReLogin() {
                // Unlike the failure callbacks, this one leaves the button disabled while the
                // login refresh runs; the replayed generateOrder turns it back on.
                tag = 3;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plYieldOrder");
        map.put("firstDate", firstDate);
        map.put("tcpIds", tcpIds);
        // channel_code and imei are sent only when both stored values are non-empty; otherwise
        // neither is sent.
        if (!StringUtil.checkNull(CaiboSetting.getStringAttr("channel_key")) && !StringUtil.checkNull(CaiboSetting.getStringAttr("phone_imei"))) {
            map.put("channel_code", CaiboSetting.getStringAttr("channel_key"));
            map.put("imei", CaiboSetting.getStringAttr("phone_imei"));
        }
        orderModel.generateOrder(map);
    }

    /**
     * 获取能使用的优惠券列表
     */
    private void getDiscountCouponList() {
        //网络请求LoginModel
        loginModel = new LoginModel();
        //设置回调
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(DcBean bean) {
                float payMoney1 = 0;
                float balanceValue1 = 0;

                payMoney1 = Float.parseFloat(payMoney);
                balanceValue1 = Float.parseFloat(balanceValue);
                // With no coupons, the full price is payable. The coupon row is disabled and the
                // payment method follows the balance: price above balance selects WeChat,
                // otherwise balance.
                if (bean == null || bean.getCouponList() == null || bean.getCouponList().size() <= 0) {

                    if (payMoney1 > balanceValue1) {
                        rgPayType.check(rbWechatPayment.getId());
                        rbBalancePayment.setEnabled(false);
                    } else {
                        rbBalancePayment.setEnabled(true);
                        rgPayType.check(rbBalancePayment.getId());
                    }
                    tvCouponValue.setText("暂无可用优惠券");
                    tvCouponValue.setTextColor(getResources().getColor(R.color.text_color66));
                    llUseCoupon.setEnabled(false);
                    tvHaveCouponNum.setVisibility(View.INVISIBLE);
                    tvMoneyNum.setText(payMoney);
                    CaiboSetting.setStringAttr("payTotalMoney", payMoney);
                } else {
                    // The first coupon in the list becomes the selected coupon, and its id is what
                    // the confirm requests send.
                    DcBean.DcEntity cpInfo = bean.getCouponList().get(0);
                    cpId = cpInfo.getCpId();
                    tvCouponValue.setTextColor(getResources().getColor(R.color.color_all_orange));
                    llUseCoupon.setEnabled(true);
                    float cpValueFloat = Float.parseFloat(cpInfo.getPrice());

                    BigDecimal subtract = new BigDecimal(Float.toString(payMoney1)).subtract(new BigDecimal(Float.toString(cpValueFloat)));
                    float num = subtract.floatValue();
                    // When the coupon covers the price, all three payment buttons are disabled.
                    // The current selection is left in place, since dontPay bypasses payType on
                    // confirm.
                    if (num < 0.01) {
                        dontPay = true;
                        tvHaveCouponNum.setText("已优惠¥" + StringUtil.floatToInt(payMoney1));
                        tvHaveCouponNum.setVisibility(View.VISIBLE);
                        tvCouponValue.setText("-¥" + payMoney);
                        rbWechatPayment.setEnabled(false);
                        rbAlipay.setEnabled(false);
                        rbBalancePayment.setEnabled(false);
                        num = 0;
                    } else {
                        dontPay = false;
                        tvHaveCouponNum.setText("已优惠￥" + StringUtil.floatToInt(cpValueFloat));
                        tvHaveCouponNum.setVisibility(View.VISIBLE);
                        tvCouponValue.setText("-¥" + cpInfo.getPrice());
                        rbWechatPayment.setEnabled(true);
                        rbAlipay.setEnabled(true);
                        rbBalancePayment.setEnabled(true);
                        // For payMoney "100.0", coupon price "30" and balance "80.00", the
                        // remainder is 70.0, which does not exceed the balance, so balance payment
                        // is selected.
                        if (num > balanceValue1) {
                            rgPayType.check(rbWechatPayment.getId());
                            rbBalancePayment.setEnabled(false);
                        } else {
                            rbBalancePayment.setEnabled(true);
                            rgPayType.check(rbBalancePayment.getId());
                        }

                    }
                    String s = String.valueOf(num);
                    tvMoneyNum.setText(s);
                    CaiboSetting.setStringAttr("payTotalMoney", s);
                }

            }

            @Override
            public void onReLogin() {
                //刷新成功自动调用getDiscountCouponList()
                tag = 2;
                CaiboSetting.autoLogin();
            }

        });
        //请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plSearchDc");
        map.put("sType", "ENABLED");
        // The coupon search is scoped by the pre-coupon price, which is why it is called only
        // after payMoney has been set.
        map.put("otp", payMoney);
        //请求参数获取接口数据
        loginModel.searchDc(map);
    }

    @Override
    public void onReLoginSuccess() {
        // The tag is cleared before the replay, so a replayed request that hits an expired login
        // again can set its own tag. Only one pending request is remembered; a later onReLogin
        // overwrites an earlier tag.
        int pendingTag = tag;
        tag = -1;
        if (pendingTag == 1) {
            getOrderDetail();
        } else if (pendingTag == 2) {
            getDiscountCouponList();
        } else if (pendingTag == 3) {
            generateOrder();
        } else if (pendingTag == 4) {
            confirmOrder();
        } else if (pendingTag == 5) {
            confirmOrderWithoutPay();
        } else if (pendingTag == 6) {
            getWalletInfo();
        } else if (pendingTag == 7) {
            confirmOrderWithBalance();
        }
    }

    /**
     * Nothing is replayed on failure, and tag is left as it was.
     */
    @Override
    public void onReLoginFailed() {

    }

    /**
     * WeChat payment is offered only when the app is installed and reports API support; either
     * check failing shows "未安装微信".
     */
    private boolean isWXAppInstalledAndSupported() {
        boolean isWXAppInstalled = api.isWXAppInstalled();
        boolean isWXAppSupportAPI = api.isWXAppSupportAPI();
        return isWXAppInstalled && isWXAppSupportAPI;
    }

    /**
     * Asks the server to confirm the order for WeChat Pay. The returned prepay fields are copied
     * into a PayReq that is handed to the WeChat app.
     */
    private void confirmOrder() {
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean bean) {
                ConfirmOrderBean.WeChatEntity.WcPay4MobileEntity wcPay4Mobile = bean.getWeChat().getWcPay4Mobile();
                PayReq req = new PayReq();
                req.appId = wcPay4Mobile.getAppid();
                req.partnerId = wcPay4Mobile.getPartnerid();
                req.prepayId = wcPay4Mobile.getPrepayid();
                req.nonceStr = wcPay4Mobile.getNoncestr();
                req.timeStamp = wcPay4Mobile.getTimestamp();
                req.packageValue = wcPay4Mobile.getPackageX();
                req.sign = wcPay4Mobile.getSign();
                // The WeChat order id, prepay id and pay id are stored, with
                // "recharge_or_buy_course" set to "1", before the request is sent. The screen
                // finishes right after, so it does not wait for the WeChat outcome.
                CaiboSetting.setStringAttr("WxPayorderId", bean.getWeChat().getOdId());
                CaiboSetting.setStringAttr("prepayId", wcPay4Mobile.getPrepayid());
                CaiboSetting.setStringAttr("wxPayId", bean.getWeChat().getWcPayId());
                CaiboSetting.setStringAttr("recharge_or_buy_course", "1");
                api.sendReq(req);
                showToast("获取订单信息...");
                tvConfirmPay.setEnabled(true);
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onReLogin() {
                tag = 4;
                //刷新成功自动调用confirmOrder()
                CaiboSetting.autoLogin();
                // The button is re-enabled here even though the request will be replayed after
                // login.
                tvConfirmPay.setEnabled(true);
            }

        });
        //请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plConfirmOrder");
        map.put("odId", odId);
        if (!StringUtil.checkNull(cpId)) {
            map.put("cpId", cpId);
        }
        map.put("payType", payType);
        //请求参数获取接口数据
        orderModel.confirmOrder(map);
    }

    /**
     * Balance payment needs no client SDK. A successful server confirmation alone opens the
     * success screen, and the response body is not read.
     */
    private void confirmOrderWithBalance() {
        tvConfirmPay.setEnabled(false);
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback() {
            @Override
            public void onSuccess(Object o) {
                startActivity(PaymentSuccessActivity.getInstance(PaymentActivity.this));
                tvConfirmPay.setEnabled(true);
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
                tvConfirmPay.setEnabled(true);
            }

            @Override
            public void onReLogin() {
                // onReLoginSuccess uses this tag to call confirmOrderWithBalance again once login
                // is refreshed.
                tag = 7;
                //刷新成功自动调用confirmOrderWithBalance()
                CaiboSetting.autoLogin();
                tvConfirmPay.setEnabled(true);
            }

        });
        //请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        // Sends the same function and fields as confirmOrder, through the model's balance-specific
        // call.
        map.put("function", "plConfirmOrder");
        map.put("odId", odId);
        if (!StringUtil.checkNull(cpId)) {
            map.put("cpId", cpId);
        }
        map.put("payType", payType);
        //请求参数获取接口数据
        orderModel.confirmOrderWithBalance(map);
    }

    /**
     * 无需支付下单
     */
    private void confirmOrderWithoutPay() {
        // Used when no payment is due. The server builds the order from the coupon and course
        // periods, so no odId is needed, and the returned order id is stored before the success
        // screen opens.
        tvConfirmPay.setEnabled(false);
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<OrderWithoutPayBean>() {
            @Override
            public void onSuccess(OrderWithoutPayBean bean) {
                String orderId = bean.getOrderId();
                CaiboSetting.setStringAttr("orderId", orderId);
                startActivity(PaymentSuccessActivity.getInstance(PaymentActivity.this));
                tvConfirmPay.setEnabled(true);
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                tvConfirmPay.setEnabled(true);
                closeLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                tvConfirmPay.setEnabled(true);
                showToast(errorMessage);
            }

            @Override
            public void onReLogin() {
                // The button stays disabled here until the replayed request reaches one of its
                // other callbacks.
                tag = 5;
                //刷新成功自动调用confirmOrderWithoutPay()
                CaiboSetting.autoLogin();
            }

        });
        //请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plConfirmOrderNoPay");
        // couponId is sent even when empty. dontPay is only set after a coupon was applied, so it
        // normally holds an id.
        map.put("couponId", cpId);
        map.put("coursePeriodList", coursePeriodList);

        if (!StringUtil.checkNull(CaiboSetting.getStringAttr("channel_key")) && !StringUtil.checkNull(CaiboSetting.getStringAttr("phone_imei"))) {
            map.put("channel_code", CaiboSetting.getStringAttr("channel_key"));
            map.put("imei", CaiboSetting.getStringAttr("phone_imei"));
        }
        //请求参数获取接口数据
        orderModel.confirmWithoutPay(map);
    }

    /**
     * 	获取钱包信息
     */
    private void getWalletInfo() {
        // Starts the data chain for the screen. The balance must be known before order or course
        // data loads, because those callbacks compare the payable amount with it.
        walletModel = new WalletModel();
        walletModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean bean) {
                if (bean != null) {
                    // balanceValue is formatted by StringUtil.getTowPointData, and the bracketed
                    // part of the balance label, such as "(¥12.50)", is shown in orange.
                    balanceValue = StringUtil.getTowPointData(bean.getWallet().getBalance());
                    String c = "账户余额  (¥" + balanceValue + ")";
                    setTVColor(c, '(', ')', getResources().getColor(R.color.color_all_orange), rbBalancePayment);

                    // Without an "isFrom" extra, only the balance is shown. "teacherDetail" reads
                    // course data from the intent; any other value, including "orderList", loads
                    // the order given by the "orderId" extra.
                    if (intent.hasExtra("isFrom")) {
                        if (TextUtils.equals(fromWhere, "teacherDetail")) {
                            firstDate = intent.getStringExtra("firstDate");
                            tcpIds = intent.getStringExtra("tcpIds");
                            buyCoursePreBean = (BuyCoursePreBean) intent.getSerializableExtra("coursePreInfo");

                            //订单相关信息
                            courseInfoList.clear();
                            courseInfoList.addAll(buyCoursePreBean.getCourses());
                            mAdapter.notifyDataSetChanged();

                            orderTotalMoney = buyCoursePreBean.getCourseTotalPrice();
                            // payMoney is set before getDiscountCouponList, which sends it and
                            // parses it.
                            payMoney = buyCoursePreBean.getCourseTotalPrice();

                            getDiscountCouponList();

                            tvCourseSelectNum.setText("已选" + buyCoursePreBean.getCourseCount() + "节课程");
                        } else if (TextUtils.equals(fromWhere, "orderList")) {
                            odId = intent.getStringExtra("orderId");
                            getOrderDetail();
                        } else {
                            odId = intent.getStringExtra("orderId");
                            getOrderDetail();
                        }
                    }
                }


            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onReLogin() {
                // onReLoginSuccess uses this tag to rerun the wallet request once login is
                // refreshed.
                tag = 6;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plMyStudentWallet");
        walletModel.getWalletInfo(map);
    }

    /**
     * Renders one row per day: the day header, then one inflated row per course added into
     * ll_one_day_classes.
     */
    public class PaymentCourserAdapter extends CommonRecyclerAdapter<OrderListEntity> {

        public PaymentCourserAdapter(Context context, List<OrderListEntity> data, int layoutId, boolean isLastCanZoom) {
            super(context, data, layoutId,isLastCanZoom);

        }

        @Override
        public void convert(CommonItemHolder holder, OrderListEntity orderListEntity, int position) {
            // tvClassTime is the day header. The per-course rows below use the same id inside each
            // inflated layout, so they are separate views.
            holder.setText(R.id.tv_class_time, orderListEntity.getCourseDate());
            TextView tvClassTime = holder.getView(R.id.tv_class_time);
            LinearLayout llDay = holder.getView(R.id.ll_one_day_classes);
            // Rows are cleared first because holders are reused. Without this, courses from an
            // earlier binding would stay under the new day.
            llDay.removeAllViews();
            //手动加载一天的课程
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            for (int k = 0; k < orderListEntity.getCourseList().size(); k++) {
                LinearLayout classes = (LinearLayout) mInflater.inflate(R.layout.item_order_detail_classes_one_day, llDay, false);
                String courseStatus = orderListEntity.getCourseList().get(k).getCourseStatus();
                TextView tvClassTimes = classes.findViewById(R.id.tv_class_time);
                tvClassTimes.setText(orderListEntity.getCourseList().get(k).getStartTime() + "-" + orderListEntity.getCourseList().get(k).getEndTime());
                TextView tvClassName = classes.findViewById(R.id.tv_class_name);
                tvClassName.setText(orderListEntity.getCourseList().get(k).getCourseName());
                TextView tvClassPrice = classes.findViewById(R.id.tv_class_price);
                tvClassPrice.setText("¥" + orderListEntity.getCourseList().get(k).getCoursePrice());
                TextView tvWait = classes.findViewById(R.id.tv_class_wait);
                TextView tvFinish = classes.findViewById(R.id.tv_class_finish);
                TextView tvCancel = classes.findViewById(R.id.tv_class_cancel);
                tvWait.setVisibility(View.GONE);
                tvFinish.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Status "4" greys the day header and the course row with black_30. Statuses "0"
                // to "3" use black_70 and black_87. Any other status leaves whatever colours the
                // reused header had.
                if (TextUtils.equals(courseStatus, "0")) {
                    tvClassTime.setTextColor(getResources().getColor(R.color.black_70));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassPrice.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassName.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_87));
                } else if (TextUtils.equals(courseStatus, "1") || TextUtils.equals(courseStatus, "2")) {
                    tvClassTime.setTextColor(getResources().getColor(R.color.black_70));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassPrice.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassName.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_87));
                } else if (TextUtils.equals(courseStatus, "3")) {
                    tvClassTime.setTextColor(getResources().getColor(R.color.black_70));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassPrice.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassName.setTextColor(getResources().getColor(R.color.black_87));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_87));
                } else if (TextUtils.equals(courseStatus, "4")) {
                    tvClassTime.setTextColor(getResources().getColor(R.color.black_30));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_30));
                    tvClassPrice.setTextColor(getResources().getColor(R.color.black_30));
                    tvClassName.setTextColor(getResources().getColor(R.color.black_30));
                    tvClassTimes.setTextColor(getResources().getColor(R.color.black_30));
                }
                llDay.addView(classes);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterApp matches registerApp in onCreate, and removing the listener stops re-login
        // replays after the screen is gone.
        api.unregisterApp();
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * Confirms the order for Alipay with a direct OkHttp post instead of OrderModel, then runs the
     * Alipay SDK with the order string from the response. The Map it returns is read in
     * onPostExecute.
     */
    public class PaymentTask extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            //1,创建OkHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //2,创建一个请求的对象FormBody.Builder
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("function", "plConfirmOrder");
            formBuilder.add("odId", odId);
            if (!StringUtil.checkNull(cpId)) {
                formBuilder.add("cpId", cpId);
            }
            formBuilder.add("payType", payType);

            //3,创建表单请求体对象
            FormBody formBody = formBuilder.build();

            // The session id is appended to the URL after ";jsessionid=". The server address comes
            // from the stored "server_url", falling back to the R.string.server_url resource.
            Request request = new Request.Builder()//创建Request 对象。
                    .url(CaiboSetting.getStringAttr("server_url", getString(R.string.server_url)) + "mobileApi;jsessionid=" + CaiboSetting.getStringAttr("jsession_id"))
                    .post(formBody)
                    .build();//得到Request对象


            //4，发送请求
            Map<String, String> result1 = null;

            try {

                String result = mOkHttpClient.newCall(request).execute().body().string();//获取返回值。这里是字符串

                JSONObject jsonObject = new JSONObject(result);
                // Alipay starts only when the response has "data". A missing "data", an
                // IOException or a JSONException leaves result1 null, and onPostExecute then reports
                // a failure.
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    PayTask alipay = new PayTask(PaymentActivity.this);
                    // payV2 blocks until the Alipay flow returns. Its second argument, true, asks
                    // the SDK to show its own loading indicator.
                    result1 = alipay.payV2(data.getString("orderParamstr").toString(), true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result1;
        }

        @Override
        protected void onPostExecute(Map<String, String> s) {
            super.onPostExecute(s);

            // A null result covers a missing "data" field as well as network or JSON errors, and
            // all of them show the same failure toast.
            if (s == null) {
                Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                return;
            }
            //得到支付宝返回的结果
            PayResult payResult = new PayResult(s);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            // "9000" opens the success screen and closes this one, and "6001" only shows a cancel
            // toast. Any other status shows the failure toast with resultInfo appended, so the
            // user stays on the screen to retry.
            if (TextUtils.equals(resultStatus, "9000")) {
                startActivity(PaymentSuccessActivity.getInstance(PaymentActivity.this));
                finish();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(PaymentActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PaymentActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
