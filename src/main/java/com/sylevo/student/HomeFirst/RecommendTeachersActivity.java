/*
 * Shows the teachers recommended for one home banner, with a banner image as the list header. The
 * intent built by getInstance carries params, which is sent to the server as bannerId, and the
 * title shown in the top bar. onCreate binds the views, sets up the list and header, fetches once,
 * then turns on pull-to-refresh, which repeats the fetch. Each fetch empties listEntities, which
 * the adapter also uses. The HomeFirstMode callback then refills the list and stops the refresh
 * spinner on success, on network failure and on server error.
 */
package com.sylevo.student.HomeFirst;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.sylevo.student.HomeFirst.adapter.FirstRecommendTeasAdapter;
import com.sylevo.student.HomeFirst.api.HomeFirstMode;
import com.sylevo.student.HomeFirst.api.RecommendTeachersBean;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class RecommendTeachersActivity extends BaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_teachersList)
    RecyclerView rvTeachersList;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;

    private String strParams, strTitle;

    /**
     * The same list object is given to the adapter and is only cleared and refilled, never
     * reassigned, so the adapter always shows its current contents.
     */
    private List<PlTeacherListEntity> listEntities = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    private FirstRecommendTeasAdapter mAdapter;
    /**
     * Header image view. setHeaderView sets it, and each successful fetch loads the banner picture
     * into it.
     */
    private ImageView ivTop;
    private HomeFirstMode mModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_teachers);
        ButterKnife.bind(this);
        // initView must run before the fetch: it reads strParams and creates mModel and mAdapter,
        // and getTeachersList uses all three.
        initView();
        getTeachersList();
        refreshLoad();
    }

    /**
     * Builds the launch intent. params becomes the bannerId of the request, and title becomes the
     * top-bar text.
     */
    public static Intent getInstance(Context context, String params, String title) {
        Intent intent = new Intent(context, RecommendTeachersActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("title", title);
        return intent;
    }

    private void initView() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendTeachersActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        strParams = intent.getStringExtra("params");
        strTitle = intent.getStringExtra("title");
        tvTopCenterTitle.setText(strTitle);
        mModel = new HomeFirstMode();
        linearLayoutManager = new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false);
        rvTeachersList.setLayoutManager(linearLayoutManager);
        mAdapter = new FirstRecommendTeasAdapter(this, listEntities, R.layout.home_first_item_layout, false, true, false);

        rvTeachersList.setAdapter(mAdapter);
        // The header is attached after the adapter exists, because setHeaderView passes it to
        // mAdapter.
        setHeaderView(rvTeachersList);
    }

    private void setHeaderView(RecyclerView view) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_teachers_recommend, view, false);
        ivTop = headerView.findViewById(R.id.iv_teachers_logo);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = ivTop.getLayoutParams();
        params.width = screenWidth;
        // The height keeps a 286:750 ratio to the screen width. For a 1080 px wide screen, 1080 *
        // 286 / 750 = 411 px with integer division.
        params.height = ((screenWidth * 286) / 750);
        ivTop.setLayoutParams(params);
        mAdapter.setHeaderView(headerView);
    }

    /**
     * 获取推荐老师列表
     */
    private void getTeachersList() {
        // The list is emptied before each request because onSuccess appends with addAll; without
        // this, a refresh would show every teacher twice.
        if (listEntities.size() > 0) {
            listEntities.clear();
            mAdapter.notifyDataSetChanged();
        }
        mModel.putCallback(HomeFirstMode.OnCommonCallback.class, new HomeFirstMode.OnCommonCallback<RecommendTeachersBean>() {
            @Override
            public void onSuccess(RecommendTeachersBean recommendTeachersBean) {
                // Glide is called only on the main thread and while the activity is not finishing.
                // Otherwise the image load is skipped, but the list still updates.
                if (Util.isOnMainThread() && !isFinishing()) {
                    Glide.with(RecommendTeachersActivity.this)
                            .load(recommendTeachersBean.getAttachImgUrl())
                            .apply(new RequestOptions()
                                    .error(R.drawable.home_item_ic)
                                    .placeholder(R.drawable.home_item_ic))
                            .into(ivTop);
                }

                // Appends to the list that was emptied at the start of this fetch.
                listEntities.addAll(recommendTeachersBean.getPlTeacherList());
                mAdapter.notifyDataSetChanged();

                setRefresh();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh();
            }

            @Override
            public void onError(String resultCode, String resultMsg) {
                // The server's message is shown as a toast. The list stays empty because it was
                // cleared before the request.
                showToast(resultMsg);

                setRefresh();
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("function", "plGetRecommendTeacher");
        paramsMap.put("bannerId", strParams);
        mModel.getRecommendTeachers(paramsMap);
    }

    //刷新加载数据
    private void refreshLoad() {
        // Pull-to-refresh calls getTeachersList again, which clears the list and sends the same
        // bannerId request.
        swrlayoutLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTeachersList();
            }
        });
    }

    //停止刷新
    private void setRefresh() {
        // Called from the success, network-failure and error callbacks, so the spinner stops
        // whichever way the request ends; the null check guards the bound field.
        if (swrlayoutLayout != null) {
            swrlayoutLayout.setRefreshing(false);
        }
    }
}
