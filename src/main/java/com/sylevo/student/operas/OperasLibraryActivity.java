/*
 * Shows the opera categories fetched from the server as full-width banner images and opens
 * OperasListActivity for the category that was tapped. onCreate binds the views, then initView
 * reads the title extra and creates the model, layout manager and adapter, and then getOperasLib
 * sends the first request. Pull-to-refresh calls getOperasLib again. Each response comes back
 * through the callback registered on OperaModel just before the request and refills dataList, the
 * list given to the adapter.
 */
package com.sylevo.student.operas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylevo.student.R;
import com.sylevo.student.operas.operasapi.OperaLibraryBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OperasLibraryActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_operas_lib)
    RecyclerView rvOperasLib;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;

    private String strTitle;
    private OperaModel operaModel;
    private LinearLayoutManager linearLayoutManager;
    private OperasLibAdapter mAdapter;
    /**
     * List passed to the adapter and refilled in place after each successful load that returns
     * categories.
     */
    private List<OperaLibraryBean.MusicTypesBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operas_lib_layout);
        // Views must be bound before initView uses them, and getOperasLib needs the operaModel and
        // adapter that initView creates.
        ButterKnife.bind(this);
        initView();
        getOperasLib();
    }

    /**
     * Builds the launch intent; the "title" key must match the one initView reads.
     */
    public static Intent getInstance(Context context, String strTitle) {
        Intent intent = new Intent(context, OperasLibraryActivity.class);
        intent.putExtra("title", strTitle);
        return intent;
    }

    private void initView() {
        strTitle = getIntent().getStringExtra("title");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOperasLib();
            }
        });
        tvTopCenterTitle.setText(strTitle);
        operaModel = new OperaModel();
        linearLayoutManager = new LinearLayoutManager(this);
        rvOperasLib.setLayoutManager(linearLayoutManager);
        mAdapter = new OperasLibAdapter(this, dataList, R.layout.adapter_operas_lib_item, false);
        rvOperasLib.setAdapter(mAdapter);
    }

    private void setRefresh() {
        // The null check covers a response that arrives after the binding's unbind has set the
        // view fields to null.
        if (null != swrlayoutLayout) {
            swrlayoutLayout.setRefreshing(false);
        }
    }

    private void getOperasLib() {
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaLibraryBean>() {
            @Override
            public void onSuccess(OperaLibraryBean dataBean) {
                setRefresh();
                if (null != dataBean) {
                    // A null or empty category list leaves the previous contents on screen; only a
                    // non-empty list replaces them.
                    if (null != dataBean.getMusicTypes() && dataBean.getMusicTypes().size() > 0) {
                        dataList.clear();
                        dataList.addAll(dataBean.getMusicTypes());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Failures only stop the refresh spinner and keep the current list.
            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh();
            }

            @Override
            public void onError(String code, String message) {
                setRefresh();
            }

            @Override
            public void onReLogin() {
            }
        });
        // The request names the "function" to call and carries no other parameters, so there is no
        // paging here.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plMusicScoreList");
        operaModel.getOperaLibrary(map);
    }

    private class OperasLibAdapter extends CommonRecyclerAdapter<OperaLibraryBean.MusicTypesBean> {

        public OperasLibAdapter(Context context, List<OperaLibraryBean.MusicTypesBean> datas, int itemLayoutId, boolean isLoad) {
            super(context, datas, itemLayoutId, isLoad);
        }

        @Override
        public void convert(CommonItemHolder holder, final OperaLibraryBean.MusicTypesBean item, int position) {
            // Each banner spans the screen width with a 750:302 aspect ratio, computed in
            // integers; a width of 1080 pixels gives 1080 * 302 / 750 = 434 pixels high.
            int withItem = ScreenUtils.getScreenWidth(mContext);
            ImageView imageView = holder.getView(R.id.iv_operas_lib_item);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = withItem;
            lp.height = withItem * 302 / 750;
            LG.d("lxq", "===================adapter=====ivHeight=" + (lp.height));
            imageView.setLayoutParams(lp);
            // The error and placeholder drawables are the same, so a failed load looks the same as
            // one still in progress.
            Glide.with(OperasLibraryActivity.this)
                    .load(item.getUrl())
                    .error(R.drawable.home_item_ic)
                    .placeholder(R.drawable.home_item_ic)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the category's name as the next screen's title and its typeId for
                    // that screen's requests.
                    startActivity(OperasListActivity.getInstance(OperasLibraryActivity.this, item.getName(), item.getTypeId()));
                }
            });
        }
    }
}
