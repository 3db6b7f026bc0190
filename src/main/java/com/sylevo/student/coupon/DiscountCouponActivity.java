/*
 * Shows a paged list of the user's discount coupons fetched from the server, in one of two modes
 * taken from the launching intent. In "mine" mode it is a browse screen with a box for redeeming
 * an exchange code; in "orderPay" or "livePay" mode the user picks one usable coupon, or none, and
 * the choice goes back to the caller as an activity result. getDiscountCouponList requests page
 * pageNumber and appends the results into couponList, the same list the adapter draws from; a
 * scroll listener asks for the next page near the end, and pull-to-refresh or a successful
 * exchange reloads page 1. The selection state (cupSelect, cupSelectId, couponId, transCpPrice,
 * ifUseCoupon) is shared by the adapter's bind and click code and the "don't use" checkbox, and
 * the finish button reads it.
 */
package com.sylevo.student.coupon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.sylevo.student.coupon.history.CouponHistroyActivity;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.mobileapi.beans.ExchangeBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.order.activity.PayConfirmOrderActivity;
import com.sylevo.student.school.onlive.pay.PayConfirmLiveActiivty;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerHeaderAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DiscountCouponActivity extends BaseActivity implements OnReLoginCallback {

    /**
     * Compared as the string "4012" against the errorCode passed to the exchange request's
     * onError.
     */
    private static final int EXCHANGE = 4012;// 优惠码已过期或者不存在
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_available_coupon_count)
    TextView tvAvailableCouponCount;
    @BindView(R.id.tv_histroy_empty)
    TextView tvHistroyEmpty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    /**
     * The same list instance is handed to the adapter, so it is only cleared or appended to, never
     * replaced; the adapter must be notified after each change.
     */
    private List<DcBean.DcEntity> couponList = new ArrayList<>();
    /**
     * One-based page to request next. The scroll listener raises it before a load-more request,
     * endLoadMore lowers it again if that request fails, and both refresh and the exchange dialog
     * reset it to 1.
     */
    private int pageNumber = 1;
    private DiscountCouponActivity.CouponAdapter mCouponAdapter;
    private LoginModel loginModel = null;
    /**
     * Updated in onScrolled from the layout manager and read in onScrollStateChanged to decide
     * whether the end of the list is near.
     */
    private int lastVisiablePosition;
    /**
     * Stops a second load-more request from starting while one is in flight; each of the four list
     * callbacks clears it through endLoadMore.
     */
    private boolean isLoadingMore;
    @BindView(R.id.swrelayout_coupon)
    SwipeRefreshLayout swrelayoutCoupon;
    @BindView(R.id.et_exchange_code)
    AppCompatEditText etExchangeCode;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.rl_exchange)
    RelativeLayout rlExchange;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.cb_if_use)
    CheckBox cbIfUse;
    @BindView(R.id.tv_without_coupon)
    TextView tvWithoutCoupon;
    @BindView(R.id.ll_nonuse_coupon)
    LinearLayout llNonuseCoupon;
    @BindView(R.id.ll_available_coupon_count)
    LinearLayout llAvailableCouponCount;
    /**
     * Adapter position of the chosen coupon as a string, "-1" when none; convert and the row click
     * handlers compare it with String.valueOf(position).
     */
    private String cupSelect = "-1";
    /**
     * Id of the chosen coupon, seeded from the incoming couponId; the first time a row with this
     * id is bound, convert turns it into a position in cupSelect.
     */
    private String cupSelectId = "-1";
    public String isFrom;//orderPay 订单确认页选择优惠券  |  mine 我的优惠券
    public String orderMoney;//订单金额
    public String couponId;//优惠卷id(服务器端返回)
    public String couponPrice;//优惠卷金额 (服务器端返回)
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Price of the selected coupon, sent back as "cpValue"; only convert and the row click
     * handlers set it.
     */
    public String transCpPrice;
    /**
     * Total reported by the server across all pages; load-more stops asking once couponList.size()
     * reaches it.
     */
    private int totalCount;
    /**
     * A single builder reused by every noticeDialog call.
     */
    private AlertDialog.Builder builder;
    public int ifUseCoupon = 1;//(0 不使用  1使用)
    /**
     * Text view inside the list footer, created by setFooterView; the scroll listener switches it
     * between the loading text and the history link.
     */
    private TextView tvFooter;
    private int enabledCouponNum;// 可用优惠卷的数量
    /**
     * Runs the delayed adapter refresh posted by the checkbox listener; onDestroy clears it.
     */
    private Handler uiHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView touches them.
        setContentView(R.layout.activity_coupon_list_layout);
        ButterKnife.bind(this);
        // Registers this activity for relogin callbacks; onDestroy removes it again.
        CaiboSetting.addReloginListener(this);
        // initData has to run before initView, which chooses the layout from isFrom.
        initData();
        initView();
        setListener();
        // The first request goes out only after initView has built the adapter, because onSuccess
        // notifies mCouponAdapter.
        getDiscountCouponList();
    }

    /**
     * ButterKnife wires this to taps on the exchange button; getExchangeRes sends nothing while
     * the code box is empty.
     */
    @OnClick(R.id.tv_exchange)
    void doExchange() {
        getExchangeRes();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The finish button packs the current selection into the result intent and closes the
        // screen.
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The class set on the intent does not route the result: setResult hands the
                // intent back to whichever activity started this one for a result.
                if (TextUtils.equals(isFrom, "livePay")) {
                    intent = new Intent(DiscountCouponActivity.this, PayConfirmLiveActiivty.class);
                } else {
                    intent = new Intent(DiscountCouponActivity.this, PayConfirmOrderActivity.class);
                }

                intent.putExtra("cpValue", transCpPrice);// 优惠卷的金额
                intent.putExtra("cpId", couponId); //优惠卷的id
                intent.putExtra("ifUseCoupon", ifUseCoupon);// 0 不使用   1 使用
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Reads the mode, order amount and any previously chosen coupon from the extras. Seeding
     * cupSelectId with couponId is what lets convert mark that coupon as selected when its row
     * first binds.
     */
    private void initData() {
        if (getIntent() != null) {
            isFrom = getIntent().getStringExtra("isFrom");
            orderMoney = getIntent().getStringExtra("orderMoney");
            couponId = getIntent().getStringExtra("couponId");
            couponPrice = getIntent().getStringExtra("couponPrice");
            cupSelectId = couponId;
        }
    }

    private void initView() {
        tvTopCenterTitle.setText("优惠券");
        tvRightText.setText("完成");
        tvRightText.setTextSize(14);
        tvRightText.setTextColor(Color.parseColor("#FF656565"));
        // Only "mine" shows the exchange box and hides the "don't use" row and the finish button;
        // any other value, including a missing extra, gets the picking layout.
        if (TextUtils.equals(isFrom, "mine")) {
            rlExchange.setVisibility(View.VISIBLE);
            llNonuseCoupon.setVisibility(View.GONE);
            tvRightText.setVisibility(View.GONE);
        } else {
            rlExchange.setVisibility(View.GONE);
            llNonuseCoupon.setVisibility(View.VISIBLE);
            tvRightText.setVisibility(View.VISIBLE);
        }
        builder = new AlertDialog.Builder(this);

        tvHistroyEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountCouponActivity.this, CouponHistroyActivity.class);
                startActivity(intent);
            }
        });
        etExchangeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Turns the exchange button green once the box holds text; only the non-empty case
                // changes the color here.
                if (charSequence.length() > 0) {
                    tvExchange.setTextColor(getResources().getColor(R.color.material_green));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Checked means "use no coupon": cupSelect and cupSelectId go to "-1" and ifUseCoupon to
        // 0. Unchecked keeps cupSelect, resets cupSelectId to couponId and sets ifUseCoupon to 1.
        // For example, with the coupon at position 2 selected, checking the box rebinds every row
        // unselected and the result carries ifUseCoupon 0.
        cbIfUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cupSelect = b ? "-1" : cupSelect;
                cupSelectId = b ? "-1" : couponId;
                ifUseCoupon = b ? 0 : 1;

                // 列表正在计算布局时不刷新
                if (!recyclerview.isComputingLayout()) {
                    // When the list is in a layout pass at this moment no refresh is posted; the
                    // row click handlers call notifyDataSetChanged themselves right after changing
                    // the box.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCouponAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter holds a reference to couponList, so later changes to that list show up after
        // a notify.
        mCouponAdapter = new CouponAdapter(this, couponList, R.layout.item_coupon_layout, false, false, true);
        recyclerview.setAdapter(mCouponAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only while the list is scrolled to the very top, so a
                // downward swipe in the middle of the list scrolls it instead.
                if (recyclerView.canScrollVertically(-1)) {
                    swrelayoutCoupon.setEnabled(false);
                } else {
                    swrelayoutCoupon.setEnabled(true);
                }
                // Load-more fires when scrolling stops, no load is running, and the last fully
                // visible position is within two of the item count; with 11 items it fires once
                // lastVisiablePosition is 9 or more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingMore && (lastVisiablePosition + 2) >= mCouponAdapter.getItemCount()) {
                    if (couponList.size() < totalCount) {//没加载完，才请求下一页
                        isLoadingMore = true;
                        // The page is raised before the request so getDiscountCouponList sends the
                        // new number; if page 2 fails, endLoadMore puts it back to 1 and the next
                        // scroll to the end asks for 2 again.
                        pageNumber = pageNumber + 1;
                        getDiscountCouponList();
                        mCouponAdapter.changeMoreStatus(1);
                        tvFooter.setText("正在加载更多数据...");
                    } else {
                        // 已加载完成
                        mCouponAdapter.changeMoreStatus(2);
                        tvFooter.setText("查看历史优惠券");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiablePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        // Runs after mCouponAdapter is created, since setFooterView hands the footer to it.
        setFooterView(recyclerview);
        swrelayoutCoupon.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // A refresh starts again from page 1 with the usable count cleared; setRefresh hides the
        // spinner as soon as the request is sent, and each callback hides it again when it runs.
        swrelayoutCoupon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                enabledCouponNum = 0;
                getDiscountCouponList();
                setRefresh();
            }
        });
    }

    /**
     * The footer is inflated against the list for its layout params but not attached; the adapter
     * takes it through setmFooterView, and tapping it opens the coupon history screen.
     */
    private void setFooterView(RecyclerView view) {
        View header = LayoutInflater.from(this).inflate(R.layout.footview_history_coupon_layout, view, false);
        tvFooter = header.findViewById(R.id.tv_histroy);
        tvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountCouponActivity.this, CouponHistroyActivity.class);
                startActivity(intent);
            }
        });
        mCouponAdapter.setmFooterView(header);
    }

    /**
     * The LoginModel is created once and shared with getExchangeRes; each method registers its own
     * callback under the OnCommonCallback class key just before sending its request.
     */
    private void getDiscountCouponList() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {

            @Override
            public void onNetFailure(Call call, Throwable ex) {
                // A network failure stops the spinner, rolls back a failed load-more page and
                // shows a toast.
                setRefresh();
                endLoadMore(true);
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(DcBean response) {
                setRefresh();
                // Passing false keeps the advanced page number, since this page arrived.
                endLoadMore(false);
                if (response != null) {
                    totalCount = response.getTotalCount();
                    if (response.getCouponList() != null && response.getCouponList().size() > 0) {
                        // Page 1 replaces the whole list, as after a refresh or exchange; setting
                        // the adapter again makes the list rebind every row.
                        if (pageNumber == 1) {
                            couponList.clear();
                            mCouponAdapter.notifyDataSetChanged();
                            couponList.addAll(response.getCouponList());
                            recyclerview.setAdapter(mCouponAdapter);
                        } else {
                            // The insert range starts at the old size, so with 10 coupons loaded
                            // and 10 new ones, positions 10 to 19 are reported as inserted.
                            mCouponAdapter.notifyItemRangeInserted(couponList.size(), response.getCouponList().size());
                            couponList.addAll(response.getCouponList());
                        }
                        // In the pay modes the count covers every loaded coupon, not totalCount,
                        // and is rebuilt from zero on each response. orderMoney must parse as a
                        // number; a blank limit counts as 0. With orderMoney "50" and limits "0",
                        // "100" and "30", the count is 2.
                        if (TextUtils.equals(isFrom, "orderPay")) {
                            enabledCouponNum = 0;
                            for (DcBean.DcEntity entity : couponList) {
                                float limitalFloat = !(StringUtil.checkNull(entity.getLimitPrice())) ? Float.parseFloat(entity.getLimitPrice()) : 0;
                                boolean isusable = Float.parseFloat(orderMoney) >= limitalFloat;
                                if (isusable) {
                                    enabledCouponNum++;
                                }
                            }
                            tvAvailableCouponCount.setText(enabledCouponNum + "");
                        } else if (TextUtils.equals(isFrom, "livePay")) {
                            enabledCouponNum = 0;
                            for (DcBean.DcEntity entity : couponList) {
                                float limitalFloat = !(StringUtil.checkNull(entity.getLimitPrice())) ? Float.parseFloat(entity.getLimitPrice()) : 0;
                                boolean isusable = Float.parseFloat(orderMoney) >= limitalFloat;
                                if (isusable) {
                                    enabledCouponNum++;
                                }
                            }
                            tvAvailableCouponCount.setText(enabledCouponNum + "");
                        } else {// 我的优惠卷列表
                            // The browse screen shows the server's total rather than a count of
                            // loaded rows.
                            tvAvailableCouponCount.setText(totalCount + "");
                        }

                        swrelayoutCoupon.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                    } else if (pageNumber == 1) {
                        swrelayoutCoupon.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAvailableCouponCount.setText("0");
                    swrelayoutCoupon.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorCode, String errorContent) {
                setRefresh();
                endLoadMore(true);
                showToast(errorContent);
            }

            @Override
            public void onReLogin() {
                endLoadMore(true);
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Each request names the server function; the order types and the payMoney amount depend
        // on the mode, and a mode other than the three listed sends no orderType.
        params.put("function", "plSearchDcByV2");
        if (TextUtils.equals(isFrom, "orderPay")) {
            params.put("orderType", "1,5");
            params.put("payMoney", orderMoney);
        } else if (TextUtils.equals(isFrom, "livePay")) {
            params.put("orderType", "6");
            params.put("payMoney", orderMoney);
        } else if (TextUtils.equals(isFrom, "mine")) { // mine
            params.put("orderType", "1,5,6,7");
        }
        params.put("pageNumber", pageNumber + "");
        params.put("sType", "0");
        loginModel.searchDc(params);

    }

    /**
     * The callback is registered even when the box is empty, but the request only goes out once
     * the code has at least one character.
     */
    private void getExchangeRes() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<ExchangeBean>() {

            @Override
            public void onNetFailure(Call call, Throwable ex) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(ExchangeBean response) {
                // Confirming the success dialog reloads page 1, so the redeemed coupon appears in
                // the list.
                noticeDialog("提示", "恭喜您成功兑换" + response.getCouponMoney() + "元优惠券", "确认");
            }

            @Override
            public void onError(String errorCode, String errorContent) {
                // The expired-or-missing code gets a dialog; any other error code only shows the
                // server's message as a toast.
                if (TextUtils.equals(EXCHANGE + "", errorCode)) {
                    noticeDialog("提示", "该优惠码不存在或已过期", "确认");
                } else {
                    showToast(errorContent);
                }
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        if (etExchangeCode.getText().length() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("function", "plExchangeCoupon");
            params.put("exchangeCode", etExchangeCode.getText().toString());
            loginModel.getExchangeCoupon(params);
        }
    }


    @Override
    public void onReLoginSuccess() {

    }

    @Override
    public void onReLoginFailed() {

    }

    /**
     * Binds one DcEntity per row. The coupon type picks the label, background and price block; in
     * the pay modes it also decides whether the row can be chosen and writes the selection back
     * into the activity's fields.
     */
    private class CouponAdapter extends CommonRecyclerHeaderAdapter<DcBean.DcEntity> {

        public CouponAdapter(Context context, List<DcBean.DcEntity> datas, int layoutId, boolean hasHeader, boolean hasFooter, boolean hasMore) {
            super(context, datas, layoutId, hasHeader, hasFooter, hasMore);
        }

        @Override
        public void convert(CommonItemHolder holder, final DcBean.DcEntity item, final int position) {
            // The extra label is shown only on the browse screen.
            if (TextUtils.equals(isFrom, "mine")) {
                holder.setVisibility(R.id.tv_youhuijuan, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_youhuijuan, View.GONE);
            }
            holder.setText(R.id.tv_usable_limit_date, "有效期：" + DateUtils.strtimeToTime((item.getStartTime()), item.getLimitTime()));
            // For types "1" and "5", a limit of "0" shows as unrestricted, otherwise as a
            // threshold and amount, e.g. limit "100" and price "20" give "满100减20".
            if (TextUtils.equals(item.getCouponType(), "1") || TextUtils.equals(item.getCouponType(), "5")) {
                if (TextUtils.equals(item.getLimitPrice(), "0")) {
                    holder.setText(R.id.tv_usable_conditions, "无限制");
                } else {
                    holder.setText(R.id.tv_usable_conditions, "满" + item.getLimitPrice() + "减" + item.getPrice());
                }
                holder.setText(R.id.tv_coupon_name, "满减卷");
                holder.setBackgroundResource(R.id.fl_coupon_item, R.drawable.bg_coupon_all_item);
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "2")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "免费体验卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "3")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "天降红包卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "4")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "邀请有礼卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "5")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "兑换优惠卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "6")) {
                holder.setText(R.id.tv_usable_conditions, item.getClassName());
                holder.setText(R.id.tv_coupon_name, "直播课优惠券");
                holder.setBackgroundResource(R.id.fl_coupon_item, R.drawable.bg_coupon_live_item);
                holder.setVisibility(R.id.rl_coupon_price, View.VISIBLE);
                holder.setText(R.id.tv_coupon_price, item.getPrice());
                holder.setText(R.id.tv_coupon_limite_price, "满" + item.getLimitPrice() + "可用");
            } else if (TextUtils.equals(item.getCouponType(), "7")) {
                holder.setText(R.id.tv_usable_conditions, item.getClassName());
                holder.setText(R.id.tv_coupon_name, "录播课优惠券");
                holder.setBackgroundResource(R.id.fl_coupon_item, R.drawable.bg_coupon_live_item);
                holder.setVisibility(R.id.rl_coupon_price, View.VISIBLE);
                holder.setText(R.id.tv_coupon_price, item.getPrice());
                holder.setText(R.id.tv_coupon_limite_price, "满" + item.getLimitPrice() + "可用");
            }
            // The browse screen hides the selection marker and sets no click handling.
            if (TextUtils.equals(isFrom, "mine")) {
                holder.setVisibility(R.id.tv_if_use, View.GONE);
                // 使用 可用选择优惠券
            } else if (TextUtils.equals(isFrom, "orderPay")) {
                // A row can be chosen when orderMoney is at least the limit or the limit is
                // literally "0"; with orderMoney "49.9" and limit "50" the marker is hidden and
                // tapping does nothing.
                float limitalFloat = !(StringUtil.checkNull(item.getLimitPrice())) ? Float.parseFloat(item.getLimitPrice()) : 0;
                boolean isusable = Float.parseFloat(orderMoney) >= limitalFloat
                        // limit=0 表示所有金额都可用
                        || TextUtils.equals(item.getLimitPrice(), "0");
                if (isusable) {
                    item.setIsUseable(true);
                    holder.setVisibility(R.id.tv_if_use, View.VISIBLE);

                    // Changes the incoming coupon id into a position the first time its row binds;
                    // after that, selection follows the position in couponList.
                    if (TextUtils.equals(cupSelectId, item.getId())) {
                        cupSelect = position + "";
                    }
                    // A row bound as selected writes its id and price into couponId and
                    // transCpPrice, so the result is right even if the user never taps.
                    if (TextUtils.equals(cupSelect, String.valueOf(position))) {
                        item.setIsSelected(true);
                        couponId = item.getId();
                        transCpPrice = item.getPrice();
                    } else {
                        item.setIsSelected(false);
                    }
                    holder.setSelected(R.id.tv_if_use, item.isSelected());
                    //选择优惠券列表
                    holder.setOnClickListener(R.id.fl_coupon_item, new CommonItemHolder.ClickListener() {
                        @Override
                        public void clickListener(View view) {
                            if (TextUtils.equals(cupSelect, String.valueOf(position))) {
                                cupSelect = "-1";
                                cupSelectId = "-1";
                                ifUseCoupon = 0;
                                cbIfUse.setChecked(true);
                            } else {
                                cupSelect = String.valueOf(position);
                                cupSelectId = item.getId();
                                couponId = item.getId();
                                transCpPrice = item.getPrice();
                                ifUseCoupon = 1;
                                // If the box was checked, the listener runs and resets cupSelectId
                                // to couponId, the item id just stored. Otherwise cupSelectId
                                // keeps the id set above.
                                cbIfUse.setChecked(false);
                            }
                            // Rebinds every row so the marker moves to the new choice.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    item.setIsUseable(false);
                    holder.setVisibility(R.id.tv_if_use, View.GONE);
                    // Setting a do-nothing listener replaces any handler left on a recycled holder
                    // by a usable row, so unusable coupons cannot be chosen.
                    holder.setOnClickListener(R.id.fl_coupon_item, new CommonItemHolder.ClickListener() {
                        @Override
                        public void clickListener(View view) {
                        }
                    });
                }

            } else if (TextUtils.equals(isFrom, "livePay")) {
                // Same usability and selection rules as the order case, applied to live-course
                // orders.
                float limitalFloat = !(StringUtil.checkNull(item.getLimitPrice())) ? Float.parseFloat(item.getLimitPrice()) : 0;
                boolean isusable = Float.parseFloat(orderMoney) >= limitalFloat
                        // limit=0 表示所有金额都可用
                        || TextUtils.equals(item.getLimitPrice(), "0");
                if (isusable) {
                    item.setIsUseable(true);
                    holder.setVisibility(R.id.tv_if_use, View.VISIBLE);

                    if (TextUtils.equals(cupSelectId, item.getId())) {
                        cupSelect = position + "";
                    }
                    if (TextUtils.equals(cupSelect, String.valueOf(position))) {
                        couponId = item.getId();
                        transCpPrice = item.getPrice();
                        item.setIsSelected(true);
                    } else {
                        item.setIsSelected(false);
                    }
                    holder.setSelected(R.id.tv_if_use, item.isSelected());
                    //选择优惠券列表
                    holder.setOnClickListener(R.id.fl_coupon_item, new CommonItemHolder.ClickListener() {
                        @Override
                        public void clickListener(View view) {
                            if (TextUtils.equals(cupSelect, String.valueOf(position))) {
                                cupSelect = "-1";
                                cupSelectId = "-1";
                                ifUseCoupon = 0;
                                cbIfUse.setChecked(true);
                            } else {
                                cupSelect = String.valueOf(position);
                                cupSelectId = item.getId();
                                couponId = item.getId();
                                transCpPrice = item.getPrice();
                                ifUseCoupon = 1;
                                cbIfUse.setChecked(false);
                            }
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    item.setIsUseable(false);
                    holder.setVisibility(R.id.tv_if_use, View.GONE);
                    holder.setOnClickListener(R.id.fl_coupon_item, new CommonItemHolder.ClickListener() {
                        @Override
                        public void clickListener(View view) {
                        }
                    });
                }

            }

        }
    }

    private void setRefresh() {
        // Guards against the layout not being bound.
        if (swrelayoutCoupon != null) {
            swrelayoutCoupon.setRefreshing(false);
        }
    }

    /**
     * Only a failed load-more beyond page 1 rolls the page back, e.g. a failed request for page 3
     * returns pageNumber to 2; failures on page 1 leave it at 1. The flag is always cleared.
     */
    private void endLoadMore(boolean failed) {
        if (isLoadingMore && failed && pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
        isLoadingMore = false;
    }

    /**
     * Each call sets new title, message and button on the shared builder and shows a new dialog;
     * the button reloads page 1 before dismissing, and onSuccess rebuilds the count.
     */
    private void noticeDialog(String title, String msg, String txtPositive) {
        if (builder != null) {
            builder
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(txtPositive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //再次刷新优惠券列表
                            pageNumber = 1;
                            getDiscountCouponList();
                            dialog.dismiss();

                        }

                    })
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a Umeng analytics event each time the screen comes to the front.
        MobclickAgent.onEvent(this, "1014");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the relogin listener and drops any pending delayed adapter refresh so it
        // cannot run after the screen is destroyed.
        CaiboSetting.removeReloginListener(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }
}
