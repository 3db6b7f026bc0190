/*
 * Shows the music items of the library whose id is typeId as a paged list, loaded through
 * OperaModel, with pull-to-refresh and load-more on scroll, and starts OperasPreviewActivity or
 * OperasDetailActivity for a tapped item. onCreate binds the views, wires the listeners and the
 * adapter, and then initData reads fromWhere and requests page 1. The scroll listener and the
 * request callbacks share currentPage, totalPage, isLoading and requestSeq. Each request captures
 * a sequence number, and only callbacks carrying the newest one touch the list or the flags. When
 * fromWhere is "operas_request_code", taps open the preview screen and a "com.operas.choose"
 * broadcast closes this screen.
 */
package com.sylevo.student.operas.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.operas.OperasDetailActivity;
import com.sylevo.student.operas.operasapi.OperaListBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.operas.preview.OperasPreviewActivity;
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
    private Unbinder unbinder;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.rv_operas_list)
    RecyclerView rvOperasList;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;
    @BindView(R.id.et_search_input)
    TextView etSearchInput;
    private String strTitle;
    private String typeId;
    private String fromWhere;
    /**
     * Page to request next. Pull-to-refresh resets it to 1, load-more raises it before sending,
     * and a failed later page lowers it again so the next scroll retries that page.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest accepted response. It is 0 until then, so currentPage < totalPage
     * is false and scrolling cannot ask for page 2 before page 1 has arrived.
     */
    private int totalPage;
    /**
     * True only while onSuccess rebuilds dataList; the list's touch listener swallows events
     * during that span.
     */
    private boolean isRefresh;
    private OperasListAdapter mAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private List<OperaListBean.SongsBean> dataList = new ArrayList<>();
    private int lastVisibleItem;
    private OperaModel operaModel;
    private int totalCount;
    /**
     * Set when a request is sent and cleared by the newest request's callback; while it is set,
     * reaching the end of the list starts no further page.
     */
    private boolean isLoading;
    /**
     * Raised for every request, and each callback compares its captured copy against it. Example:
     * a refresh sends request 3 while page-2 request 2 is pending; when 2 answers, 2 != 3, so it
     * is dropped and cannot append old rows or change currentPage.
     */
    private int requestSeq;
    /**
     * Stays null unless initData registered it, which unregistBroadReceiverAnddelete relies on.
     */
    private OperasChooseBroadReceiver receiver;

    /**
     * The extra keys here must match the ones initView and initData read back.
     */
    public static Intent getInstance(Context context, String title, String typeId, String fromWhere) {
        Intent intent = new Intent(context, OperasListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        intent.putExtra("fromWhere", fromWhere);
        return intent;
    }

    private void registBroadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.operas.choose");
        registerReceiver(receiver, intentFilter);
    }

    public void unregistBroadReceiverAnddelete() {
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operas_list_layout);
        // Views must be bound before initView and setListener use them, and setListener must
        // create mAdapter before initData sends the first request, so onSuccess finds the adapter.
        unbinder = ButterKnife.bind(this);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        strTitle = getIntent().getStringExtra("title");
        typeId = getIntent().getStringExtra("typeId");
        tvTopCenterTitle.setText("乐谱详情");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {
        // fromWhere is read at click time, so the value set later in initData is the one passed on
        // with typeId.
        etSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                startActivity(OperasListSeacherActivity.getInstance(OperasListActivity.this, typeId, fromWhere));
            }
        });
        swrlayoutLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so onSuccess clears dataList instead of appending.
                currentPage = 1;
                getOperasList();
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvOperasList.setLayoutManager(linearLayoutManager);
        mAdapter = new OperasListAdapter(this, dataList, R.layout.adapter_operas_list_item, true);
        rvOperasList.setAdapter(mAdapter);

        rvOperasList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list is idle, no request is pending and the last
                // visible position is within two of getItemCount(). Example: with getItemCount()
                // 21, position 19 gives 21 >= 21 and triggers; position 18 gives 20 and does not.
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mAdapter.getItemCount()) {
                    // If a page exists past the current one, advance to it, request it and set
                    // footer status 1; otherwise set status 2, the value that is also set once
                    // dataList reaches totalCount.
                    if (currentPage < totalPage) {
                        currentPage++;
                        getOperasList();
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
        rvOperasList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void setRefresh() {
        // The view field is nulled when onDestroy unbinds, hence the check before stopping the
        // spinner.
        if (swrlayoutLayout != null) {
            swrlayoutLayout.setRefreshing(false);
        }
    }

    private void initData() {
        if (getIntent() != null) {
            fromWhere = getIntent().getStringExtra("fromWhere");
            // The close-on-broadcast receiver is registered only in this mode, the same mode in
            // which taps open the preview screen.
            if (TextUtils.equals(fromWhere, "operas_request_code")) {
                receiver = new OperasChooseBroadReceiver();
                registBroadReceiver();
            }
        }
        getOperasList();
    }

    private void getOperasList() {
        if (operaModel == null) operaModel = new OperaModel();
        // Captured so this request's callbacks can tell whether a newer request has been sent
        // since.
        final int seq = ++requestSeq;
        isLoading = true;
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaListBean>() {
            @Override
            public void onSuccess(OperaListBean operaListBean) {
                // A newer request exists, so this response must not touch the list or the flags.
                if (seq != requestSeq) return;
                isLoading = false;
                isRefresh = true;
                setRefresh();
                if (operaListBean != null) {
                    // Both totals are refreshed from every accepted response and drive the
                    // load-more checks.
                    totalPage = operaListBean.getTotalPage();
                    totalCount = operaListBean.getTotalCount();
                    // Page 1 replaces the list and later pages append. A response to an older
                    // request has already returned above, so it cannot clear or extend this list.
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(operaListBean.getMusicInfoList());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        // Every item is in the list, so the footer switches to status 2 without
                        // waiting for another scroll.
                        if (dataList.size() >= totalCount) {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onError(String errorCode, String message) {
                if (seq != requestSeq) return;
                isLoading = false;
                // Undo the increment made before a load-more request; page 1 stays at 1.
                if (currentPage > 1) currentPage--;
                isRefresh = false;
                setRefresh();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // Clears the loading flag only for the newest request; the page number and the
                // spinner are left as they are.
                if (seq == requestSeq) isLoading = false;
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                if (seq != requestSeq) return;
                isLoading = false;
                if (currentPage > 1) currentPage--;
                isRefresh = false;
                setRefresh();
            }
        });
        // An empty musicName asks for the whole library rather than a name search; currentPage is
        // sent as a decimal string.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("function", "plGetMusicInfoList");
        maps.put("libraryId", typeId);
        maps.put("musicName", "");
        maps.put("currentPage", currentPage + "");
        operaModel.getOperaList(maps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        unregistBroadReceiverAnddelete();
    }

    private class OperasListAdapter extends CommonRecyclerAdapter<OperaListBean.SongsBean> {

        public OperasListAdapter(Context context, List<OperaListBean.SongsBean> dataSet, int layoutId, boolean hasFooter) {
            super(context, dataSet, layoutId, hasFooter);
        }

        @Override
        public void convert(CommonItemHolder holder, final OperaListBean.SongsBean item, int position) {
            holder.setText(R.id.tv_music_name, item.getMusicName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In "operas_request_code" mode a tap opens the preview screen, otherwise the
                    // detail screen; both get the item's id and name.
                    if (TextUtils.equals(fromWhere,"operas_request_code")){
                        startActivity(OperasPreviewActivity.getInstance(OperasListActivity.this,item.getId(),item.getMusicName()));
                    }else {
                        startActivity(OperasDetailActivity.getInstance(OperasListActivity.this, item.getId(), item.getMusicName()));
                    }
                }
            });
        }
    }

    // Closes this screen when the "com.operas.choose" broadcast arrives
    private class OperasChooseBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is not checked because the filter admits only "com.operas.choose".
            if (intent != null) {
                finish();
            }
        }
    }
}
