/*
 * Shows the student's classes of type 4 as a paged list with pull-to-refresh and load-more on
 * scroll. initData sends one request for currentPage and merges the reply: page 1 replaces
 * newClasses, later pages append, and an empty reply shows the empty text. Two flags coordinate
 * the flow: isLoading guards a single pending load-more and lets a failure step the page back,
 * while isRefresh makes the list swallow touches during a full reload. Views are set up in
 * onViewCreated; the first load runs in onActivityCreated only when CaiboApp reports isLand.
 */
package com.sylevo.student.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.adapter.AttendCanceleFraAdapter;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Registers for re-login events in onViewCreated and removes itself in onDestroyView, so the
 * registration follows the view's lifetime.
 */
public class AttendCanceledFragment extends BaseFragment implements OnReLoginCallback {

    /**
     * Public and 1-based; read and changed by initData's callers, the scroll listener, refresh and
     * rollBackLoadMore.
     */
    public int currentPage = 1;
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    private String classType = "4";
    private int lastVisibleItem;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * While true, the touch listener consumes every touch on the list.
     */
    private boolean isRefresh;
    /**
     * True from a scroll-triggered request until it succeeds, fails or is rolled back; refresh
     * also clears it.
     */
    private boolean isLoading;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private List<NewClass.StudentAllClassesBean> newClasses;
    private AttendCanceleFraAdapter mAdapter;
    private CourseModel mCourseModel;
    /**
     * Total row count from the server, compared with newClasses.size(); until a non-empty reply
     * arrives, 100 is the limit the scroll check uses.
     */
    private int totalCount = 100;
    /**
     * Public, and sent unchanged with each request; empty by default.
     */
    public String searchDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseModel = new CourseModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        CaiboSetting.addReloginListener(this);

        swrlayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
        newClasses = new ArrayList<>();

        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        mAdapter = new AttendCanceleFraAdapter(getActivity(), newClasses, R.layout.attend_class_item, true);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // refreshLoad only installs the scroll, touch and refresh listeners; it sends no request.
        refreshLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page is requested only when isLand() is true, with touches blocked until the
        // reply.
        if (CaiboApp.getInstance().isLand()) {
            currentPage = 1;
            isRefresh = true;
            initData();
        }
    }

    // Loads one page of cancelled classes (classType "4")
    public void initData() {

        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<NewClass>() {
            @Override
            public void onSuccess(NewClass newClass) {

                // A null reply or a total of 0 shows the empty text and hides the list.
                if (newClass == null || newClass.getTotalCount() <= 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {

                    totalCount = newClass.getTotalCount();
                    isRefresh = true;
                    // Page 1 clears and refills newClasses, then sets the same adapter again so
                    // the list rebinds from the new contents.
                    if (currentPage == 1) {
                        if (newClasses != null) {
                            newClasses.clear();
                            mAdapter.notifyDataSetChanged();
                            newClasses.addAll(newClass.getStudentAllClasses());
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    } else {
                        mAdapter.notifyItemRangeInserted(newClasses.size(), newClass.getStudentAllClasses().size());
                        newClasses.addAll(newClass.getStudentAllClasses());
                    }
                    if (mAdapter != null) {
                        // Example: totalCount 23 with 23 rows loaded sets the more-status to 2,
                        // and the scroll check stops asking for pages.
                        if (newClasses.size() >= totalCount) {
                            mAdapter.changeMoreStatus(2);
                        }
                    }

                    tvEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Touches are allowed again here and on the error and failure paths. The
                    // empty path leaves isRefresh as it was.
                    isRefresh = false;
                }
                // Runs on both the empty and non-empty paths, so a later scroll can request
                // another page.
                isLoading = false;
                swrlayout.setRefreshing(false);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                // A network failure shows a toast, then unblocks touches and undoes any pending
                // load-more.
                showToast("网络异常...");
                isRefresh = false;
                rollBackLoadMore();
                swrlayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message) {
                isRefresh = false;
                rollBackLoadMore();
                swrlayout.setRefreshing(false);
            }

            @Override
            public void onReLogin() {
                // The model's re-login signal starts an automatic login.
                CaiboSetting.autoLogin();
            }
        });
        // classType and searchDate go with every page; currentPage is sent as a string.
        HashMap map = new HashMap();
        map.put("function", "PlGetStudentAllClassesByV2");
        map.put("classType", classType);
        map.put("currentPage", currentPage + "");
        map.put("searchDate", searchDate);
        mCourseModel.getNewClass(map);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CaiboSetting.removeReloginListener(this);
    }

    public void refreshLoad() {
        // The spinner scales in while moving from -60 to 100 pixels.
        swrlayout.setProgressViewOffset(true, -60, 100);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true once the list is scrolled away from the top; the
                // load-more check only runs then.
                if (recyclerView.canScrollVertically(-1)) {
                    int itemCount = mAdapter.getItemCount();

                    // When scrolling stops within two positions of the end, the next page is
                    // requested if fewer rows than totalCount are loaded and no page request is
                    // pending.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= itemCount) {
                        if (newClasses.size() < totalCount) {
                            if (!isLoading) {
                                isLoading = true;
                                currentPage += 1;
                                initData();
                                mAdapter.changeMoreStatus(1);
                            }
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top, which includes a list too short to scroll, only an exact match
                    // of rows and totalCount sets the more-status to 2; no page is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && newClasses.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // during a full reload.
                if (isRefresh)
                    return true;
                return false;
            }
        });
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));

        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                isRefresh = true;
                // Clearing isLoading makes a failed refresh leave currentPage at 1, because
                // rollBackLoadMore only acts while isLoading is set.
                isLoading = false;
                initData();
            }
        });
    }

    @Override
    public void onReLoginSuccess() {
        // The same page is loaded again after re-login; a re-login started elsewhere reloads only
        // page 1, since a later page would be appended twice.
        if (isLoading || currentPage == 1) initData();
    }

    @Override
    public void onReLoginFailed() {
        // A failed re-login undoes a pending load-more the same way a failed request does.
        rollBackLoadMore();
    }

    /** A page request that failed steps the page back, so the next scroll asks for it again. */
    private void rollBackLoadMore() {
        // Only a scroll-started request sets isLoading, so failures of refresh or the first load
        // change nothing here.
        if (isLoading) {
            if (currentPage > 1) currentPage -= 1;
            isLoading = false;
        }
    }
}
