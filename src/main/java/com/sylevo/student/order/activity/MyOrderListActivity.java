/*
 * Shows the signed-in student's orders as a paged list with status tabs, pull-to-refresh and
 * load-more on scroll. Tab clicks, refresh, resume and scrolling each set currentPage and status
 * and then call getOrderList. Its callback merges the returned page into mOrderEntries and
 * switches between the list and the empty view. Page 1 replaces the list, later pages append to
 * it, and a failed page request rolls currentPage back. A per-account timestamp stored under
 * cur_account_time decides whether the notice banner shows, and closing the banner rewrites that
 * timestamp.
 */
package com.sylevo.student.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.mobileapi.orderbeans.OrderListBean;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

/**
 * 我的订单列表页面
 */

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener, OnReLoginCallback {
    @BindView(R.id.tv_go_see)
    TextView tvGoSee;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_order_notice_close)
    ImageView ivOrderNoticeClose;
    @BindView(R.id.ll_order_notice)
    LinearLayout llOrderNotice;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait_teaching)
    TextView tvWaitTeaching;
    @BindView(R.id.tv_have_finish_class)
    TextView tvHaveFinishClass;
    @BindView(R.id.tv_have_cancel)
    TextView tvHaveCancel;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.lv_my_order_list)
    RecyclerView lvMyOrderList;
    /**
     * Backing list shared with the adapter. It is changed in place and then notifyDataSetChanged
     * is called, so it must stay the same instance the adapter was built with.
     */
    private List<OrderListBean.OrderListEntity> mOrderEntries = new ArrayList<>();
    private MyOrderAdapter myOrderListAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * currentPage is the 1-based page sent with each request. total_page comes from the last
     * successful response and stays 0 until one gives a page count. lastVisibleItem is updated on
     * every scroll for the load-more check.
     */
    private int currentPage = 1, total_page, lastVisibleItem;
    private int flag = -1;//-1：尚未请求列表  1：已请求列表，重新登录成功后需再次请求
    private OrderModel mOrderModel;
    /**
     * Filter sent as the status parameter. It is the clicked tab's index in viewList, so the
     * default "4" matches the all-orders tab at index 4.
     */
    private String status = "4";
    /**
     * Tab views in the order whose indices become status values; wait-pay at 0 through cancelled
     * at 3 line up with the order status codes checked in convert.
     */
    private List<TextView> viewList = new ArrayList<>();
    /**
     * Overwritten for every row that convert renders, so it only holds the status of the last row
     * bound.
     */
    private String orderState = "0";
    private AlertDialog.Builder cancelAlertDialogBuilder = null;
    /**
     * Course name and duration from the latest response as a whole, not from each order; every
     * row's course line uses these two values.
     */
    private String courseName;
    private String courseTime;
    @BindView(R.id.view_line_top)
    View viewLineTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        // Binding must happen before any of the annotated views are used below.
        ButterKnife.bind(this);
        cancelAlertDialogBuilder = new AlertDialog.Builder(this);
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayout.VERTICAL, false);
        lvMyOrderList.setLayoutManager(linearLayoutManager);
        // Registers for re-login callbacks; the matching removal is in onDestroy.
        CaiboSetting.addReloginListener(this);
        // initData creates the adapter before setData attaches it and before onResume calls
        // notifyDataSetChanged on it.
        initData();
        setListener();
        setData();
    }

    private void initData() {
        getOrderList();
        myOrderListAdapter = new MyOrderAdapter(getBaseContext(), mOrderEntries, R.layout.item_my_order_list, true);
        viewList.clear();
        viewList.add(tvWaitPay);
        viewList.add(tvWaitTeaching);
        viewList.add(tvHaveFinishClass);
        viewList.add(tvHaveCancel);
        viewList.add(tvAllOrder);
        // The all-orders tab starts selected to match the default status "4".
        tvAllOrder.setSelected(true);
        int viewNumber = viewList.size();
        for (int i = 0; i < viewNumber; i++) {
            TextView textView = viewList.get(i);
            // Final copy of the loop index so each listener keeps its own tab position.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every tab before selecting the clicked one, so exactly one tab is
                    // selected.
                    for (TextView view : viewList) {
                        view.setSelected(false);
                    }
                    textView.setSelected(true);
                    status = String.valueOf(position);
                    if (position == 0) {
                        // Analytics event per filter tab; the all-orders tab (position 4) logs
                        // none.
                        MobclickAgent.onEvent(MyOrderListActivity.this, "1009");
                    } else if (position == 1) {
                        MobclickAgent.onEvent(MyOrderListActivity.this, "1010");
                    } else if (position == 2) {
                        MobclickAgent.onEvent(MyOrderListActivity.this, "1011");
                    } else if (position == 3) {
                        MobclickAgent.onEvent(MyOrderListActivity.this, "1012");
                    }
                    // Resetting to page 1 makes the success callback clear the list before adding
                    // the new filter's results.
                    currentPage = 1;
                    getOrderList();
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        String accountAndTime = CaiboSetting.getStringAttr("cur_account_time");
        if (!StringUtil.checkNull(accountAndTime)) {
            //格式：账号,时间;账号,时间;
            String[] acc = accountAndTime.split(";");
            for (int i = 0; i < acc.length; i++) {
                String accountTime = acc[i];
                // Matches by substring, so an entry is taken as this account's when it contains
                // the stored phone number anywhere.
                if (accountTime.contains(CaiboSetting.getStringAttr("user_phone_number"))) {
                    String[] accAndTime = accountTime.split(",");
                    String lastTime = accAndTime[1];
                    String currentTime = StringUtil.getDetailCurr();
                    try {
                        int days = StringUtil.getDays(lastTime, currentTime);
                        // When StringUtil.getDays reports at least 1 day since the stored close
                        // time the banner shows again; closed earlier the same day, it stays
                        // hidden. With no entry for this account the banner keeps its current
                        // visibility.
                        if (days >= 1) {
                            llOrderNotice.setVisibility(View.VISIBLE);
                        } else {
                            llOrderNotice.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Every resume reloads from page 1 and empties the list first, so the screen shows fresh
        // data after returning from another screen.
        currentPage = 1;
        mOrderEntries.clear();
        myOrderListAdapter.notifyDataSetChanged();
        getOrderList();
        //友盟事件统计
        MobclickAgent.onEvent(MyOrderListActivity.this, "1004");
    }

    private void getOrderList() {
        // Marks that a request has been made, which lets onReLoginSuccess repeat it.
        flag = 1;
        // A new model and callback are made on every call; each response is handled against the
        // current values of currentPage and status.
        mOrderModel = new OrderModel();
        mOrderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean result) {
                refresh.setRefreshing(false);
                // total_page is only replaced when the response carries a non-empty page count;
                // otherwise the previous value stays.
                if (result != null && !TextUtils.isEmpty(result.getTotalPage())) {
                    total_page = Integer.parseInt(result.getTotalPage());
                }
                if (result != null) {
                    courseName = result.getCourseName();
                    courseTime = result.getCourseTime();
                }
                if (result != null && result.getOrderList() != null) {
                    List<OrderListBean.OrderListEntity> lstData = result.getOrderList();
                    // Page 1 replaces what is shown; any later page is appended.
                    if (currentPage == 1) {
                        mOrderEntries.clear();
                    }
                    mOrderEntries.addAll(lstData);
                    myOrderListAdapter.notifyDataSetChanged();
                }
                // Visibility follows the merged list: an empty page 1 shows the empty view, while
                // an empty later page keeps the rows already loaded.
                if (mOrderEntries.size() > 0) {
                    lvMyOrderList.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                } else {
                    lvMyOrderList.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }

                closeLoading();

            }

            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable e) {
                // Rolls the page back so the next load-more asks for the same page again: failing
                // on page 3 sets currentPage to 2, and the next scroll to the bottom requests 3
                // again.
                if (currentPage > 1) {
                    currentPage--;
                } else {
                    lvMyOrderList.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                showToast("获取订单列表失败，请检查网络...");
                refresh.setRefreshing(false);
                closeLoading();
            }

            @Override
            public void onError(String code, String message) {
                // Same rollback as a network failure, but the server's message is shown instead of
                // the fixed text.
                if (currentPage > 1) {
                    currentPage--;
                } else {
                    lvMyOrderList.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                refresh.setRefreshing(false);
                showToast(message);
                closeLoading();
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
                closeLoading();
            }
        });
        // Fixed page size of 20 and studentOrTeacher "1"; only currentPage and status change
        // between calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetOrderList");
        params.put("pageSize", "20");
        params.put("currentPage", String.valueOf(currentPage));
        params.put("status", status);
        params.put("studentOrTeacher", "1");
        mOrderModel.getMyOrderList(params);
    }

    private void setListener() {
        ivTopBack.setOnClickListener(this);
        tvGoSee.setOnClickListener(this);
        ivOrderNoticeClose.setOnClickListener(this);
        lvMyOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops near the end: with getItemCount() at 21, it
                // fires once the last visible position is 19 or more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= myOrderListAdapter.getItemCount()) {
                    // Another page is requested only while pages remain; before any success
                    // total_page is 0, so nothing loads.
                    if (currentPage < total_page) {
                        currentPage++;
                        getOrderList();
                        // The adapter receives 1 when another page was requested and 3 when the
                        // last page has already been loaded.
                        myOrderListAdapter.changeMoreStatus(1);
                    } else {
                        myOrderListAdapter.changeMoreStatus(3);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check above uses the latest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current tab's status, replacing the list
                // on success.
                currentPage = 1;
                getOrderList();
            }
        });
    }

    private void setData() {
        lvMyOrderList.setAdapter(myOrderListAdapter);
        tvTopCenterTitle.setText("我的订单");
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_order_notice_close:
                //关闭提示后不再显示
                llOrderNotice.setVisibility(View.GONE);
                viewLineTop.setVisibility(View.GONE);
                // Entries have the form account,time; and accounts are kept in one string.
                String accounts = CaiboSetting.getStringAttr("cur_account_time");
                if (!StringUtil.checkNull(accounts)) {
                    //格式：账号,时间;账号,时间;
                    String[] accs = accounts.split(";");
                    for (int j = 0; j < accs.length; j++) {
                        String accTime = accs[j];
                        // Drops this account's existing entry so the new time below is stored
                        // once.
                        if (accTime.contains(CaiboSetting.getStringAttr("user_phone_number"))) {//删除自己账户上次点击的时间
                            String withoutThisAccount = StringUtil.getStrDelete(accounts, accTime);
                            CaiboSetting.setStringAttr("cur_account_time", withoutThisAccount);
                        }
                    }
                }
                // Re-read after the removal, then this account's new entry is put in front. For
                // account A and a stored "A,t1;B,t2;", the result is "A,now;B,t2;" once
                // StringUtil.getStrDelete has removed "A,t1;".
                String lastAccount = CaiboSetting.getStringAttr("cur_account_time");
                String data = CaiboSetting.getStringAttr("user_phone_number") + "," + StringUtil.getDetailCurr() + ";";
                if (!StringUtil.checkNull(lastAccount)) {
                    CaiboSetting.setStringAttr("cur_account_time", data + lastAccount);
                } else {
                    CaiboSetting.setStringAttr("cur_account_time", data);
                }
                break;
        }
    }

    @Override
    public void onReLoginSuccess() {
        // Repeats the request with the current page and status, but only if one has been made
        // since the activity started.
        if (flag == 1) {
            getOrderList();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addReloginListener in onCreate so the destroyed activity gets no more
        // re-login callbacks.
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * Binds each order to a row and wires its buttons; it reads courseName and courseTime from the
     * enclosing activity.
     */
    public class MyOrderAdapter extends CommonRecyclerAdapter<OrderListBean.OrderListEntity> {

        public MyOrderAdapter(Context context, List<OrderListBean.OrderListEntity> datas, int itemLayoutId, boolean isRecycle) {
            super(context, datas, itemLayoutId, isRecycle);
        }

        @Override
        public void convert(CommonItemHolder holder, final OrderListBean.OrderListEntity listEntity, int position) {
            holder.setText(R.id.tv_total_course_num, listEntity.getCourseNum() + "课时");
            holder.setText(R.id.tv_class_count, "×" + listEntity.getCourseNum());
            holder.setText(R.id.tv_person_name, listEntity.getTeacherName());
            ImageView ivHead = holder.getView(R.id.iv_person_head);
            // Loads the teacher's head image cropped to a circle, with ic_head shown until it
            // loads.
            Glide.with(mContext).load(listEntity.getTeacherHeadProject()).apply(new RequestOptions().placeholder(R.drawable.ic_head)).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivHead);
            holder.setText(R.id.tv_class_name_content, courseName + "（" + courseTime + "分钟）");
            // Both prices go through StringUtil.getTowPointData before the currency sign is added.
            holder.setText(R.id.tv_total_price, "¥" + StringUtil.getTowPointData(listEntity.getAllPrice()));
            holder.setText(R.id.tv_class_unit_price, "¥" + StringUtil.getTowPointData(listEntity.getPrice()));
            orderState = listEntity.getOrderStatus();
            String isComment = listEntity.getIsComment();
            if (TextUtils.equals(orderState, "0")) {//待支付
                holder.setVisibility(R.id.ll_wait_pay, View.VISIBLE);
                holder.setVisibility(R.id.ll_wait_class, View.GONE);
                holder.setVisibility(R.id.ll_have_finish_class, View.GONE);
                holder.setVisibility(R.id.ll_have_cancel_class, View.GONE);
            } else if (TextUtils.equals(orderState, "1")) {//待上课
                holder.setVisibility(R.id.ll_wait_pay, View.GONE);
                holder.setVisibility(R.id.ll_wait_class, View.VISIBLE);
                holder.setVisibility(R.id.ll_have_finish_class, View.GONE);
                holder.setVisibility(R.id.ll_have_cancel_class, View.GONE);
            } else if (TextUtils.equals(orderState, "2")) {//已完成
                holder.setVisibility(R.id.ll_wait_pay, View.GONE);
                holder.setVisibility(R.id.ll_wait_class, View.GONE);
                holder.setVisibility(R.id.ll_have_finish_class, View.VISIBLE);
                holder.setVisibility(R.id.ll_have_cancel_class, View.GONE);
                // A finished order shows the rate button only while isComment is "0".
                if (TextUtils.equals(listEntity.getIsComment(), "0")) {
                    //未评价
                    holder.setVisibility(R.id.tv_evaluate_finish_class, View.VISIBLE);

                } else {
                    //已评价
                    holder.setVisibility(R.id.tv_evaluate_finish_class, View.GONE);
                }
            } else if (TextUtils.equals(orderState, "3")) {//已取消
                holder.setVisibility(R.id.ll_wait_pay, View.GONE);
                holder.setVisibility(R.id.ll_wait_class, View.GONE);
                holder.setVisibility(R.id.ll_have_finish_class, View.GONE);
                holder.setVisibility(R.id.ll_have_cancel_class, View.VISIBLE);
            }
            // Tapping the row opens the order detail with its status, id, teacher info and comment
            // flag.
            holder.setOnClickListener(R.id.ll_order_item, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    Intent in = OrderDetailActivity.getInstance(mContext, listEntity.getOrderStatus(), listEntity.getOrderId(), listEntity.getTeacherHeadProject(), listEntity.getTeacherName(), listEntity.getIsComment());
                    // mContext comes from getBaseContext(), not an Activity, and starting an
                    // activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(in);
                }
            });
            // One listener serves all six action buttons and tells them apart by view id; it
            // starts screens from the activity itself, so no new-task flag is needed.
            CommonItemHolder.ClickListener listener = new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    if (null != view) {
                        switch (view.getId()) {
                            // The four rebook buttons, one per status panel, all open the same
                            // teacher's detail page.
                            case R.id.tv_buy_again_waiting_pay:
                            case R.id.tv_buy_again_waiting_class:
                            case R.id.tv_buy_again_finish_class:
                            case R.id.tv_bay_again_cancel_class:
                                //再次约这位老师
                                MobclickAgent.onEvent(MyOrderListActivity.this, "1007");
                                startActivity(TeachersDetailActivity.getInstance(mContext, listEntity.getTeacherUserName(), listEntity.getTeacherId()));
                                break;
                            case R.id.tv_pay_for:
                                MobclickAgent.onEvent(MyOrderListActivity.this, "1005");
                                //去付款
                                Intent intent = new Intent(MyOrderListActivity.this, PaymentActivity.class);
                                intent.putExtra("isFrom", "orderList");
                                intent.putExtra("orderId", listEntity.getOrderId());
                                startActivity(intent);
                                break;
                            case R.id.tv_evaluate_finish_class:
                                //订单评价
                                startActivity(EvaluateListActivity.getInstance(mContext, listEntity.getTeacherHeadProject(), listEntity
                                        .getTeacherName(), listEntity.getOrderId()));
                                break;
                        }
                    }
                }
            };
            // Each button gets the listener on every bind, so a recycled row acts on the order it
            // currently shows.
            holder.setOnClickListener(R.id.tv_buy_again_waiting_pay, listener);
            holder.setOnClickListener(R.id.tv_pay_for, listener);
            holder.setOnClickListener(R.id.tv_buy_again_waiting_class, listener);
            holder.setOnClickListener(R.id.tv_evaluate_finish_class, listener);
            holder.setOnClickListener(R.id.tv_buy_again_finish_class, listener);
            holder.setOnClickListener(R.id.tv_bay_again_cancel_class, listener);
        }
    }
}
