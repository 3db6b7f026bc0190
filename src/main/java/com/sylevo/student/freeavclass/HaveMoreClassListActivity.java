/*
 * Shows a paged list of class sessions for the class id and type passed in the intent. The user
 * can pull down to reload page 1 or scroll to the end to fetch the next page, and each row's
 * button opens the session's video room or its review. onCreate builds the list and its listeners,
 * then calls initData for page 1 and getNetTime for the server clock; both register a callback on
 * the shared courseModel under the same callback class before sending a request. The scroll
 * listener and the load callbacks share currentPage, totalCount and isRefresh. A load sets
 * isRefresh, every outcome clears it, and failures roll currentPage back. Row buttons call
 * referMutilsStatus, which asks the server for the session's order status and then starts
 * MutilAvChatActivity, shows a countdown dialog or shows a toast.
 */
package com.sylevo.student.freeavclass;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.LittleClassDetail;
import com.sylevo.student.mobileapi.beans.MutilVideoInfo;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.mutilavchat.MutilAvChatActivity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.MutilReViewClassActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import rx.functions.Action1;

/**
 * Fields bound by ButterKnife are set to null again in onDestroy via unbinder, which is why the
 * network callbacks null-check tvEmpty, recyclerview and swrlayout before touching them.
 */
public class HaveMoreClassListActivity extends BaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;



    private Unbinder unbinder;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Set in onScrolled. onScrollStateChanged adds 2 to a copy of it before comparing it with the
     * adapter count.
     */
    private int lastVisibleItem;
    /**
     * One-based page number sent as "currentPage"; it goes back to 1 on pull-to-refresh and is
     * decremented when a page load fails.
     */
    private int currentPage = 1;
    private MoreClassAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; loads append to it or clear it in place, so the adapter
     * keeps the same list instance.
     */
    private List<LittleClassDetail.LittleClassData> littleClassDataList = new ArrayList<>();
    /**
     * True from the start of initData until its callback runs; while true, the touch listener
     * swallows touches on the list.
     */
    private boolean isRefresh;
    private CourseModel courseModel;
    /**
     * Server-reported total, compared with littleClassDataList.size() to decide whether another
     * page exists.
     */
    private int totalCount;
    private String classId;
    /**
     * Server time from getNetTime; stays null until that request succeeds, and row clicks measure
     * the time to class start against it.
     */
    private Date date;
    /**
     * A single builder reused for every dialog in this screen, so each use sets its own title,
     * message and buttons before show().
     */
    private AlertDialog.Builder builder;
    private String classType;

    /**
     * The extra keys written here are the ones initData reads back on every load.
     */
    public static Intent getInstance(Context context, String classId, String classType) {
        Intent intent = new Intent(context, HaveMoreClassListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_more_class_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        getNetTime();
    }

    private void initView() {
        builder = new AlertDialog.Builder(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mAdapter = new MoreClassAdapter(this, littleClassDataList, R.layout.item_have_more_list, true);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        // Only attaches listeners; the first page is requested from onCreate through initData.
        refreshLoad();
    }

    public void refreshLoad() {
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // Scales the spinner and moves it from -60 to 100 pixels as it is pulled.
        swrlayout.setProgressViewOffset(true, -60, 100);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True when the list can still scroll upward, i.e. it is not resting at the top.
                if(recyclerView.canScrollVertically(-1)){
                    // Fires only when the final adapter position is visible: with itemCount 11,
                    // lastVisibleItem 10 gives 12 > 11, while lastVisibleItem 9 gives 11 > 11,
                    // which is false.
                    int lastItem = lastVisibleItem + 2;
                    int itemCount = mAdapter.getItemCount();
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastItem > itemCount)) {
                        // Example: 20 loaded of totalCount 35 asks for the next page; 35 of 35
                        // passes 2 to the adapter instead.
                        if (littleClassDataList.size() < totalCount) {
                            currentPage++;
                            // 上拉加载动画
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                }else if(newState == RecyclerView.SCROLL_STATE_IDLE && littleClassDataList.size() == totalCount){
                    mAdapter.changeMoreStatus(2);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // ↓↓↓↓↓下拉刷新↓↓↓↓↓
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't be scrolled or tapped until
                // the running load finishes.
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                initData();
            }
        });
    }

    private void initData() {
        // Set before the request so the touch listener blocks input at once; every callback branch
        // below resets it.
        isRefresh = true;
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            classType = getIntent().getStringExtra("classType");
        }
        if (courseModel == null) {
            courseModel = new CourseModel();
        }

        // Registered on every call, so each load supplies a fresh callback before the request is
        // sent.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<LittleClassDetail>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {
                // Rolls back the increment made by the scroll listener, so the next scroll asks
                // for the same page again: a failed page 3 leaves currentPage at 2. Page 1 is
                // never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(LittleClassDetail littleClassDetail) {
                setRefresh(false);
                closeLoading();
                if (littleClassDetail != null) {
                    totalCount = littleClassDetail.getTotalCount();
                    // Page 1 replaces the list; it is reached both on the first load and on
                    // pull-to-refresh.
                    if (currentPage == 1) {
                        if (littleClassDataList != null) {
                            littleClassDataList.clear();
                        }
                        // Only an empty, non-null list shows the empty view; a null list on page 1
                        // leaves the cleared list visible.
                        if (littleClassDetail.getLittleClassDetailList() != null && littleClassDetail.getLittleClassDetailList().size() == 0 ) {
                            if (tvEmpty != null) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            if (recyclerview != null) {
                                recyclerview.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Any non-empty page is appended and makes the list visible again, undoing an
                    // earlier empty state.
                    if (littleClassDataList != null && littleClassDetail.getLittleClassDetailList() != null && littleClassDetail.getLittleClassDetailList().size() > 0) {
                        littleClassDataList.addAll(littleClassDetail.getLittleClassDetailList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                        if (recyclerview != null) {
                            recyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null body is treated like an empty result.
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (recyclerview != null) {
                        recyclerview.setVisibility(View.GONE);
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onError(String errorCode, String msg) {
                setRefresh(false);
                closeLoading();
                showToast(msg);
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                // Nothing asks again after the re-login, so the load ends here as after a failure.
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                CaiboSetting.autoLogin();
            }
        });
        // Request parameters: the class id and type from the intent, the current page as text, and
        // fixed "function" and "clientType" values.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "PlGetLittleClassDetailList");
        params.put("classId", classId);
        params.put("currentPage", currentPage + "");
        params.put("classType", classType);
        params.put("clientType", "1");
        courseModel.getLittleClassDetailList(params);
    }

    /**
     * Null-checked because callbacks can arrive after onDestroy has unbound the views.
     */
    private void setRefresh(boolean refresh) {
        if (swrlayout != null) {
            swrlayout.setRefreshing(refresh);
        }
    }


    private class MoreClassAdapter extends CommonRecyclerAdapter<LittleClassDetail.LittleClassData> {

        public MoreClassAdapter(Context context, List<LittleClassDetail.LittleClassData> mDatas, int itemLayoutId, boolean haveMoreStatus) {
            super(context, mDatas, itemLayoutId, haveMoreStatus);
        }

        /**
         * Every branch sets visibility, text and the click listener, the last branch setting null,
         * so a recycled row never keeps the previous item's button action.
         */
        @Override
        public void convert(CommonItemHolder holder, final LittleClassDetail.LittleClassData item, int position) {
            holder.setText(R.id.class_more_current_num, "第" + item.getClassSort() + "节");
            holder.setText(R.id.class_more_detail, item.getClassStartTime());
            // States "1" and "2" get different labels but the same click action.
            if (TextUtils.equals(item.getClassState(), "1")) {
                holder.setVisibility(R.id.tv_attend_more_class, View.VISIBLE);
                holder.setText(R.id.tv_attend_more_class, "等待上课");
                holder.setOnClickListener(R.id.tv_attend_more_class, new CommonItemHolder.ClickListener() {
                    @Override
                    public void clickListener(View v) {
                        // Appends ":00" to the start time and hands it with the server date to
                        // DateUtils.getDiff; toString() then drops the orange span, so the dialog
                        // gets plain text.
                        String diffTime = DateUtils.getDiff(item.getClassStartTime() + ":00", date);
                        referMutilsStatus(item, getSpannableString("还剩 ", diffTime, " 开课").toString());
                    }
                });
            } else if (TextUtils.equals(item.getClassState(), "2")) {
                holder.setVisibility(R.id.tv_attend_more_class, View.VISIBLE);
                holder.setText(R.id.tv_attend_more_class, "进入教室");
                holder.setOnClickListener(R.id.tv_attend_more_class, new CommonItemHolder.ClickListener() {
                    @Override
                    public void clickListener(View v) {
                        String diffTime = DateUtils.getDiff(item.getClassStartTime() + ":00", date);
                        referMutilsStatus(item, getSpannableString("还剩 ", diffTime, " 开课").toString());
                    }
                });
            } else if (!TextUtils.isEmpty(item.getCommentId())) {
                holder.setVisibility(R.id.tv_attend_more_class, View.VISIBLE);
                holder.setText(R.id.tv_attend_more_class, "查看点评");
                holder.setOnClickListener(R.id.tv_attend_more_class, new CommonItemHolder.ClickListener() {
                    @Override
                    public void clickListener(View v) {
                        startActivity(MutilReViewClassActivity.getInstance(HaveMoreClassListActivity.this, item.getCommentId()));
                    }
                });
            } else {
                holder.setText(R.id.tv_attend_more_class, "已完结");
                holder.setVisibility(R.id.tv_attend_more_class, View.VISIBLE);
                holder.setOnClickListener(R.id.tv_attend_more_class, null);
            }
        }
    }

    /**
     * A new CourseModel is made for each click, so this callback doesn't take the place of the
     * list callbacks registered on courseModel. time is the countdown text shown if the class is
     * not yet open.
     */
    private void referMutilsStatus(final LittleClassDetail.LittleClassData item, final String time) {
        CourseModel status = new CourseModel();
        status.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<MutilVideoInfo>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {
                ToastUtil.getInstance(HaveMoreClassListActivity.this).showToast(HaveMoreClassListActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(final MutilVideoInfo videoInfoBean) {
                if (videoInfoBean == null) {
                    return;
                }
                // Status 2 enters the room at once; status 1 enters only near the start time;
                // status 3 shows a toast; other values do nothing.
                if (2 == videoInfoBean.getOrderStatus()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android M on, these permissions must be granted at run time.
                        // RxPermissions emits a single true only when all three are granted.
                        RxPermissions rxPermissions = new RxPermissions(HaveMoreClassListActivity.this);
                        rxPermissions
                                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            startActivity(MutilAvChatActivity.getInstance(HaveMoreClassListActivity.this, item.getCid(), videoInfoBean.getLeftTime(), item.getMainTitle()));
                                        } else {
                                            // On denial, offers a button that opens the system
                                            // settings screen.
                                            builder.setTitle("权限申请").setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                    startActivity(intent);
                                                }
                                            }).setNegativeButton("", null).show();
                                        }
                                    }
                                });
                    } else {
                        startActivity(MutilAvChatActivity.getInstance(HaveMoreClassListActivity.this, item.getCid(), videoInfoBean.getLeftTime(), item.getMainTitle()));
                    }
                } else if (1 == videoInfoBean.getOrderStatus()) {
                    // Compares DateUtils.getLongTime for the start time and server date with
                    // 300000; at or below it the room opens, above it the countdown dialog is
                    // shown.
                    if (DateUtils.getLongTime(item.getClassStartTime() + ":00", date) <= 300000) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            RxPermissions rxPermissions = new RxPermissions(HaveMoreClassListActivity.this);
                            rxPermissions
                                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if (granted) {
                                                startActivity(MutilAvChatActivity.getInstance(HaveMoreClassListActivity.this, item.getCid(), videoInfoBean.getLeftTime(), item.getMainTitle()));
                                            } else {
                                                builder.setTitle("权限申请").setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                        startActivity(intent);
                                                    }
                                                }).setNegativeButton("", null).show();
                                            }
                                        }
                                    });
                        } else {
                            startActivity(MutilAvChatActivity.getInstance(HaveMoreClassListActivity.this, item.getCid(), videoInfoBean.getLeftTime(), item.getMainTitle()));
                        }
                    } else {
                        builder.setTitle("提示").setMessage(time)
                                .setPositiveButton("知道了", null).show();
                    }
                } else if (3 == videoInfoBean.getOrderStatus()) {
                    Toast.makeText(HaveMoreClassListActivity.this, "已结课", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                ToastUtil.getInstance(HaveMoreClassListActivity.this).showToast(HaveMoreClassListActivity.this, msg);
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetVideoInfoByLittleClass");
        params.put("cId", item.getCid());
        status.getMutilVideoInfo(params);
    }

    // 获取服务器当前时间
    public void getNetTime() {
        showLoading();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<ServerTimeBean>() {
            @Override
            public void onSuccess(ServerTimeBean mutilVideoInfo) {
                if (mutilVideoInfo != null) {
                    date = new Date(mutilVideoInfo.getTimer());
                }
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetServerTimer");
        courseModel.getServerTimer(params);
    }

    /**
     * Colors only the middle part: for tip1 "ab " (3 chars), time "12" and tip2 " cd" (3 chars),
     * total length is 8 and the span runs from 3 to 8 - 3 = 5, covering "12".
     */
    public SpannableString getSpannableString(String tip1, String time, String tip2) {
        String total = tip1 + time + tip2;
        SpannableString ss = new SpannableString(total);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_all_orange)), tip1.length(), ss.length() - tip2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, so later network callbacks see null views and skip
        // them.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
