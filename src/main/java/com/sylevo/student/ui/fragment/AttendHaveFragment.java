/*
 * Pages through class records requested from CourseModel with classType "2" and shows them in a
 * RecyclerView that has pull-to-refresh and load-more. onViewCreated builds the adapter over the
 * newClasses list and installs the scroll, touch and refresh listeners through refreshLoad.
 * onActivityCreated, pull-to-refresh and scrolling near the end all call initData, which registers
 * a response handler and requests currentPage. That handler replaces the list on page 1 or appends
 * later pages, while currentPage, totalCount, isLoading and isRefresh carry the paging state
 * between requests.
 */
package com.sylevo.student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sylevo.student.adapter.AttendHaveFraAdapter;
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
 * 已上课程列表
 */

public class AttendHaveFragment extends BaseFragment implements OnReLoginCallback {

    /**
     * This field, tvEmpty and swrlayout are filled by ButterKnife.bind in onCreateView, and the
     * binding's unbind sets them back to null.
     */
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Created once in onCreate, so it outlives a recreated view and serves every page request.
     */
    private CourseModel mCourseModel;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AttendHaveFraAdapter mAdapter;


    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    /**
     * Given to the adapter by reference, so each clear or add here changes what the adapter shows
     * and must be paired with a notify call.
     */
    private List<NewClass.StudentAllClassesBean> newClasses;
    private String classType = "2";
    public int currentPage = 1;//从1开始
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    /**
     * True while a page-1 load is pending.
     */
    private boolean isRefresh;
    /**
     * True while a next-page request is pending; onLoadFailed and onReLoginSuccess read it to tell
     * a later page from page 1.
     */
    private boolean isLoading;
    /**
     * Upper bound only until the first non-empty response replaces it with the server's total;
     * paging stops once newClasses.size() reaches it.
     */
    private int totalCount = 100;//总条数
    public String searchDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseModel = new CourseModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common1, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with removeReloginListener in onDestroyView, so re-login results arrive only
        // while a view exists.
        CaiboSetting.addReloginListener(this);
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));

        newClasses = new ArrayList<>();
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mAdapter = new AttendHaveFraAdapter(this, getActivity(), newClasses, R.layout.attend_class_item, true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        refreshLoad();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so the adapter and list already exist; page 1
        // is requested only when CaiboApp.getInstance().isLand() returns true.
        if (CaiboApp.getInstance().isLand()) {
            currentPage = 1;
            isRefresh = true;
            initData();
        }
    }

    public void initData() {
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<NewClass>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("网络异常...");
                onLoadFailed();
                // A response can arrive after unbind has set the bound fields to null, hence the
                // check.
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(NewClass newClass) {
                // A null body or a total of zero or less shows the empty text in place of the
                // list.
                if (null == newClass || newClass.getTotalCount() <= 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    totalCount = newClass.getTotalCount();
                    // Page 1 replaces the contents: old rows are cleared and reported before the
                    // new rows are added, and the adapter is set again so every row is rebound.
                    if (currentPage == 1) {
                        if (newClasses != null) {
                            newClasses.clear();
                            mAdapter.notifyDataSetChanged();
                            newClasses.addAll(newClass.getStudentAllClasses());
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    } else {
                        // Later pages go after the old end: 10 rows held and 10 received gives a
                        // range starting at 10 with count 10, leaving 20 rows.
                        mAdapter.notifyItemRangeInserted(newClasses.size(), newClass.getStudentAllClasses().size());
                        newClasses.addAll(newClass.getStudentAllClasses());
                    }
                    if (mAdapter != null && newClasses.size() >= totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                    tvEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Both flags are cleared on each success, ending the touch block and allowing the
                // next scroll-triggered load.
                isRefresh = false;
                isLoading = false;
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }

            }

            @Override
            public void onError(String errorCode, String message) {
                onLoadFailed();
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "PlGetStudentAllClassesByV2");
        params.put("classType", classType);
        params.put("currentPage", currentPage + "");
        params.put("searchDate", searchDate);
        mCourseModel.getNewClass(params);
    }

    /**
     * Steps back the page of a failed next-page load, so the next scroll asks for that page again:
     * page 3 failing sets currentPage to 2, and the next qualifying scroll moves it to 3. Page 1
     * is never lowered.
     */
    private void onLoadFailed() {
        if (isLoading && currentPage > 1) {
            currentPage = currentPage - 1;
        }
        isLoading = false;
        isRefresh = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CaiboSetting.removeReloginListener(this);
    }

    public void refreshLoad() {
        // The spinner scales in and moves from -60 to 100 pixels from the top.
        swrlayout.setProgressViewOffset(true, -60, 100);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true only when the list is not at its top, so
                // load-more is checked only after scrolling down.
                if (recyclerView.canScrollVertically(-1)) {
                    // Fires only when the last position is visible: with 10 items, lastVisibleItem
                    // 9 gives 11 > 10 and loads, while 8 gives 10 and does not.
                    int lastItem = lastVisibleItem + 2;
                    int itemCount = mAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > itemCount && !isLoading) {
                        if (newClasses.size() < totalCount) {
                            // Set before the request so further idle events cannot request the
                            // same page twice.
                            isLoading = true;
                            currentPage = currentPage + 1;
                            initData();
                            mAdapter.changeMoreStatus(1);
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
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
                // Returning true consumes the event, so the RecyclerView neither scrolls nor
                // handles taps.
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and blocks touches until the response
                // arrives.
                currentPage = 1;
                isRefresh = true;
                initData();
            }
        });
    }

    @Override
    public void onReLoginSuccess() {
        // The failed page is loaded again; a re-login started elsewhere reloads only page 1.
        if (isLoading || currentPage == 1) initData();
    }

    @Override
    public void onReLoginFailed() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for request code 100 with RESULT_OK; the row at the adapter's indexPosition is
        // removed and totalCount lowered by one, so 25 total with 20 loaded becomes 24 with 19.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && mAdapter!=null) {
            if(mAdapter.indexPosition<totalCount) {
                totalCount = totalCount - 1;
                newClasses.remove(mAdapter.indexPosition);
                mAdapter.notifyItemRemoved(mAdapter.indexPosition);
                // Rebinds the rows that moved up, so each captures the position it now holds.
                mAdapter.notifyItemRangeChanged(mAdapter.indexPosition, newClasses.size() - mAdapter.indexPosition);
            }
        }
    }
}
