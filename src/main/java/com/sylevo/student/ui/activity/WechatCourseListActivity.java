/*
 * Shows a paged list of courses: each request fetches one page by number, pull-to-refresh restarts
 * at page 1, and scrolling near the end asks for the next page until currentPage reaches the page
 * total from the last response. Every request goes through getRecordList, which registers a model
 * callback that remembers the page it asked for, so stale successes and failures can be ignored.
 * Rows live in recordList, which the adapter shares; page 1 replaces them and later pages append.
 * Tapping a row opens a web course screen built from the latest response's jump URL and the row's
 * class id.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.WechatCourseListBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Registers itself for re-login events in initView and unregisters in onDestroy; a successful
 * re-login reloads the current page.
 */
public class WechatCourseListActivity extends BaseActivity implements OnReLoginCallback {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;

    /**
     * Adapter over recordList; notifyDataSetChanged after each merged page redraws it.
     */
    private MyAdapter recprdAdapter;
    private WechatCourseModel mModel;
    /**
     * 1-based page to ask for; raised before a scroll-triggered request and lowered again if that
     * request fails.
     */
    private int currentPage = 1;
    /**
     * The same list instance the adapter reads; it is only cleared and appended to, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<WechatCourseListBean.WxClassListBean> recordList = new ArrayList<>();
    /**
     * Holds the response's total page count, so it is compared with currentPage, not with the row
     * count; it stays 0 until a non-empty page arrives, which blocks scroll paging until then.
     */
    private int totalCount;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Updated on every scroll event and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Base URL for row taps, overwritten by every non-null response, even one without rows.
     */
    private String jumpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_course_list);
        ButterKnife.bind(this);
        // initView creates mModel, which the getRecordList call inside initData needs, so it has
        // to run first.
        initView();
        initData();
        setListener();
        getRecordList();
    }

    private void initView() {
        tvTopCenterTitle.setText("微课");
        mModel = new WechatCourseModel();
        CaiboSetting.addReloginListener(this);
    }

    private void initData() {
        getRecordList();
        // Kept in a field so the scroll listener can read the last visible position from it.
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        recprdAdapter = new MyAdapter(this, recordList, R.layout.adapter_wechat_course_list_item, true);
        rvList.setAdapter(recprdAdapter);
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 12 adapter items, stopping at position 10 gives 12 >= 12 and
                // triggers the check; stopping at position 9 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= recprdAdapter.getItemCount()) {
                    // With totalCount 3, pages 1 and 2 ask for the next page; on page 3 the
                    // adapter's more-status is set to 2 instead.
                    if (currentPage < totalCount) {
                        currentPage++;
                        getRecordList();
                        recprdAdapter.changeMoreStatus(1);
                    } else {
                        recprdAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the success path then clears recordList before
                // adding, and every answered path stops the spinner.
                currentPage = 1;
                getRecordList();
            }
        });
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getRecordList() {
        // The page is captured now so the callbacks can tell whether currentPage moved on before
        // the response came back.
        final int page = currentPage;
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<WechatCourseListBean>() {
            @Override
            public void onSuccess(WechatCourseListBean bean) {
                // A response for a page above currentPage, such as page 3 after a refresh reset to
                // 1, is dropped without touching the spinner or the list.
                if (page > currentPage) {
                    return;
                }
                swfLayout.setRefreshing(false);
                if (bean != null) {
                    jumpUrl = bean.getWkJumpUrl();
                }
                // An empty or missing page 1 hides the list; an empty later page keeps the rows
                // already loaded. totalCount keeps its previous value.
                if (bean == null || bean.getWxClassList() == null || bean.getWxClassList().size() <= 0) {
                    if (currentPage == 1) {
                        rvList.setVisibility(View.GONE);
                    }
                    return;
                }
                // Only a non-empty page updates the page total and shows the list again.
                totalCount = bean.getTotalPage();
                rvList.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows, so a refresh never duplicates them; later pages
                // append.
                if (currentPage == 1) {
                    recordList.clear();
                }
                recordList.addAll(bean.getWxClassList());
                recprdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                // Errors for any page other than currentPage are ignored entirely.
                if (page != currentPage) {
                    return;
                }
                swfLayout.setRefreshing(false);
                // Stepping back means the next scroll to the end asks for the same page again;
                // page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                // Handled the same way as onError.
                if (page != currentPage) {
                    return;
                }
                swfLayout.setRefreshing(false);
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onReLogin() {

            }
        });
        // pageNumber carries currentPage as a string, and function names the server operation.
        HashMap map = new HashMap();
        map.put("pageNumber", "" + currentPage);
        map.put("function", "plGetWxClassList");
        mModel.getWechatClassList(map);
    }

    /**
     * Binds one course row: title, teacher, formatted date with weekday and start time, cover
     * image and a status badge; the trailing true passed by initData is the adapter's upMore flag.
     */
    class MyAdapter extends CommonRecyclerAdapter<WechatCourseListBean.WxClassListBean> {

        public MyAdapter(Context context, List<WechatCourseListBean.WxClassListBean> mDatas, int layoutId, boolean upMore) {
            super(context, mDatas, layoutId, upMore);
        }

        @Override
        public void convert(CommonItemHolder holder, WechatCourseListBean.WxClassListBean item, final int position) {
            RelativeLayout rlWxCourseItem = holder.getView(R.id.rl_wx_course_item);
            ImageView ivWechatCourse = holder.getView(R.id.iv_wechat_course);
            ImageView ivCourseState = holder.getView(R.id.iv_course_state);
            holder.setText(R.id.tv_course_content, item.getMainTitle());
            holder.setText(R.id.tv_course_lecturer, "主讲教师  " + item.getNickName());
            holder.setText(R.id.tv_wx_course_time, "课程时间  " + StringUtil.getCourseDate(item.getStartDate()) + " " + item.getWeek() + " " + item.getStartTime());
            // The same drawable serves as placeholder while the cover loads and as the image when
            // loading fails.
            Glide.with(WechatCourseListActivity.this).load(item.getCoverImgUrl()).apply(new RequestOptions().placeholder(R.drawable.bg_course_item).error(R.drawable.bg_course_item)).into(ivWechatCourse);

            // Status strings 1, 2 and 3 each pick a badge; any other value sets no image here.
            if (TextUtils.equals("1", item.getClassStatus())) {
                ivCourseState.setImageResource(R.drawable.ic_class_is_comming);
            } else if (TextUtils.equals("2", item.getClassStatus())) {
                ivCourseState.setImageResource(R.drawable.ic_class_is_live);
            } else if (TextUtils.equals("3", item.getClassStatus())) {
                ivCourseState.setImageResource(R.drawable.ic_class_have_finish);
            }
            rlWxCourseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // jumpUrl is read at tap time, so it comes from the most recent response
                    // rather than the one that produced this row.
                    Intent wechatIntent = WechatCourseActivity.getWebIntent(WechatCourseListActivity.this, jumpUrl, item.getClassId());
                    startActivity(wechatIntent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the re-login listener added in initView.
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    public void onReLoginSuccess() {
        // Reloads whatever page currentPage points to.
        getRecordList();
    }

    @Override
    public void onReLoginFailed() {

    }
}
