/*
 * Shows the comments students left for one teacher, ten per page, in a RecyclerView whose header
 * carries four average star ratings. The teacher id, name and head image URL arrive as Intent
 * extras built by getInstance. onCreate binds the views, registers for relogin events, fills the
 * title and head image, and builds the list. Each fetch sends startNum and endNum to StudentModel,
 * whose callback either replaces the list (startNum 1) or appends to it, and updates the ratings;
 * an empty answer shows the empty view. Pull to refresh resets to the first page, and scrolling
 * near the end while fewer than totalCount comments are held requests the next page.
 */
package com.sylevo.student.teachers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.adapter.GoodsEvaluateAdapter;
import com.sylevo.student.customview.RatingBarNew;
import com.sylevo.student.mobileapi.beans.TeacherCommentBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

public class StudentEvaluateActivity extends BaseActivity implements OnReLoginCallback {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.iv_top_head)
    ImageView ivTopHead;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.rl_top_center_info)
    RelativeLayout rlTopCenterInfo;

    @BindView(R.id.lv_evaluate)
    RecyclerView lvEvaluate;

    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrelayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty_view)
    RelativeLayout llEmptyView;

    /**
     * 老师头像
     */
    private String teacherHead;
    /**
     * 老师名字
     */
    private String teacherName;
    /**
     * 老师id
     */
    private String teacherId;

    /**
     * Holds the last non-empty response; its average scores fill the header rating bars.
     */
    private TeacherCommentBean mTeacherCommentBean;
    /**
     * The adapter is given this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<TeacherCommentBean.CommentListEntity> commentList = new ArrayList<>();

    /**
     * Start num
     */
    private int startNum = 1;//评论开始条数
    /**
     * startNum and endNum form an inclusive, 1-based range of ten comments derived from page: page
     * 3 gives 21 to 30.
     */
    private int endNum = 10;//评论结束条数
    /**
     * Total number of comments on the server, parsed from the last non-empty response; paging
     * stops once commentList holds this many.
     */
    private int totalCount;


    /**
     * page
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    private GoodsEvaluateAdapter evaluateAdapter;
    private RatingBarNew ratingEvaluate1, ratingEvaluate2, ratingEvaluate3, ratingEvaluate4;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    private StudentModel studentModel = null;
    /**
     * Set to 1 while a fetch waits for automatic relogin, and -1 otherwise.
     */
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_teaching_after_evaluate);
        // Views must be bound before initData, which writes the teacher name and head image into
        // them; the relogin registration below is undone in onDestroy.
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

    /**
     * Builds the launch Intent; the extra keys teacherId, name and head must match the ones read
     * in initData.
     */
    public static Intent getInstance(Context context, String teacherId, String teacherName, String teacherHead) {
        Intent intent = new Intent(context, StudentEvaluateActivity.class);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("name", teacherName);
        intent.putExtra("head", teacherHead);
        return intent;
    }

    /**
     * Sets up the list, its header, paging, pull to refresh and the back button.
     */
    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        lvEvaluate.setLayoutManager(linearLayoutManager);
        evaluateAdapter = new GoodsEvaluateAdapter(this, commentList, R.layout.item_class_after_ecaluate, true, true, false);
        lvEvaluate.setAdapter(evaluateAdapter);
        // The header goes in after the adapter is created, because setHeaderView hands it to
        // evaluateAdapter.
        setHeaderView(lvEvaluate);
        loadMore();
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at the first page, so the response replaces the list
                // instead of appending to it.
                startNum = 1;
                endNum = 10;
                page = 1;
                getClassEvaluate();
                // The spinner is hidden right away, not when the response arrives.
                swrelayout.setRefreshing(false);
            }
        });
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void setHeaderView(RecyclerView view) {
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // places it.
        View header = LayoutInflater.from(this).inflate(R.layout.header_evaluate_adapter, view, false);
        // The rating bars are kept in fields so that each successful response can set their stars.
        ratingEvaluate1 = header.findViewById(R.id.rating_evaluate_1);
        ratingEvaluate2 = header.findViewById(R.id.rating_evaluate_2);
        ratingEvaluate3 = header.findViewById(R.id.rating_evaluate_3);
        ratingEvaluate4 = header.findViewById(R.id.rating_evaluate_4);
        evaluateAdapter.setHeaderView(header);
    }


    private void initData() {
        studentModel = new StudentModel();
        Intent intent = getIntent();
        teacherId = intent.getStringExtra("teacherId");
        teacherName = intent.getStringExtra("name");
        teacherHead = intent.getStringExtra("head");
        tvTopCenterTitle.setText(teacherName);
        // The head image is cropped to a circle, with ic_head shown while loading and on error.
        RequestBuilder<Drawable> apply = Glide.with(this).load(teacherHead).apply(new RequestOptions().error(R.drawable.ic_head).
                placeholder(R.drawable.ic_head)
                .transform(new CropCircleTransformation()));
        apply.into(ivTopHead);
        // Requests the first page with the default range of 1 to 10.
        getClassEvaluate();
    }

    private void loadMore() {
        lvEvaluate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // itemCount is the adapter's row count, not commentList.size().
                int itemCount = evaluateAdapter.getItemCount();
                // Fires only when scrolling settles within two rows of the end: with 12 rows, a
                // last visible position of 10 gives 10 + 2 >= 12 and triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= itemCount) {
                    if (commentList.size() < totalCount) {
                        page = page + 1;
                        // The next range follows from the new page: going from page 1 to page 2
                        // gives startNum 11 and endNum 20.
                        startNum = (page - 1) * 10 + 1;
                        endNum = page * 10;
                        getClassEvaluate();
                        evaluateAdapter.changeMoreStatus(1);
                    } else {
                        // When every comment is loaded, the adapter gets status 2, nested
                        // scrolling is turned off and the range returns to the first page.
                        evaluateAdapter.changeMoreStatus(2);
                        lvEvaluate.setNestedScrollingEnabled(false);
                        page = 1;
                        startNum = 1;
                        endNum = 10;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Registers the response callback with studentModel, then sends a plGetComment request for the
     * current range and teacher.
     */
    private void getClassEvaluate() {
        studentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<TeacherCommentBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(TeacherCommentBean bean) {
                // Only a response with at least one comment updates the list and the ratings; a
                // null or empty one takes the else branch.
                if (bean != null && bean.getCommentList() != null && bean.getCommentList().size() > 0) {
                    mTeacherCommentBean = bean;
                    // totalCount and the four averages arrive as strings and are parsed here.
                    totalCount = Integer.parseInt(bean.getTotalCount());
                    // startNum 1 means a first page or a refresh, so old comments are dropped
                    // before the new ones go in; any other page is appended at the end.
                    if (1 == startNum) {
                        commentList.clear();
                        evaluateAdapter.notifyDataSetChanged();
                        commentList.addAll(bean.getCommentList());
                        lvEvaluate.setAdapter(evaluateAdapter);
                    } else {
                        evaluateAdapter.notifyItemRangeInserted(commentList.size(), bean.getCommentList().size());
                        commentList.addAll(bean.getCommentList());
                    }

                    // The header bars are set from this response's averages on every page, and
                    // each one is null-checked first.
                    if (null != ratingEvaluate1) {
                        ratingEvaluate1.setStar(Float.parseFloat(mTeacherCommentBean.getAvgASSK1()));
                    }
                    if (null != ratingEvaluate2) {
                        ratingEvaluate2.setStar(Float.parseFloat(mTeacherCommentBean.getAvgWLXG1()));
                    }
                    if (null != ratingEvaluate3) {
                        ratingEvaluate3.setStar(Float.parseFloat(mTeacherCommentBean.getAvgZYCD1()));
                    }
                    if (null != ratingEvaluate4) {
                        ratingEvaluate4.setStar(Float.parseFloat(mTeacherCommentBean.getAvgNXYD1()));
                    }

                    // A non-empty response shows the list again if an earlier empty one had hidden
                    // it.
                    swrelayout.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);

                    evaluateAdapter.notifyDataSetChanged();
                } else {
                    // Missing or empty comments hide the list and show the empty view instead.
                    if (null != swrelayout) {
                        swrelayout.setVisibility(View.GONE);
                    }
                    if (null != llEmptyView) {
                        llEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onReLogin() {
                // Marks this request for a retry; onReLoginSuccess repeats it once automatic login
                // completes.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("function", "plGetComment");
        // condition is always 1, and startNum and endNum are sent as decimal strings.
        param.put("condition", 1 + "");
        param.put("startNum", startNum + "");
        param.put("endNum", endNum + "");
        param.put("teacherId", teacherId);
        studentModel.getTeacherComment(param);
    }


    @Override
    public void onReLoginSuccess() {
        if (tag == 1) {
            tag = -1;
            getClassEvaluate();
        }
    }

    @Override
    public void onReLoginFailed() {

    }
}
