/*
 * Shows a paged list of songs for one category, chosen by the typeId extra. Tapping a song sends a
 * plAddSongHotPoints request for it and opens OperasDetailActivity. Loading starts in onResume,
 * which resets to page 1 and reloads each time the screen comes back, and pull-to-refresh does the
 * same. Scrolling near the end requests the next page while more pages remain. currentPage,
 * totalPage, isLoading and lastVisibleItem are shared between the scroll listener and the request
 * callbacks and keep the pages in order.
 */
package com.sylevo.student.operas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.operas.operasapi.OperaListBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OperasListActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_operas_list)
    RecyclerView rvOperasList;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;

    /**
     * Adapter position of the last visible row; updated on every scroll event and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page count from the last successful response; it is 0 until then, so no further page is
     * requested before the first load.
     */
    private int totalPage;
    private String strTitle;
    private String typeId;
    private String songId;
    private OperaModel operaModel;
    private LinearLayoutManager linearLayoutManager;
    private OperasListAdapter mAdapter;
    private List<OperaListBean.SongsBean> dataList = new ArrayList<>();
    /**
     * 1-based page to request; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int currentPage = 1;
    /**
     * True from sending a page request until its callback runs, so the scroll listener cannot
     * start a second one.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operas_list_layout);
        ButterKnife.bind(this);
        initView();
    }

    public static Intent getInstance(Context context, String strTitle, String typeId) {
        Intent intent = new Intent(context, OperasListActivity.class);
        intent.putExtra("title", strTitle);
        intent.putExtra("typeId", typeId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 here also covers the first display, since onCreate sends no request.
        currentPage = 1;
        getOperasList();
    }

    private void initView() {
        strTitle = getIntent().getStringExtra("title");
        typeId = getIntent().getStringExtra("typeId");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getOperasList();
            }
        });
        tvTopCenterTitle.setText(strTitle);
        operaModel = new OperaModel();
        linearLayoutManager = new LinearLayoutManager(this);
        rvOperasList.setLayoutManager(linearLayoutManager);
        mAdapter = new OperasListAdapter(this, dataList, R.layout.adapter_operas_list_item, false);
        rvOperasList.setAdapter(mAdapter);
        rvOperasList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滑到了最后一个item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && lastVisibleItem + 2 >= mAdapter.getItemCount()) {
                    //加载更多
                    if (currentPage < totalPage) {
                        // With 20 items and the last visible row at index 18, 18 + 2 >= 20 passes;
                        // the page is raised before the request so the parameters carry the new
                        // number.
                        currentPage++;
                        getOperasList();
                        // The adapter gets status 1 while another page is being requested and
                        // status 2 once currentPage has reached totalPage.
                        mAdapter.changeMoreStatus(1);
                    } else {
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
    }

    private void setRefresh() {
        if (null != swrlayoutLayout) {
            swrlayoutLayout.setRefreshing(false);
        }
    }

    private void getOperasList() {
        // Set before the request so that a scroll stopping while it is in flight cannot trigger
        // another page.
        isLoading = true;
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaListBean>() {
            @Override
            public void onSuccess(OperaListBean dataBean) {
                setRefresh();
                isLoading = false;
                if (null != dataBean) {
                    totalPage = dataBean.getTotalPage();
                    // Page 1 replaces the list, which covers refresh and onResume; later pages are
                    // appended.
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    if (null != dataBean.getSongs() && dataBean.getSongs().size() > 0) {
                        dataList.addAll(dataBean.getSongs());
                    }
                    // Notified even when no songs came back, so a cleared page 1 shows as empty.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh();
                isLoading = false;
                // Undoing the increment lets the next stop near the end request the same page
                // again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onError(String code, String message) {
                setRefresh();
                isLoading = false;
                if (currentPage > 1) {
                    currentPage--;
                }
                // Only server errors show a toast, with the message from the server. Network
                // failures show nothing.
                showToast(message);
            }

            @Override
            public void onReLogin() {
                isLoading = false;
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetMusicSong");
        map.put("typeId", typeId);
        // The page number is sent as a decimal string together with the category id.
        map.put("currentPage", currentPage + "");
        operaModel.getOperaList(map);
    }

    private class OperasListAdapter extends CommonRecyclerAdapter<OperaListBean.SongsBean> {

        public OperasListAdapter(Context context, List<OperaListBean.SongsBean> datas, int itemLayoutId, boolean isLoad) {
            super(context, datas, itemLayoutId, isLoad);
        }

        @Override
        public void convert(CommonItemHolder holder, final OperaListBean.SongsBean item, int position) {
            holder.setImageByUrl(R.id.iv_music, item.getCoverImg());
            holder.setText(R.id.tv_music_name, item.getSongName());
            holder.setText(R.id.tv_heat_degree, "热度： " + item.getHotPoints());
            // hardLevel is halved for the rating bar, so a level of 7 shows 3.5.
            float hardDegree = (float) item.getHardLevel() / 2.0f;
            holder.setRating(R.id.ratingBar, hardDegree);
            holder.setOnClickListener(R.id.ll_opera_item, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    // songId must be stored before addOperaHeat runs, because that method reads
                    // the field rather than taking a parameter.
                    songId = item.getSongId();
                    addOperaHeat();
                    startActivity(OperasDetailActivity.getInstance(OperasListActivity.this, item.getSongId()));
                }
            });
        }
    }

    private void addOperaHeat() {
        // Every callback is empty, so the result of this request is ignored.
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plAddSongHotPoints");
        map.put("songId", songId);
        operaModel.addOperaHeat(map);
    }

}
