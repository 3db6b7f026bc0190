/*
 * Lets the user search the opera library by title and page through the results in a list. The
 * keyboard's search action stores the trimmed text in musicTitle and requests page 1.
 * Pull-to-refresh also restarts at page 1 with the same title, and stopping the scroll on the last
 * row requests the next page while dataList holds fewer than totalCount rows. getOperasLib sends
 * each request through OperaModel; its callback fills dataList, updates the adapter footer and
 * clears isRefresh, which blocks touches on the list while a request is pending. When opened with
 * fromWhere "operas_request_code", the screen also finishes itself on a "com.operas.choose"
 * broadcast.
 */
package com.sylevo.student.operas.library;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.operas.list.OperasListActivity;
import com.sylevo.student.operas.operasapi.OperaLibraryBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OperasLibSeacherActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.rv_operas_lib)
    RecyclerView rvOperasLib;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;
    private Unbinder unbinder;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Rows shown in the list, handed to the adapter in initView; page 1 replaces them and later
     * pages append, each change followed by notifyDataSetChanged.
     */
    private List<OperaLibraryBean.MusicTypesBean> dataList = new ArrayList<>();
    private OperaModel operaModel;
    /**
     * 1-based page sent with the next request; raised before a load-more and lowered again if that
     * request fails.
     */
    private int currentPage = 1;
    /**
     * Row total the server reported for the current query, taken from the last non-empty page and
     * compared with dataList.size() to decide whether more pages exist.
     */
    private int totalCount;
    private OperasLibAdapter mAdapter;
    /**
     * Position of the last visible row, updated in onScrolled and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True from sending a request until its callback runs; while true, the touch listener swallows
     * touches on the list.
     */
    private boolean isRefresh;
    /**
     * Text of the last search action, sent as musicTitle with every request, including refreshes
     * and later pages.
     */
    private String musicTitle;
    /**
     * Created only when fromWhere is "operas_request_code" and stays null otherwise, which
     * unregistBroadReceiverAnddelete checks.
     */
    private OperasChooseBroadReceiver receiver;
    /**
     * Origin tag from the starting Intent, passed on to OperasListActivity when a row is tapped.
     */
    private String fromWhere;


    /**
     * Builds the Intent that opens this screen; initData reads the fromWhere extra back.
     */
    public static Intent getInstance(Context context,String fromWhere){
        Intent intent = new Intent(context, OperasLibSeacherActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        return intent;
    }

    private void registBroadReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.operas.choose");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Unregisters only if initData created a receiver, so screens opened with another fromWhere
     * never unregister a receiver they did not register.
     */
    public void unregistBroadReceiverAnddelete() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opera_lib_seacher);
        // Views must be bound before initView, which uses every bound field.
        unbinder = ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        swrlayoutLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 with the current musicTitle, and the success
                // callback then drops the old rows.
                currentPage = 1;
                getOperasLib();
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvOperasLib.setLayoutManager(linearLayoutManager);
        mAdapter = new OperasLibAdapter(this, dataList, R.layout.adapter_operas_lib_item, true);
        rvOperasLib.setAdapter(mAdapter);
        rvOperasLib.addOnScrollListener(new RecyclerView.OnScrollListener() {//加一个滚动监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when the list is not at its top; only then can
                // reaching the end ask for another page.
                if (recyclerView.canScrollVertically(-1)) {
                    // lastItem > totalItemCount holds only when the final adapter position is
                    // visible: with 10 items, a last visible position of 9 gives 11 > 10, while 8
                    // gives 10 > 10, which is false.
                    int lastItem = lastVisibleItem + 2;
                    int totalItemCount = mAdapter.getItemCount();
                    //如果没有在滑动（空闲状态），且最后一个可见的item的小标大于了卖个itemView的总数
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > totalItemCount) {
                        // More pages exist while fewer rows are held than the server total; with
                        // 20 of 45 rows, page currentPage+1 is requested and the progress footer
                        // is shown.
                        if (dataList.size() < totalCount) {
                            currentPage++;
                            getOperasLib();
                            mAdapter.changeMoreStatus(1);//初始化加载更多的进度条
                        } else {
                            mAdapter.changeMoreStatus(2);//隐藏
                        }
                    }
                } else {
                    // At the top with every row loaded, for example a short result that fits on
                    // one screen, the footer is hidden.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && dataList.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);//隐藏
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        rvOperasLib.setOnTouchListener(new View.OnTouchListener() {//加一个监听，防止重复刷新
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // until a callback clears isRefresh; returning false lets the touch through.
                if (isRefresh) {//当请求到之前屏蔽触摸事件
                    return true;
                }
                return false;
            }
        });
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

    private void initData() {//fromWhere为operas_request_code时才发送广播finish本界面
        if (getIntent() != null){
            fromWhere = getIntent().getStringExtra("fromWhere");
            // TextUtils.equals accepts a null extra, so a missing fromWhere just skips registering
            // the receiver.
            if (TextUtils.equals(fromWhere,"operas_request_code")){
                receiver = new OperasChooseBroadReceiver();
                registBroadReceiver();
            }
        }
    }
    public void watchSearch() {
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//按了搜索
                    InputMethodManager imm = (InputMethodManager) etSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed with the focused view's window token before the
                    // request is sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    musicTitle = etSearchInput.getText().toString().trim();
                    // Blank input sends no request, but the search action is still consumed below.
                    if (!TextUtils.isEmpty(musicTitle)){
                        currentPage = 1;
                        getOperasLib();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setRefresh() {
        if (swrlayoutLayout != null) {
            swrlayoutLayout.setRefreshing(false);
        }
    }

    private void getOperasLib() {
        if (operaModel == null) {
            operaModel = new OperaModel();
        }
        // The callback is registered under OperaModel.OnCommonCallback.class before each request.
        // Its methods reset isRefresh, stop the refresh spinner and, on failure, step currentPage
        // back.
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaLibraryBean>() {
            @Override
            public void onSuccess(OperaLibraryBean operaLibraryBean) {
                // isRefresh stays true while the rows are rebuilt and is cleared at the end of
                // this method.
                isRefresh = true;
                setRefresh();
                // On a null or empty page, totalCount is left unchanged, a first page empties the
                // rows and the footer is hidden.
                if (operaLibraryBean != null && operaLibraryBean.getMusicLibraryList() != null && operaLibraryBean.getMusicLibraryList().size() > 0) {
                    totalCount = operaLibraryBean.getTotalCount();
                    // Page 1 replaces the earlier rows, so a new search or a refresh does not mix
                    // with old results; later pages append.
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(operaLibraryBean.getMusicLibraryList());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        // Once every reported row is held, the footer is hidden, so no spinner
                        // remains after the last page.
                        if (dataList.size() >= totalCount) {
                            mAdapter.changeMoreStatus(2);//隐藏
                        }
                    }
                } else {
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.changeMoreStatus(2);//隐藏
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                isRefresh = false;
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                isRefresh = false;
                // A failed later page undoes the increment made before it was requested. For
                // example, if page 3 fails, currentPage goes back to 2, and the next load-more
                // asks for page 3 again.
                if (currentPage > 1) {
                    currentPage--;
                }
                setRefresh();
            }

            @Override
            public void onError(String result, String msg) {
                isRefresh = false;
                if (currentPage > 1) {
                    currentPage--;
                }
                setRefresh();
                showToast(msg);
            }
        });
        // The request names the plGetMusicLibraryList function, gives the page as a decimal string
        // and carries the search title.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetMusicLibraryList");
        params.put("currentPage", currentPage + "");
        params.put("musicTitle", musicTitle);
        // Set just before sending, so touches stay blocked for the whole request.
        isRefresh = true;
        operaModel.getOperaLibrary(params);
    }

    /**
     * Binds each MusicTypesBean row to its cover, title and author, and makes a tap open that
     * piece's list.
     */
    private class OperasLibAdapter extends CommonRecyclerAdapter<OperaLibraryBean.MusicTypesBean> {

        public OperasLibAdapter(Context context, List<OperaLibraryBean.MusicTypesBean> recyclerList, int layoutId, boolean isUseLoadMore) {
            super(context, recyclerList, layoutId, isUseLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, OperaLibraryBean.MusicTypesBean musicTypesBean, int position) {
            ImageView iv_operas_lib_item = holder.getView(R.id.iv_operas_lib_item);
            // Glide shows home_item_ic while the cover loads and if it fails to load.
            Glide.with(OperasLibSeacherActivity.this).load(musicTypesBean.getMusicCover()).apply(new RequestOptions().error(R.drawable.home_item_ic).placeholder(R.drawable.home_item_ic)).into(iv_operas_lib_item);
            holder.setText(R.id.operas_lib_title, musicTypesBean.getMusicTitle());
            holder.setText(R.id.operas_lib_author, musicTypesBean.getMusicAuthor());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fromWhere is passed on, so the opened screen keeps the origin of the flow.
                    startActivity(OperasListActivity.getInstance(OperasLibSeacherActivity.this, musicTypesBean.getMusicTitle(), musicTypesBean.getId(), fromWhere));
                }
            });
        }
    }

    //隐藏键盘
    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when a focused view with a window token exists, since
        // hideSoftInputFromWindow needs that token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) etSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Runs after the views are unbound; it removes the receiver only if initData registered
        // one.
        unregistBroadReceiverAnddelete();
    }


    private class OperasChooseBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "com.operas.choose" broadcast that reaches this receiver closes the screen; the
            // Intent's extras are not read.
            if (intent != null)
                finish();
        }
    }
}
