/*
 * Pages through class records requested from CourseModel with classType "1", shows them in a
 * RecyclerView with pull-to-refresh and load-more, and keeps a reference date from the server
 * clock. refreshLoad installs the scroll, touch and refresh listeners. onStart, pull-to-refresh
 * and scrolling near the end call initData, which registers a response handler, sets isLoading and
 * requests currentPage. The handler replaces the list on page 1 or appends later pages, with
 * totalCount deciding when paging stops. getNetTime fills the date field asynchronously, and
 * setUserVisibleHint uses the device clock until that answer arrives.
 */
package com.sylevo.student.ui.fragment;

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
import butterknife.Unbinder;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.adapter.AttendClassFraAdapter;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 待上课程列表
 */

public class AttendWaitingFragment extends BaseFragment implements OnReLoginCallback {


    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    private AttendClassFraAdapter mAdapter;

    /**
     * Created with the fragment, not the view, so it survives a recreated view; each adapter made
     * in onViewCreated gets this same list.
     */
    private List<NewClass.StudentAllClassesBean> newClasses = new ArrayList<>();
    private CourseModel mCourseModel;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private String classType = "1";
    public int currentPage = 1;//从1开始
    private int lastVisibleItem;
    private boolean isRefresh;
    /**
     * Set in initData before every request, page 1 included. It is cleared by each response and by
     * a failed re-login, and while it is set a scroll cannot start another load.
     */
    private boolean isLoading;
    /**
     * Upper bound only until the first non-empty response replaces it with the server's total.
     */
    public int totalCount = 100;//总条数
    public String searchDate = "";
    /**
     * The server's time once getNetTime succeeds, or the device time set in setUserVisibleHint
     * while that answer is pending; null until either happens.
     */
    public Date date;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    /**
     * Kept so onDestroy can release the view bindings.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUserVisibleHint and initData also create the model when it is missing, so one of them
        // may already have made it.
        if (mCourseModel == null) {
            mCourseModel = new CourseModel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common1, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with removeReloginListener in onDestroyView.
        CaiboSetting.addReloginListener(this);
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mAdapter = new AttendClassFraAdapter(this, getActivity(), newClasses, R.layout.attend_class_item, true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        refreshLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
        // findLastCompletelyVisibleItemPosition returns -1 when no row is fully shown, which is
        // also below the item count, so more-status 1 is set then as well.
        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (last < mAdapter.getItemCount()) {
            mAdapter.changeMoreStatus(1);
        }
        // onStart runs each time the fragment is started, so page 1 is reloaded on each return
        // while CaiboApp.getInstance().isLand() is true.
        if (CaiboApp.getInstance().isLand()) {
            currentPage = 1;
            initData();
        }
    }


    // 页面隐藏改变时
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null == mCourseModel) {
            mCourseModel = new CourseModel();
        }
        if (isVisibleToUser) {
            if (null == date) {
                getNetTime();
                // getNetTime answers asynchronously, so date can still be null here; the device
                // clock fills it until the server's time replaces it in the callback.
                if (null == date) {
                    date = new Date();
                }
            }
        } else {
            // While hidden, only the server time is requested, with no device-clock fallback.
            if (null == date) {
                getNetTime();
            }
        }
    }

    public void initData() {
        if (null == mCourseModel) {
            mCourseModel = new CourseModel();
        }
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<NewClass>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("网络异常...");
                isLoading = false;
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(NewClass newClass) {

                // The spinner is stopped and isLoading cleared before the branch, so both the
                // empty and the data paths allow paging again.
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
                isLoading = false;
                isRefresh = true;
                if (null == newClass || newClass.getTotalCount() <= 0) {
                    // The bound views may be null when a response arrives after onDestroy has
                    // unbound them.
                    if (null != tvEmpty) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (null != mRecyclerView) {
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    totalCount = newClass.getTotalCount();
                    // Page 1 replaces the contents, and setting the adapter again rebinds every
                    // row.
                    if (currentPage == 1) {
                        if (newClasses != null) {
                            newClasses.clear();
                            mAdapter.notifyDataSetChanged();
                            newClasses.addAll(newClass.getStudentAllClasses());
                            if (null != mRecyclerView) {
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        }
                    } else {
                        // Later pages go after the old end: 20 rows held and 10 received gives a
                        // range starting at 20 with count 10.
                        mAdapter.notifyItemRangeInserted(newClasses.size(), newClass.getStudentAllClasses().size());
                        newClasses.addAll(newClass.getStudentAllClasses());
                    }
                    // Once the list holds totalCount rows or more, the adapter's more-status is
                    // set to 2.
                    if (mAdapter != null && newClasses.size() >= totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                    if (null != tvEmpty) {
                        tvEmpty.setVisibility(View.GONE);
                    }
                    if (null != mRecyclerView) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onError(String errorCode, String message) {
                // Errors clear the loading state and stop the spinner without a toast.
                isLoading = false;
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        // Parameters: function name, class type, 1-based page number as text and the date filter.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "PlGetStudentAllClassesByV2");
        params.put("classType", classType);
        params.put("currentPage", currentPage + "");
        params.put("searchDate", searchDate);
        // Set just before the request, so onReLoginSuccess sees a pending load and sends it again.
        isLoading = true;
        mCourseModel.getNewClass(params);
    }

    public void refreshLoad() {
        swrlayout.setProgressViewOffset(true, -60, 100);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True only when the list is not at its top, so load-more is checked only after
                // scrolling down.
                if (recyclerView.canScrollVertically(-1)) {
                    int itemCount = mAdapter.getItemCount();
                    // Fires one row earlier than a strict comparison would: with 10 items,
                    // lastVisibleItem 8 gives 10 >= 10 and loads.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && lastVisibleItem + 2 >= itemCount) {
                        if (newClasses.size() < totalCount) {
                            // currentPage is advanced before initData so the request asks for the
                            // next page; initData then sets isLoading.
                            currentPage = currentPage + 1;
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top of a list that already holds every row, the more-status is still
                    // set to 2.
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
                // Returning true consumes the event, so the list neither scrolls nor takes taps
                // while isRefresh is set.
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh updates the server time as well as reloading from page 1.
                getNetTime();
                currentPage = 1;
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CaiboSetting.removeReloginListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReLoginSuccess() {
        // The page whose request asked for the re-login is loaded again; a re-login started
        // elsewhere reloads only page 1, since a later page would be appended twice.
        if (isLoading || currentPage == 1) initData();
    }

    @Override
    public void onReLoginFailed() {
        // Clears the pending flag so scrolling can request a page again after a failed re-login.
        isLoading = false;

    }

    public void getNetTime() {
        // On success date becomes new Date(getTimer()), which Date reads as milliseconds since the
        // epoch; a network failure is ignored and a server error only shows its message, leaving
        // date unchanged.
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<ServerTimeBean>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onSuccess(ServerTimeBean serverTimeBean) {
                if (null != serverTimeBean) {
                    date = new Date(serverTimeBean.getTimer());
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetServerTimer");
        mCourseModel.getServerTimer(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views to null, which is why the response handlers check them.
        unbinder.unbind();
    }
}
