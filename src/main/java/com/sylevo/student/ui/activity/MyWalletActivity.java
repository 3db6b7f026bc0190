/*
 * Shows the student's wallet balance and up to four recharge options loaded from the server, and
 * starts a recharge through WeChat Pay or Alipay. getWalletInfo runs on every resume and after a
 * successful Alipay payment; it fills the balance, the balance-breakdown popup and the option
 * tiles. Tapping a tile copies its amounts into rechMoney and rechGiveMoney, which both payment
 * paths send. WeChat goes through WalletModel and hands a signed PayReq to the WeChat app, while
 * Alipay posts the order itself on an AsyncTask and waits for the SDK's result. When the server
 * asks for a new login, the tag field records which request to repeat once CaiboSetting reports a
 * successful login.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.sylevo.student.mobileapi.beans.WalletInfoBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.WalletModel;
import com.sylevo.student.mobileapi.orderbeans.ConfirmOrderBean;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.PayResult;
import com.sylevo.student.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

//我的钱包
public class MyWalletActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.tv_recharge_1)
    TextView tvRecharge1;
    @BindView(R.id.tv_recharge_2)
    TextView tvRecharge2;
    @BindView(R.id.tv_recharge_3)
    TextView tvRecharge3;
    @BindView(R.id.tv_recharge_4)
    TextView tvRecharge4;
    @BindView(R.id.tv_recharge_give_1)
    TextView tvRechargeGive1;
    @BindView(R.id.tv_recharge_give_2)
    TextView tvRechargeGive2;
    @BindView(R.id.tv_recharge_give_3)
    TextView tvRechargeGive3;
    @BindView(R.id.tv_recharge_give_4)
    TextView tvRechargeGive4;
    @BindView(R.id.rb_wechat_payment)
    RadioButton rbWechatPayment;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.iv_see_balance_detail)
    ImageView ivBalanceDatail;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.tv_immediate_recharge)
    TextView tvImmediateRecharge;
    @BindView(R.id.fl_layout_1)
    FrameLayout flLayout1;
    @BindView(R.id.fl_layout_2)
    FrameLayout flLayout2;
    @BindView(R.id.fl_layout_3)
    FrameLayout flLayout3;
    @BindView(R.id.fl_layout_4)
    FrameLayout flLayout4;
    /**
     * Built anew by initBalancePop on each wallet response that has a wallet; null until then, so
     * the detail icon does nothing before the first load.
     */
    private PopupWindow balancePop;
    private WalletModel walletModel;
    private String myBalance;
    private String rechBalance;
    private String rechGiveBalance;
    /**
     * Amounts of the selected tile, kept as the server's strings; rechMoney stays null until a
     * response with at least one item arrives while the first tile is selected, or until a tile is
     * tapped.
     */
    private String rechMoney;
    private String rechGiveMoney;
    private IWXAPI api;
    private String itemStatus;
    /**
     * -1 means nothing pending, 1 means repeat the wallet fetch, 2 means repeat the WeChat
     * recharge; onReLoginSuccess reads it and then resets it to -1.
     */
    private int tag = -1;
    /**
     * The four tile frames in display order, so index i here matches index i of
     * rechargeItemsBeanList.
     */
    private List<View> viewList = new ArrayList<>();
    private List<WalletInfoBean.RechargeItemsBean> rechargeItemsBeanList = new ArrayList<>();
    /**
     * "1" is WeChat and "2" is Alipay; the radio group listener keeps it in step with the checked
     * button.
     */
    private String payType = "1";//默认微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        //创建微信支付需要的api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Paired with the removal in onDestroy, so the listener list does not keep calling a
        // finished activity.
        CaiboSetting.addReloginListener(this); //增加自动登录后的回调
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    private void initView() {
        tvTopCenterTitle.setText("钱包");
        tvRightText.setText("查看流水");
        tvRightText.setTextColor(getResources().getColor(R.color.text_color33));
        // The first tile starts selected, so the first response copies item 0's amounts into
        // rechMoney and rechGiveMoney.
        tvRecharge1.setSelected(true);
        rgPayType.check(rbWechatPayment.getId());
        viewList.clear();
        viewList.add(flLayout1);
        viewList.add(flLayout2);
        viewList.add(flLayout3);
        viewList.add(flLayout4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the one right after onCreate, so returning from the
        // WeChat app reloads the balance.
        getWalletInfo();
    }

    private void initData() {
        getWalletInfo();
        rgPayType.check(rbWechatPayment.getId());
        // The listener is attached after the check calls, so those calls do not run it; payType
        // already defaults to the WeChat value "1" that matches.
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == rbWechatPayment.getId()) {
                    payType = "1";
                } else if (checkId == rbAlipay.getId()) {
                    payType = "2";
                }
            }
        });
    }

    private void setListener() {
        //返回
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //查看流水
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyWalletActivity.this, "2020");
                startActivity(new Intent(MyWalletActivity.this, BillFlowActivity.class));
            }
        });

        // 查看明细
        ivBalanceDatail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // balancePop is null until the first wallet response builds it.
                if (balancePop != null) {
                    balancePop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
            }
        });

        //立即充值
        tvImmediateRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyWalletActivity.this, "2019");
                if (TextUtils.equals(payType, "1")) {
                    // The WeChat path needs the app installed and supporting the API; otherwise
                    // only a toast appears.
                    if (isWXAppInstalledAndSupported()) {
                        immediateRecharge();
                    } else {
                        showToast("未安装微信");
                    }
                } else if (TextUtils.equals(payType, "2")) {
                    // The Alipay path sends rechMoney directly, so it waits until a wallet
                    // response has set it.
                    if (rechMoney == null) {
                        showToast("充值信息加载中，请稍后重试");
                        return;
                    }
                    PaymentTask task = new PaymentTask();
                    task.execute(rechGiveMoney, rechMoney, payType);
                    // The button stays disabled until onPostExecute enables it again, which
                    // happens on every outcome, including a null result.
                    tvImmediateRecharge.setEnabled(false);
                }
            }
        });
    }

    /**
     * The popup texts are set once at build time, which is why each wallet response rebuilds it.
     * It fills the screen and is focusable, and the background drawable lets touches outside it
     * dismiss it.
     */
    private void initBalancePop() {
        View view = getLayoutInflater().inflate(R.layout.pop_wallet_balance_detail, null);
        balancePop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setOutsideTouchable(true);
        balancePop.setFocusable(true);
        balancePop.setBackgroundDrawable(new BitmapDrawable());
        balancePop.setContentView(view);

        TextView tvRechargeValue = view.findViewById(R.id.tv_recharge_value);
        TextView tvGiveValue = view.findViewById(R.id.tv_give_value);
        TextView tvKnown = view.findViewById(R.id.tv_have_know);
        ImageView ivClose = view.findViewById(R.id.iv_pop_close);
        tvRechargeValue.setText("充值余额" + StringUtil.getTowPointData(rechBalance) + "元");
        tvGiveValue.setText("活动赠送余额" + StringUtil.getTowPointData(rechGiveBalance) + "元");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        tvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    private void dismissPopWindow() {
        // Guarded so the close and acknowledge buttons are harmless when the popup is already
        // gone.
        if (balancePop != null && balancePop.isShowing()) {
            balancePop.dismiss();
        }
    }

    private void getWalletInfo() {
        // Each call replaces walletModel with a new instance and registers the callback before
        // sending, so the response goes to this callback.
        walletModel = new WalletModel();
        walletModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<WalletInfoBean>() {
            @Override
            public void onSuccess(final WalletInfoBean baseBean) {
                if (baseBean != null) {
                    if (baseBean.getWallet() != null) {
                        myBalance = baseBean.getWallet().getBalance();
                        rechGiveBalance = baseBean.getWallet().getGiftBalance();
                        rechBalance = baseBean.getWallet().getRechargeBalance();
                        // The balance text is updated only when the value passes
                        // StringUtil.checkNull; otherwise the previous text stays.
                        if (!StringUtil.checkNull(myBalance)) {
                            tvBalanceValue.setText(StringUtil.getTowPointData(myBalance));
                        }
                        initBalancePop();
                    }

                    rechargeItemsBeanList.clear();
                    // The field is replaced by the server's list and a null list becomes empty.
                    // With an empty list the block below is skipped, so the tiles keep their
                    // earlier texts and visibility.
                    rechargeItemsBeanList = baseBean.getRechargeItems();
                    if (rechargeItemsBeanList == null) {
                        rechargeItemsBeanList = new ArrayList<>();
                    }

                    if (rechargeItemsBeanList != null && rechargeItemsBeanList.size() > 0) {
                        tvRecharge1.setText(rechargeItemsBeanList.get(0).getRechargeMoney());
                        // Amounts refresh from item 0 only while the first tile is selected; if
                        // another tile is selected, the amounts from its earlier tap are kept.
                        if (tvRecharge1.isSelected()) {
                            rechMoney = rechargeItemsBeanList.get(0).getRechargeMoney();
                            rechGiveMoney = rechargeItemsBeanList.get(0).getGiftMoney();
                            itemStatus = rechargeItemsBeanList.get(0).getStatus();
                        }
                        // Tiles past the list size keep their old text, and the loop below hides
                        // their frames.
                        if (rechargeItemsBeanList.size() > 1) tvRecharge2.setText(rechargeItemsBeanList.get(1).getRechargeMoney());
                        if (rechargeItemsBeanList.size() > 2) tvRecharge3.setText(rechargeItemsBeanList.get(2).getRechargeMoney());
                        if (rechargeItemsBeanList.size() > 3) tvRecharge4.setText(rechargeItemsBeanList.get(3).getRechargeMoney());

                        tvRechargeGive1.setText("送" + rechargeItemsBeanList.get(0).getGiftMoney());
                        if (rechargeItemsBeanList.size() > 1) tvRechargeGive2.setText("送" + rechargeItemsBeanList.get(1).getGiftMoney());
                        if (rechargeItemsBeanList.size() > 2) tvRechargeGive3.setText("送" + rechargeItemsBeanList.get(2).getGiftMoney());
                        if (rechargeItemsBeanList.size() > 3) tvRechargeGive4.setText("送" + rechargeItemsBeanList.get(3).getGiftMoney());

                        // Example with three items: frames 0 to 2 become visible and get new
                        // listeners, and frame 3 is set INVISIBLE, which keeps its layout space.
                        for (int i = 0; i < viewList.size(); i++) {
                            FrameLayout view = (FrameLayout) viewList.get(i);
                            if (i >= rechargeItemsBeanList.size()) {
                                view.setVisibility(View.INVISIBLE);
                                continue;
                            }
                            view.setVisibility(View.VISIBLE);
                            String itemGift = rechargeItemsBeanList.get(i).getGiftMoney();
                            if (i == 0) {
                                // The gift label shows only when the gift string is non-empty by
                                // StringUtil.checkNull and not exactly "0"; the other three
                                // branches apply the same test in inverted form.
                                if (!StringUtil.checkNull(itemGift) && !TextUtils.equals("0", itemGift)) {
                                    tvRechargeGive1.setVisibility(View.VISIBLE);
                                } else {
                                    tvRechargeGive1.setVisibility(View.INVISIBLE);
                                }
                            } else if (i == 1) {
                                if (StringUtil.checkNull(itemGift) || TextUtils.equals("0", itemGift)) {
                                    tvRechargeGive2.setVisibility(View.INVISIBLE);
                                } else {
                                    tvRechargeGive2.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 2) {
                                if (StringUtil.checkNull(itemGift) || TextUtils.equals("0", itemGift)) {
                                    tvRechargeGive3.setVisibility(View.INVISIBLE);
                                } else {
                                    tvRechargeGive3.setVisibility(View.VISIBLE);
                                }
                            } else if (i == 3) {
                                if (StringUtil.checkNull(itemGift) || TextUtils.equals("0", itemGift)) {
                                    tvRechargeGive4.setVisibility(View.INVISIBLE);
                                } else {
                                    tvRechargeGive4.setVisibility(View.VISIBLE);
                                }
                            }

                            // Each frame gets a new listener on every response, and the captured
                            // position indexes whatever list the field holds when the tap happens.
                            final int position = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A later response may carry fewer items than when this
                                    // listener was attached, so the tap is ignored instead of
                                    // indexing past the end.
                                    if (position >= rechargeItemsBeanList.size()) return;
                                    if (position == 0) {
                                        tvRecharge1.setSelected(true);
                                        tvRecharge2.setSelected(false);
                                        tvRecharge3.setSelected(false);
                                        tvRecharge4.setSelected(false);
                                    } else if (position == 1) {
                                        tvRecharge1.setSelected(false);
                                        tvRecharge2.setSelected(true);
                                        tvRecharge3.setSelected(false);
                                        tvRecharge4.setSelected(false);
                                    } else if (position == 2) {
                                        tvRecharge1.setSelected(false);
                                        tvRecharge2.setSelected(false);
                                        tvRecharge3.setSelected(true);
                                        tvRecharge4.setSelected(false);
                                    } else if (position == 3) {
                                        tvRecharge1.setSelected(false);
                                        tvRecharge2.setSelected(false);
                                        tvRecharge3.setSelected(false);
                                        tvRecharge4.setSelected(true);
                                    }

                                    // Only a tap on a tile writes these amounts; the highlighted
                                    // tile and the amounts sent always come from the same
                                    // position.
                                    rechMoney = rechargeItemsBeanList.get(position).getRechargeMoney();
                                    rechGiveMoney = rechargeItemsBeanList.get(position).getGiftMoney();
                                }
                            });
                        }
                    }
                }
            }

            // Errors and network failures of the wallet fetch are ignored, so the screen keeps the
            // last loaded values.
            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onReLogin() {
                // Marks the wallet fetch for repetition after the automatic login.
                tag = 1;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }
        });

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("function", "plMyStudentWallet");
        walletModel.getWalletInfo(paramsMap);
    }

    private boolean isWXAppInstalledAndSupported() {
        // Both conditions must hold: the WeChat app is installed and it supports the API this
        // screen calls.
        boolean isPaySupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        return isPaySupported;
    }

    //立即充值(微信)
    private void immediateRecharge() {
        // Disabled so a second tap cannot place a second order; each callback below enables it
        // again.
        tvImmediateRecharge.setEnabled(false);
        walletModel = new WalletModel();
        walletModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean baseBean) {
                // The server returns signed payment parameters, which are copied unchanged into
                // the request the WeChat app checks.
                ConfirmOrderBean.WeChatEntity.WcPay4MobileEntity mobileEntity = baseBean.getWeChat().getWcPay4Mobile();
                PayReq req = new PayReq();
                req.appId = mobileEntity.getAppid();
                req.partnerId = mobileEntity.getPartnerid();
                req.prepayId = mobileEntity.getPrepayid();
                req.nonceStr = mobileEntity.getNoncestr();
                req.timeStamp = mobileEntity.getTimestamp();
                req.packageValue = mobileEntity.getPackageX();
                req.sign = mobileEntity.getSign();

                // These values are stored in CaiboSetting before sendReq, because sendReq only
                // hands the request to WeChat and the payment result does not come back through
                // this callback.
                CaiboSetting.setStringAttr("WxPayorderId", baseBean.getWeChat().getOdId());
                CaiboSetting.setStringAttr("prepayId", mobileEntity.getPrepayid());
                CaiboSetting.setStringAttr("wxPayId", baseBean.getWeChat().getWcPayId());
                CaiboSetting.setStringAttr("recharge_or_buy_course", "2");
                api.sendReq(req);
                showToast("获取支付信息...");
                // The button is enabled again as soon as the request is handed over; this method
                // does not wait for the payment result.
                tvImmediateRecharge.setEnabled(true);
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
                tvImmediateRecharge.setEnabled(true);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                tvImmediateRecharge.setEnabled(true);
            }

            @Override
            public void onReLogin() {
                // After login, onReLoginSuccess calls immediateRecharge again, which sends the
                // current rechMoney and rechGiveMoney.
                tag = 2;
                CaiboSetting.autoLogin();
                tvImmediateRecharge.setEnabled(true);
            }
        });

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("function", "plStudentRecharge");
        paramsMap.put("rechargeMoney", rechMoney);//充值金额
        paramsMap.put("giftMoney", rechGiveMoney);//赠送的钱
        // Fixed to "1" because this method is only reached from the WeChat branch.
        paramsMap.put("payType", "1");//支付方式
        walletModel.immediateRecharge(paramsMap);
    }

    //支付宝
    public class PaymentTask extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            // Stays null on an IO or JSON error or when the response has no "data" field;
            // onPostExecute treats null as a failed payment.
            Map<String, String> result = null;
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder b = new FormBody.Builder();
            b.add("function", "plStudentRecharge");
            b.add("giftMoney", rechGiveMoney);//赠送的钱
            b.add("rechargeMoney", rechMoney);//充值金额
            b.add("payType", "2");
            FormBody body = b.build();
            // The address is the stored server_url, falling back to the string resource, followed
            // by "mobileApi;jsessionid=" and the stored session id, so the session travels as a
            // path parameter, not a cookie.
            Request request = new Request.Builder()
                    .url(CaiboSetting.getStringAttr("server_url", getString(R.string.server_url)) + "mobileApi;jsessionid=" + CaiboSetting.getStringAttr("jsession_id"))
                    .post(body)
                    .build();
            Response response;
            try {
                response = client.newCall(request).execute();
                String resultStr = response.body().string();
                JSONObject jsojs = new JSONObject(resultStr);
                if (jsojs.has("data")) {
                    JSONObject jsonObj = jsojs.getJSONObject("data");

                    PayTask alipay = new PayTask(MyWalletActivity.this);
                    // orderParamstr is the signed order string from the server, passed unchanged
                    // to the SDK; the true argument asks the SDK to show its loading indicator.
                    String orderInfo = jsonObj.getString("orderParamstr").toString();
                    result = alipay.payV2(orderInfo, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            // A null result means the order was never obtained or sent, so only a failure toast is
            // shown.
            if (result == null) {
                tvImmediateRecharge.setEnabled(true);
                Toast.makeText(MyWalletActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // PayResult reads the status and message out of the map the SDK returned.
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            tvImmediateRecharge.setEnabled(true);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(MyWalletActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // After a success the balance and options are reloaded from the server instead of
                // being adjusted locally.
                getWalletInfo();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // Status "6001" is shown as a cancelled payment; any status other than "9000" or
                // "6001" shows a failure toast with the result text.
                Toast.makeText(MyWalletActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyWalletActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReLoginSuccess() {
        if (tag == 1) {//重新获取账户信息
            getWalletInfo();
        } else if (tag == 2) {//重新发起充值
            immediateRecharge();
        }
        tag = -1;
    }

    @Override
    public void onReLoginFailed() {

    }
}
