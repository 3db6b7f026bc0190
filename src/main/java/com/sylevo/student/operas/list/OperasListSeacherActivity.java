/*
 * Searches a library's music items by name and shows the matches as a paged list, using the same
 * OperaModel request as the list screen with musicName filled in. Nothing loads on open.
 * Submitting a non-empty query from the keyboard's search action resets to page 1 and sends the
 * first request. Pull-to-refresh and load-more on scroll reuse the last submitted query, and
 * paging continues while dataList holds fewer than totalCount items. fromWhere picks the screen a
 * tapped item opens; in "operas_request_code" mode it also registers a receiver that closes this
 * screen on "com.operas.choose".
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class OperasListSeacherActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.rv_operas_lib)
    RecyclerView rvOperasLib;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;

    private Unbinder unbinder;
    /**
     * Library id from the intent, sent with every request.
     */
    private String libraryId;
    private boolean isRefresh;
    private int lastVisibleItem;
    private List<OperaListBean.SongsBean> dataList = new ArrayList<>();
    /**
     * Total matches from the latest response; paging continues while dataList.size() is below it,
     * and it is 0 before any response.
     */
    private int totalCount;
    /**
     * Page to request. Refresh and each new search reset it to 1, load-more raises it before
     * sending, and a network failure lowers it again.
     */
    private int currentPage = 1;
    /**
     * Set while a request is pending, so idle scrolling does not start another page.
     */
    private boolean isLoading;
    /**
     * Query sent to the server. It is null until a non-empty search is submitted; after that,
     * refresh and paging reuse it.
     */
    private String musicName;
    private OperasListAdapter mAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private OperaModel operaModel;
    private String fromWhere;
    /**
     * Null unless initData registered it, which the unregister method checks.
     */
    private OperasChooseBroadReceiver receiver;

    /**
     * Extra keys must match the ones read in initView and initData.
     */
    public static Intent getInstance(Context context, String libraryId, String fromWhere) {
        Intent intent = new Intent(context, OperasListSeacherActivity.class);
        intent.putExtra("libraryId", libraryId);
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
        setContentView(R.layout.activity_opera_lib_seacher);
        // Binding comes first because initView uses the views; initData only reads fromWhere and
        // sends no request.
        unbinder = ButterKnife.bind(this);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        if (getIntent() != null)
            libraryId = getIntent().getStringExtra("libraryId");

        etSearchInput.setHint("搜索要练习的乐谱名");
        swrlayoutLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // Repeats the last submitted query from page 1.
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getOperasList();
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvOperasLib.setLayoutManager(linearLayoutManager);
        mAdapter = new OperasListAdapter(this, dataList, R.layout.adapter_operas_list_item, true);
        rvOperasLib.setAdapter(mAdapter);

        rvOperasLib.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when the list is not at its top. When the list
                // is at its top, for instance because all items fit on screen, only the footer
                // status is updated.
                if (recyclerView.canScrollVertically(-1)) {
                    // The 2 is added to a copy, so the field keeps what onScrolled stored.
                    // Example: with getItemCount() 21, a last visible position of 19 becomes 21,
                    // which is not above 21; a position of 20 becomes 22 and triggers paging.
                    int lastItem = lastVisibleItem + 2;
                    int itemCount = mAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > itemCount && !isLoading) {
                        // If more matches remain on the server, request the next page and set
                        // footer status 1; otherwise set status 2.
                        if (dataList.size() < totalCount) {
                            currentPage++;
                            getOperasList();
                            mAdapter.changeMoreStatus(1);
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top with every match loaded, the footer also switches to status 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && dataList.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Read later by onScrollStateChanged when scrolling turns idle.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        rvOperasLib.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed while onSuccess rebuilds the list.
                if (isRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Installs the keyboard search handler on the now-bound input.
        watchSearch();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            fromWhere = getIntent().getStringExtra("fromWhere");
            if (TextUtils.equals(fromWhere, "operas_request_code")) {
                receiver = new OperasChooseBroadReceiver();
                registBroadReceiver();
            }
        }
    }

    public void watchSearch() {
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearchInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimmed so whitespace-only input counts as empty and starts no search,
                    // leaving the previous results on screen.
                    musicName = etSearchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(musicName)) {
                        // a new search starts again from the first page
                        currentPage = 1;
                        getOperasList();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard on leaving, but only when a focused view with a window token exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) etSearchInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setRefresh() {
        if (swrlayoutLayout != null) {
            swrlayoutLayout.setRefreshing(false);
        }
    }

    private void getOperasList() {
        if (operaModel == null) operaModel = new OperaModel();
        isLoading = true;
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaListBean>() {
            @Override
            public void onSuccess(OperaListBean operaListBean) {
                isLoading = false;
                isRefresh = true;
                setRefresh();
                if (operaListBean != null) {
                    totalCount = operaListBean.getTotalCount();
                    // Page 1 replaces the previous results, so a new query never mixes with the
                    // old one; later pages append.
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(operaListBean.getMusicInfoList());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        // Every match is loaded, so the footer switches to status 2.
                        if (dataList.size() >= totalCount) {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                isLoading = false;
                // Undo the load-more increment so the next scroll asks for the same page; page 1
                // stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
                setRefresh();
            }

            @Override
            public void onError(String errorCode, String message) {
                // Stops the spinner and shows the server's message; currentPage is left unchanged.
                isLoading = false;
                isRefresh = false;
                setRefresh();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                isLoading = false;
            }
        });
        HashMap<String, String> maps = new HashMap<>();
        maps.put("function", "plGetMusicInfoList");
        maps.put("libraryId", libraryId);
        // The trimmed query from the last submitted search.
        maps.put("musicName", musicName);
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

    /**
     * Same item binding and click routing as the list screen's adapter.
     */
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
                    // fromWhere "operas_request_code" opens the preview screen and any other value
                    // the detail screen, each with the item's id and name.
                    if (TextUtils.equals(fromWhere, "operas_request_code")) {
                        startActivity(OperasPreviewActivity.getInstance(OperasListSeacherActivity.this, item.getId(), item.getMusicName()));
                    } else {
                        startActivity(OperasDetailActivity.getInstance(OperasListSeacherActivity.this, item.getId(), item.getMusicName()));
                    }
                }
            });
        }
    }

    // Closes this screen when the "com.operas.choose" broadcast arrives
    private class OperasChooseBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast admitted by the "com.operas.choose" filter closes this screen.
            if (intent != null) {
                finish();
            }
        }
    }

}
