/*
 * Shows the user's enabled coupons in a pull-to-refresh list, working in one of two modes set by
 * the "isFrom" extra: "mine" lets the user redeem an exchange code, and "orderPay" lets the user
 * pick one coupon and return it to the caller. onCreate binds the views, then initView sets up the
 * mode and the adapter, initData sends the first list request, and setListener wires up
 * navigation. Every request goes through one LoginModel, and a fresh OnCommonCallback is
 * registered with putCallback before each call. The flag field records which request needed a
 * re-login, so that onReLoginSuccess can replay it. Selection state lives in cupSelect, couponId
 * and transCpPrice, which the checkbox listener, the adapter's convert and the "完成" button all
 * share.
 */
package com.sylevo.student.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.mobileapi.beans.ExchangeBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.order.activity.PayConfirmOrderActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerHeaderAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 优惠券列表页面
 */
public class DiscountCouponActivity extends BaseActivity implements OnReLoginCallback {
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.et_exchange_code)
    AppCompatEditText etExchangeCode;
    @BindView(R.id.rl_exchange)
    RelativeLayout rlExchange;
    @BindView(R.id.swrelayout_coupon)
    SwipeRefreshLayout swrelayoutCoupon;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_available_coupon_count)
    LinearLayout llAvailableCouponCount;
    @BindView(R.id.tv_available_coupon_count)
    TextView tvAvailableCouponCount;
    @BindView(R.id.cb_if_use)
    CheckBox cbIfUse;
    @BindView(R.id.ll_nonuse_coupon)
    LinearLayout llNonuseCoupon;
    @BindView(R.id.recyclerview)
    RecyclerView usableRecyclerView;
    @BindView(R.id.tv_without_coupon)
    TextView tvWithoutCoupon;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_histroy_empty)
    TextView tvHistroyEmpty;

    /**
     * Filled in place (clear then addAll) rather than replaced, because mCouponAdapter was built
     * with this same list object.
     */
    private List<DcBean.DcEntity> couponList; //优惠券数据
    private CouponAdapter mCouponAdapter;

    private int lastVisibleItem;

    private LinearLayoutManager linearLayoutManager;
    private LoginModel loginModel = null;
    private AlertDialog.Builder builder;
    /**
     * Raw "orderMoney" extra; it is parsed into orderTotalMoney only when it is non-empty.
     */
    private String money = null;
    private String transCpId = "";
    /**
     * Price of the chosen coupon, returned to the caller as "cpValue"; it is reset to "" when no
     * coupon is chosen.
     */
    private String transCpPrice = "";


    /**
     * Kept in step with the "if_use_coupon" value in CaiboSetting, so the choice lasts between
     * openings of this screen.
     */
    private int ifUseCoupon = 1;  //1:使用优惠券  0：不使用优惠券
    /**
     * Adapter position of the selected coupon, stored as a string; "-1" means none. Tapping the
     * row at position 2 sets "2", and tapping it again sets "-1".
     */
    private String cupSelect = "-1";
    private String fromWhere;
    /**
     * Id of the chosen coupon, returned as "cpId". It is seeded from the "couponId" extra so that
     * convert can mark that coupon again on its first bind.
     */
    private String couponId;
    /**
     * Stays 0 when no "orderMoney" extra is given, so then only coupons with a limit of 0 or below
     * count as usable.
     */
    private float orderTotalMoney;
    private int enabledCouponNum;

    /**
     * Which request to replay after a re-login: 1 is the coupon list, 2 is the code exchange, -1
     * is nothing pending.
     */
    private int flag = -1;

    /**
     * Hides the keyboard before sending, so the result dialog or toast is not covered.
     */
    @OnClick(R.id.tv_exchange)
    void doExchange() {
        hideSoftInput();
        getExchangeRes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above, content is drawn behind a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getResources().getColor(R.color.black_30));
        }

        setContentView(R.layout.activity_coupon_list_layout);
        ButterKnife.bind(this);
        setTitle("");
        // Registers for re-login results; onDestroy unregisters, so onReLoginSuccess is only
        // reached while this screen exists.
        CaiboSetting.addReloginListener(this);

        loginModel = new LoginModel();
        couponList = new ArrayList<>();

        // Order matters: initView creates mCouponAdapter, and the list callback sent from initData
        // calls notifyDataSetChanged on it.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        builder = new AlertDialog.Builder(this);
        Intent intent = getIntent();
        // Without "isFrom", fromWhere stays null and neither branch runs, so no checkbox listener
        // is attached, and convert skips all selection handling.
        if (intent.hasExtra("isFrom")) {
            fromWhere = intent.getStringExtra("isFrom");
            if (TextUtils.equals(fromWhere, "mine")) { //从我的优惠券过来的
                rlExchange.setVisibility(View.VISIBLE);
                tvTopCenterTitle.setText(R.string.str_coupon);
                llAvailableCouponCount.setVisibility(View.VISIBLE);
                llNonuseCoupon.setVisibility(View.GONE);
                tvRightText.setVisibility(View.GONE);
            } else if (TextUtils.equals(fromWhere, "orderPay")) { //从订单支付界面过来的
                rlExchange.setVisibility(View.GONE);
                ifUseCoupon = CaiboSetting.getIntAttr("if_use_coupon");
                couponId = intent.getStringExtra("couponId");
                transCpPrice = intent.getStringExtra("couponPrice");
                // With no preselected coupon, "don't use a coupon" starts ticked and locked. The
                // listener is attached only after this, so the setChecked here does not fire it.
                if (StringUtil.checkNull(couponId)) {
                    cupSelect = "-1";
                    cbIfUse.setChecked(true);
                    cbIfUse.setClickable(false);
                } else {
                    // A preselected coupon with the stored choice 1 leaves the box unticked and
                    // clickable.
                    if (ifUseCoupon == 1) {
                        cbIfUse.setChecked(false);
                        cbIfUse.setClickable(true);
                    }
                }
                tvTopCenterTitle.setText("使用优惠券");
                tvRightText.setText("完成");
                tvRightText.setVisibility(View.VISIBLE);
                llAvailableCouponCount.setVisibility(View.VISIBLE);
                llNonuseCoupon.setVisibility(View.VISIBLE);
                // Ticking clears the selection, stores 0 and locks the box, so the user cannot
                // untick it; convert unticks it again once a selected coupon is bound.
                cbIfUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ifUseCoupon = 0;
                            CaiboSetting.setIntAttr("if_use_coupon", 0);
                            cupSelect = "-1";
                            couponId = "";
                            transCpPrice = "";
                            cbIfUse.setClickable(false);
                            mCouponAdapter.notifyDataSetChanged();
                        } else {
                            ifUseCoupon = 1;
                            CaiboSetting.setIntAttr("if_use_coupon", 1);
                        }
                    }
                });


                // orderTotalMoney decides which coupons are usable in convert and in the count of
                // usable coupons.
                if (intent.hasExtra("orderMoney")) { //获取当前订单的金额
                    money = intent.getStringExtra("orderMoney");
                    if (!StringUtil.checkNull(money)) {
                        orderTotalMoney = Float.parseFloat(money);
                    }
                }
            }
        }


        linearLayoutManager = new LinearLayoutManager(this);
        usableRecyclerView.setLayoutManager(linearLayoutManager);
        // Flags mean no load-more, no header and a footer; setFooterView supplies the footer view.
        mCouponAdapter = new CouponAdapter(this, couponList, R.layout.item_coupon_layout, false, false, true);
        usableRecyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.notifyDataSetChanged();

        // Must come after the adapter exists, because it calls mCouponAdapter.setmFooterView.
        setFooterView(usableRecyclerView);
        swrelayoutCoupon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDiscountCouponList();
                // Stops the spinner as soon as the request is sent; each callback also stops it.
                setRefresh();
            }
        });
    }

    private void initData() {
        etExchangeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The exchange button turns green on any non-empty text; nothing here sets it back
                // when the field is cleared.
                if (charSequence.length() > 0) {
                    tvExchange.setTextColor(getResources().getColor(R.color.material_green));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        getDiscountCouponList();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // "完成" hands the current couponId and transCpPrice back through setResult; both are ""
        // when the user chose not to use a coupon.
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent only carries the extras; setResult returns them to whichever activity
                // started this one.
                Intent intent = new Intent(DiscountCouponActivity.this, PayConfirmOrderActivity.class);
                intent.putExtra("cpValue", transCpPrice);
                intent.putExtra("cpId", couponId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tvHistroyEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountCouponActivity.this, CouponHistroyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    private void getDiscountCouponList() {
        // Registered again on every call, so a reload replaces the callback left by an exchange
        // request.
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh();
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(DcBean dcBean) {
                setRefresh();
                if (dcBean != null) {
                    // Only a non-empty list updates the rows. An empty or missing list switches to
                    // the empty view, and the count label is left as it was.
                    if (dcBean.getDc() != null && dcBean.getDc().size() > 0) {
                        enabledCouponNum = 0;
                        couponList.clear();
                        couponList.addAll(dcBean.getDc());
                        swrelayoutCoupon.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                        // In order mode the count is worked out here: coupons whose limit (an
                        // empty limit counts as 0) is at most the order total. For an order of 50
                        // with limits "0", "30" and "100", the count is 2.
                        if (TextUtils.equals(fromWhere, "orderPay")) {
                            for (DcBean.DcEntity cpBean : couponList) {
                                float limitPrice = 0;
                                if (!StringUtil.checkNull(cpBean.getLimitPrice())) {
                                    limitPrice = Float.parseFloat(cpBean.getLimitPrice());
                                }
                                if (orderTotalMoney >= limitPrice) {
                                    enabledCouponNum++;
                                }
                            }
                            tvAvailableCouponCount.setText("" + enabledCouponNum);
                        } else {
                            // In other modes the label shows the count string sent by the server.
                            tvAvailableCouponCount.setText(dcBean.getDcCount());
                        }
                        mCouponAdapter.notifyDataSetChanged();
                    } else {
                        swrelayoutCoupon.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null body also resets the count to "0" before showing the empty view.
                    tvAvailableCouponCount.setText("0");
                    swrelayoutCoupon.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String code, String message) {
                setRefresh();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // Marks the list request for replay once the automatic login succeeds.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        // Asks for ENABLED coupons; "isPay" is sent only in order mode.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("function", "plSearchDc");
        hashMap.put("sType", "ENABLED");
        if (TextUtils.equals(fromWhere, "orderPay")) {
            hashMap.put("isPay", "1");
        }

        loginModel.searchDc(hashMap);
    }

    /**
     * 激活优惠码
     */
    private void getExchangeRes() {
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<ExchangeBean>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(ExchangeBean exchangeBean) {
                // Confirming this dialog reloads the list, so the redeemed coupon appears.
                noticeDialog("提示", "恭喜您成功兑换" + exchangeBean.getCouponMoney() + "元优惠券", "确认");

            }

            @Override
            public void onError(String code, String message) {
                // Code "4012" gets a dialog, which also reloads the list; any other error only
                // shows the server's message as a toast.
                if (TextUtils.equals("4012", code)) {
                    noticeDialog("提示", "该优惠码不存在或已过期", "确认");
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onReLogin() {
                flag = 2;
                CaiboSetting.autoLogin();
            }
        });
        // The callback is registered even when the field is empty, but the request is sent only
        // when a code has been typed.
        if (etExchangeCode.getText().length() > 0) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("function", "plExchangeCoupon");
            hashMap.put("exchangeCode", etExchangeCode.getText().toString());
            loginModel.getExchangeCoupon(hashMap);
        }
    }


    /*释放刷新动画*/
    private void setRefresh() {
        // The null check keeps a late callback from failing if the layout is not bound.
        if (swrelayoutCoupon != null) {
            swrelayoutCoupon.setRefreshing(false);
        }
    }

    /**
     * 添加查看历史内容
     */
    private void setFooterView(RecyclerView view) {
        // Inflated against the RecyclerView for its layout parameters but not attached; the
        // adapter places it as the footer.
        View footer = LayoutInflater.from(this).inflate(R.layout.footview_history_coupon_layout, view, false);
        TextView tvFooter = footer.findViewById(R.id.tv_histroy);
        tvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountCouponActivity.this, CouponHistroyActivity.class);
                startActivity(intent);
            }
        });
        // Both this footer link and the empty view's link open CouponHistroyActivity.
        mCouponAdapter.setmFooterView(footer);
    }


    @Override
    public void onReLoginSuccess() {
        // Replays only the request that triggered the re-login, once.
        int retry = flag;
        // Reset before the replay, so a second re-login during the replay records its own flag
        // instead of repeating this one.
        flag = -1;
        if (retry == 1) {
            getDiscountCouponList();
        } else if (retry == 2) {
            getExchangeRes();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports analytics event "1014" each time the screen comes to the front.
        MobclickAgent.onEvent(this, "1014");
    }

    /**
     * 弹出通知，告知结果
     */
    private void noticeDialog(final String title, final String noticeInfo, final String positiveButtonInfo) {
        // Reuses the single builder from initView; each call overwrites its title, message and
        // button before showing.
        if (builder != null) {
            builder.setTitle(title)
                    .setMessage(noticeInfo)
                    .setPositiveButton(positiveButtonInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every result dialog reloads the list when confirmed, whether the
                            // exchange succeeded or failed.
                            getDiscountCouponList();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * 优惠券adapter
     */
    class CouponAdapter extends CommonRecyclerHeaderAdapter<DcBean.DcEntity> {

        public CouponAdapter(Context mContext, List<DcBean.DcEntity> mDatas, int itemLayoutId, boolean isLoad, boolean hasHeader, boolean hasFooter) {
            super(mContext, mDatas, itemLayoutId, isLoad, hasHeader, hasFooter);
        }

        /**
         * Fills one coupon row. In order mode it also marks whether the coupon is usable for
         * orderTotalMoney and updates the shared selection state.
         */
        @Override
        public void convert(CommonItemHolder holder, final DcBean.DcEntity item, final int position) {
            if (!StringUtil.checkNull(item.getPrice())) {
                float priceValue = Float.parseFloat(item.getPrice());
                // Shows the price rounded to whole units: "9.5" becomes 10, and "9.4" becomes 9.
                int price = Math.round(priceValue);
                holder.setText(R.id.tv_coupon_price, "" + price);
            }

            String phoneNum = item.getLimitPhone();
            // Shows only the last four characters of the limit phone, so "13800001234" shows
            // "1234".
            holder.setText(R.id.tv_usable_limit, "限尾号" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length()) + "的手机使用");
            holder.setText(R.id.tv_usable_limit_date, "限" + item.getLimitDate() + "日前使用");

            // Types "1" and "3" show their minimum spend unless it is "0". Types "2" and "4"
            // always show no limit. Any other type sets no condition text here.
            if (TextUtils.equals(item.getCouponType(), "1") || TextUtils.equals(item.getCouponType(), "3")) {
                if (TextUtils.equals(item.getLimitPrice(), "0")) {
                    holder.setText(R.id.tv_usable_conditions, "无限制");
                } else {
                    holder.setText(R.id.tv_usable_conditions, "满" + item.getLimitPrice() + "元可用");
                }
            } else if (TextUtils.equals(item.getCouponType(), "2") || TextUtils.equals(item.getCouponType(), "4")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
            }
            holder.setText(R.id.tv_coupon_name, item.getName());
            if (StringUtil.checkNull(item.getSuffix())) {
                holder.setVisibility(R.id.tv_coupon_name_after, View.GONE);
            } else {
                holder.setText(R.id.tv_coupon_name_after, item.getSuffix());
                holder.setVisibility(R.id.tv_coupon_name_after, View.VISIBLE);
            }
            if (TextUtils.equals(fromWhere, "mine")) {
                holder.setVisibility(R.id.tv_if_use, View.GONE);
            } else if (TextUtils.equals(fromWhere, "orderPay")) {
                float limitPrice = 0;
                if (!StringUtil.checkNull(item.getLimitPrice())) {
                    limitPrice = Float.parseFloat(item.getLimitPrice());
                }

                // Usable when the order total reaches the limit; a limit of exactly "0" also
                // counts as usable.
                if (orderTotalMoney >= limitPrice || TextUtils.equals(item.getLimitPrice(), "0")) { //满足使用条件
                    item.setIsUseable(true);
                    holder.setVisibility(R.id.tv_if_use, View.VISIBLE);
                    holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.color_all_orange));
                    holder.setTextColor(R.id.tv_coupon_price_unit, getResources().getColor(R.color.color_all_orange));
                    holder.setTextColor(R.id.tv_coupon_name, getResources().getColor(R.color.text_color_525a66));
                    holder.setTextColor(R.id.tv_usable_conditions, getResources().getColor(R.color.text_color_848c99));
                    holder.setTextColor(R.id.tv_usable_limit, getResources().getColor(R.color.text_color_848c99));
                    holder.setTextColor(R.id.tv_usable_limit_date, getResources().getColor(R.color.color_all_orange));
                    // Matching the incoming couponId restores the caller's earlier choice as the
                    // selected position.
                    if (TextUtils.equals(couponId, item.getCpId())) {
                        cupSelect = "" + position;
                    }
                    // Binding a selected coupon unticks "don't use a coupon" and makes the box
                    // clickable again.
                    if (TextUtils.equals(cupSelect, String.valueOf(position))) {
                        item.setIsSelected(true);
                        cbIfUse.setChecked(false);
                        cbIfUse.setClickable(true);
                    } else {
                        item.setIsSelected(false);
                    }
                    holder.setSelected(R.id.tv_if_use, item.isSelected());
                    // Tapping toggles: the selected row clears all three selection fields, and any
                    // other row takes over position, id and price.
                    holder.setOnClickListener(R.id.ll_coupon_item, new CommonItemHolder.ClickListener() {
                        @Override
                        public void clickListener(View view) {
                            if (TextUtils.equals(cupSelect, String.valueOf(position))) {
                                cupSelect = "-1";
                                couponId = "";
                                transCpPrice = "";
                            } else {
                                cupSelect = String.valueOf(position);
                                couponId = item.getCpId();
                                transCpPrice = item.getPrice();
                            }
                            // Rebinds every row, so the previously selected row loses its mark.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Unusable coupons get no marker and an empty click listener. This replaces
                    // any listener left on a reused row that was usable before.
                    item.setIsUseable(false);
                    holder.setVisibility(R.id.tv_if_use, View.GONE);
                    holder.setOnClickListener(R.id.ll_coupon_item, new CommonItemHolder.ClickListener() {
                        @Override
                        public void clickListener(View view) {
                        }
                    });
                    holder.setTextColor(R.id.tv_coupon_price, getResources().getColor(R.color.text_color_b2bbc2));
                    holder.setTextColor(R.id.tv_coupon_price_unit, getResources().getColor(R.color.text_color_b2bbc2));
                    holder.setTextColor(R.id.tv_coupon_name, getResources().getColor(R.color.text_color_b2bbc2));
                    holder.setTextColor(R.id.tv_usable_conditions, getResources().getColor(R.color.text_color_525a66));
                    holder.setTextColor(R.id.tv_usable_limit, getResources().getColor(R.color.text_color_b2bbc2));
                    holder.setTextColor(R.id.tv_usable_limit_date, getResources().getColor(R.color.text_color_b2bbc2));
                }

            }
        }
    }
}
