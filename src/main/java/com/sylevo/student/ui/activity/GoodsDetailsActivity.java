/*
 * Shows one points-mall commodity and lets a logged-in user exchange study credits for it. The
 * commodity id comes from the launching intent. getGoodsDetail sends a plCommodityInfo request.
 * Its callback fills the banner, text views, delivery-address row and exchange button, and stores
 * the address id and goods type that the exchange click checks later. immediateExchange sends
 * plExchangePointsCommodity and opens ExchangeSuccessActivity with the returned url. The activity
 * is a re-login listener from onCreate until onDestroy. When either request reports a re-login, it
 * records in flag which request to repeat and retries it once login succeeds.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mall.GoodsBannerFragment;
import com.sylevo.student.mobileapi.beans.AddressMapBean;
import com.sylevo.student.mobileapi.beans.GoodsInfoBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CreditWeeklyMallModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;
import com.valrovo.corelib.util.callback.DialogCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 商品详情
 */

public class GoodsDetailsActivity extends BaseActivity implements OnReLoginCallback {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.fl_goods_banner)
    FrameLayout flGoodsBanner;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_use_credit)
    TextView tvUseCredit;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.ll_delivery_address)
    LinearLayout llDeliveryAddress;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @BindView(R.id.tv_exchange_describe)
    TextView tvExchangeDescribe;
    @BindView(R.id.tv_attention_matters)
    TextView tvAttentionMatters;
    @BindView(R.id.tv_immediately_exchange)
    TextView tvImmediatelyExchange;

    /**
     * Intent extra key for the commodity id; getInstance writes it and initData reads it back.
     */
    public static String COMMODITY_ID = "commodityId";
    private GoodsBannerFragment bannerFragment;
    private CreditWeeklyMallModel mallModel;
    private GoodsInfoBean.PlPointsCommodityBean plPointsCommodity;
    /**
     * Images handed to the banner fragment; each detail load that brings a non-empty image list
     * replaces the contents instead of appending to them.
     */
    private List<GoodsInfoBean.CommodityImageListBean> bannerImages = new ArrayList<>();
    private AddressMapBean addressMapBean;
    /**
     * Commodity id from the intent, sent as commodityId when loading details and as
     * pointsCommodityId when exchanging.
     */
    private String commondityId;
    /**
     * Address status from the last detail load, set only for physical goods; "ok" makes the
     * address-row click pass addressMapBean into AddressEditActivity.
     */
    private String addressState;
    private String exchangeState;
    /**
     * Set only when a load of physical goods reports addressState "ok" with an address map; while
     * empty it blocks exchanging physical goods and keeps userAddressId out of the exchange
     * request.
     */
    private String addressId;
    /**
     * Zero until a detail load copies the commodity type here; the click handler treats 1 as
     * physical goods that need an address.
     */
    private int goodsType = 0;
    /**
     * Records which request hit a re-login: 1 is the detail load, 2 is the exchange, -1 is
     * neither. onReLoginSuccess retries the matching one and resets the value to -1.
     */
    private int flag = -1;
    /**
     * Title and required points from the last detail load, handed to ExchangeSuccessActivity after
     * a successful exchange.
     */
    private String goodsTitle;
    private String points;

    /**
     * Builds the intent callers start to show a commodity, carrying its id under COMMODITY_ID.
     */
    public static Intent getInstance(Context context, String commodityId) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra(COMMODITY_ID, commodityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_class);
        // Views must be bound before initView touches them. The re-login listener added next is
        // removed again in onDestroy.
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads details every time the screen returns to the front, so the address row and
        // exchange button reflect changes made on other screens.
        getGoodsDetail();
    }

    private void initData() {
        commondityId = getIntent().getStringExtra(COMMODITY_ID);
        // Only requests details when StringUtil.checkNull reports the id as present.
        if (!StringUtil.checkNull(commondityId)) {
            getGoodsDetail();
        }
    }

    private void initView() {
        setTitle("");
        tvTopCenterTitle.setText("商品详情");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToCreditMallFragment();
            }
        });
        llDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to AddressEditActivity, with the current address attached
                // only when the last load reported addressState "ok". Other users are sent to
                // IdentifyingActivity tagged fromWhere=goodsDetail.
                if (CaiboApp.getInstance().isLand()) {
                    Intent intent = new Intent(GoodsDetailsActivity.this, AddressEditActivity.class);
                    if (TextUtils.equals(addressState, "ok")) {
                        intent.putExtra("address", addressMapBean);
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, IdentifyingActivity.class);
                    intent.putExtra("fromWhere", "goodsDetail");
                    startActivity(intent);
                }
            }
        });
        tvImmediatelyExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CaiboApp.getInstance().isLand()) {
                    // A physical item (type 1) with no stored address id cannot be exchanged. The
                    // dialog opens AddressEditActivity instead, and only when the callback reports
                    // which == 1.
                    if (goodsType == 1 && StringUtil.checkNull(addressId)) {//实物
                        showAlert(GoodsDetailsActivity.this, "您还未填写收货地址，请填写", "提示", new DialogCallBack() {

                            @Override
                            public void callback(int which) {
                                if (which == 1) {
                                    Intent intent = new Intent(GoodsDetailsActivity.this, AddressEditActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // The confirmation text is built from what the views currently show. For
                        // example, credit "200" and title "Pen" give "是否确认使用200学分兑换Pen?". Only
                        // which == 1 starts the exchange.
                        String credit = tvUseCredit.getText().toString().trim();
                        String title = tvMainTitle.getText().toString().trim();
                        showAlert(GoodsDetailsActivity.this, "是否确认使用" + credit + "学分兑换" + title + "?", "提示", new DialogCallBack() {

                            @Override
                            public void callback(int which) {
                                if (which == 1) {
                                    immediateExchange();
                                }
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, IdentifyingActivity.class);
                    intent.putExtra("fromWhere", "goodsDetail");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 广告轮播控件
     */
    private void initBanner(List<GoodsInfoBean.CommodityImageListBean> bannerImages) {
        // The fragment is looked up by its layout id on each call, so repeated loads reconfigure
        // the same fragment with the shared bannerImages list.
        bannerFragment = (GoodsBannerFragment) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        bannerFragment.setContext(this);
        bannerFragment.setTime(5000);
        bannerFragment.setIndicatorCenter();
        bannerFragment.initData(bannerImages);
    }

    private void setGoodsCommon() {
        tvMainTitle.setText(plPointsCommodity.getTitle());
        tvSubtitle.setText(plPointsCommodity.getSubTitle());
        // The required points are shown as received, and the exchange click later reads this text
        // back for its confirmation message.
        tvUseCredit.setText(plPointsCommodity.getRequiredPoints());
        // The market price gets a ¥ prefix and is struck through on the next line, e.g. 99 shows
        // as a crossed-out ¥99.
        tvOriginalPrice.setText("¥" + plPointsCommodity.getMarkPrice());
        // Strike-through is added to the paint flags already set on this view's paint.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsInfo.setText(plPointsCommodity.getIntroduction());
        tvExchangeDescribe.setText(plPointsCommodity.getExchangeProcess());
        tvAttentionMatters.setText(plPointsCommodity.getNotice());
    }

    /**
     *请求商品详情
     */
    private void getGoodsDetail() {
        // Each call creates a fresh model and callback. onNetFailure does nothing, so a failed
        // request leaves the previous content on screen.
        mallModel = new CreditWeeklyMallModel();
        mallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<GoodsInfoBean>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {

            }

            @Override
            public void onSuccess(GoodsInfoBean result) {
                // A null result leaves every view and field unchanged.
                if (result != null) {
                    addressMapBean = result.getAddressMap();//收获地址信息
                    plPointsCommodity = result.getPlPointsCommodity();
                    //banner
                    if (result.getCommodityImageList() != null && result.getCommodityImageList().size() > 0) {
                        bannerImages.clear();
                        bannerImages.addAll(result.getCommodityImageList());
                        initBanner(bannerImages);
                    }
                    goodsTitle = plPointsCommodity.getTitle();
                    points = plPointsCommodity.getRequiredPoints();
                    setGoodsCommon();

                    //status 可兑换状态
                    exchangeState = result.getExchangeState();
                    // Any state other than "ok" disables and greys the button. Only 4101 and 4102
                    // change its label, so other codes keep the last text. A later load with "ok"
                    // restores the label, enabled state and orange colour.
                    if (!TextUtils.equals(exchangeState, "ok")) {
                        tvImmediatelyExchange.setEnabled(false);
                        tvImmediatelyExchange.setBackgroundColor(getResources().getColor(R.color.text_color_cc));
                        if (TextUtils.equals(exchangeState, "4101")) {//学分不足
                            tvImmediatelyExchange.setText("学分不足");
                        } else if (TextUtils.equals(exchangeState, "4102")) {//已抢光
                            tvImmediatelyExchange.setText("已抢光");
                        }
                    } else {
                        tvImmediatelyExchange.setText("立即兑换");
                        tvImmediatelyExchange.setEnabled(true);
                        tvImmediatelyExchange.setBackgroundColor(getResources().getColor(R.color.color_all_orange));
                    }
                    goodsType = plPointsCommodity.getType();
                    // For physical goods the row shows the receiver name when addressState is "ok"
                    // and an address map exists, and 未填写 otherwise. An empty addressState leaves
                    // the row untouched. Any other type hides the address row.
                    if (goodsType == 1) {//商品类型：0 虚拟商品 1 实物商品
                        addressState = result.getAddressState();
                        if (!StringUtil.checkNull(addressState)) {
                            if (addressState.equals("ok") && addressMapBean != null) {
                                tvAddressName.setText(result.getAddressMap().getReceiverName());
                                tvAddressName.setTextColor(getResources().getColor(R.color.text_color33));
                                addressId = addressMapBean.getAddressId();
                            } else {
                                tvAddressName.setText("未填写");
                            }
                        }
                    } else {
                        llDeliveryAddress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // Marks the detail load for retry before triggering auto login; onReLoginSuccess
                // reads this flag.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("function", "plCommodityInfo");
        paramMap.put("commodityId", commondityId);
        mallModel.getGoodsInfo(paramMap);
    }

    /**
     * 立即兑换
     */
    private void immediateExchange() {
        // The button stays disabled while the request is in flight. Every outcome re-enables it
        // except a 4101 error, which leaves it disabled.
        tvImmediatelyExchange.setEnabled(false);
        mallModel = new CreditWeeklyMallModel();
        mallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<JsonObject>() {
            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable e) {
                tvImmediatelyExchange.setEnabled(true);
            }

            @Override
            public void onSuccess(JsonObject result) {
                tvImmediatelyExchange.setEnabled(true);
                try {
                    // The success body must carry a string url. If the url is missing or not a
                    // string, the exception is logged and no screen opens.
                    String url = result.get("url").getAsString();
                    startActivity(ExchangeSuccessActivity.getInstance(GoodsDetailsActivity.this, url, goodsTitle,points));
                } catch (Exception e) {
                    e.printStackTrace();
                    LG.d("lxq", "=============onSuccess===========e=" + e.toString());
                }
            }

            @Override
            public void onError(String code, String message) {
                tvImmediatelyExchange.setEnabled(true);
                // 4102 opens a dialog whose callback reloads details on any button, and that
                // reload then greys the button. 4101 disables the button and toasts the message.
                // Other codes only toast.
                if (TextUtils.equals("4102", code)) {
                    showAlert(GoodsDetailsActivity.this, "该商品已被抢光，请重新选择其他商品", "提示", "1", new DialogCallBack() {
                        @Override
                        public void callback(int which) {
                            getGoodsDetail();
                        }
                    });
                }else  if (TextUtils.equals("4101", code)) {
                    tvImmediatelyExchange.setEnabled(false);
                    showToast(message);
                }else {
                    showToast(message);
                }
            }

            @Override
            public void onReLogin() {
                flag = 2;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("function", "plExchangePointsCommodity");
        paramMap.put("pointsCommodityId", commondityId);
        // userAddressId goes out only when a detail load has stored an address id.
        if (!StringUtil.checkNull(addressId)) {
            paramMap.put("userAddressId", addressId);
        }
        mallModel.immediateExchangeGoods(paramMap);
    }


    @Override
    public void onReLoginSuccess() {
        // The flag is copied and reset before the retry. This lets the retried request's own
        // onReLogin set it again, and a later unrelated login success repeats nothing.
        int retry = flag;
        flag = -1;
        if (retry == 1) {
            getGoodsDetail();
        } else if (retry == 2) {
            immediateExchange();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    public void onBackPressed() {
        // The system back key and the top back arrow both end in backToCreditMallFragment.
        super.onBackPressed();
        backToCreditMallFragment();
    }

    /**
     * 回到学分商城首页
     */
    private void backToCreditMallFragment() {
        finish();
    }
}
