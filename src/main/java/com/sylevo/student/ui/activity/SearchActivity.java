/*
 * Runs a teacher search screen: it shows hot keywords fetched from the server and past searches
 * kept as one comma-joined string in CaiboSetting, and it runs paged keyword searches whose
 * results fill a RecyclerView. Every search path (the keyboard search key, a hot tag, a history
 * tag, swipe refresh, or scrolling near the end) first sets the shared fields teacherName, page,
 * startNum and endNum and then calls getIndexList, which reads them to build the request. The
 * reply reads startNum to decide whether to replace or append to listEntities, and a failed reply
 * rolls the page fields back. The views must be bound before any of this, which onCreate does
 * first.
 */
package com.sylevo.student.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.HomeFirst.adapter.FirstPageAdapter;
import com.sylevo.student.R;
import com.sylevo.student.customview.FlowLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.mobileapi.beans.SearchKeyWordBean;
import com.sylevo.student.mobileapi.indexbeans.PianoListBean;
import com.sylevo.student.mobileapi.model.IndexModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity{


    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    //删除文字图标
    @BindView(R.id.iv_delete_text)
    ImageView ivDeleteText;
    @BindView(R.id.tv_cancel_text)
    TextView tvCancelText;
    //删除搜索历史记录图标
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.rv_search_history)
    FlowLayout rvSearchHistory;
    @BindView(R.id.rv_search_hot)
    FlowLayout rvSearchHot;
    @BindView(R.id.ll_search_tags)
    LinearLayout llSearchTags;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.rl_search_result)
    RelativeLayout rlSearchResult;
    @BindView(R.id.srl_search_result)
    SwipeRefreshLayout srlSearchResult;
    @BindView(R.id.iv_ic_search)
    ImageView ivIcSearch;
    @BindView(R.id.ll_search_history_layout)
    LinearLayout llSearchHistoryLayout;
    @BindView(R.id.ll_search_hot_layout)
    LinearLayout llSearchHotLayout;
    @BindView(R.id.ll_search_no_result)
    LinearLayout llSearchNoResult;
    /**
     * Set from this activity both in getHotSearch's callback and in getHistorySearchKey, then used
     * to inflate tag views into the two FlowLayouts.
     */
    private LayoutInflater mInflater;
    //搜索历史记录
    private List<String> historyList = new ArrayList<>();
    //热门搜索
    private List<String> hotList = new ArrayList<>();
    private IndexModel mIndexModel;
    /**
     * The same list is handed to FirstPageAdapter when it is created, so results are changed in
     * place and followed by notifyDataSetChanged rather than replaced by a new list.
     */
    private List<PlTeacherListEntity> listEntities = new ArrayList<>();

    private FirstPageAdapter firstPageAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private String teacherName;
    /**
     * startNum and endNum are the 1-based item range sent in the request; with pageNum 10, page 1
     * asks for 1 to 10 and page 3 for 21 to 30. The resets elsewhere write 1 and 10 directly,
     * which match the formula only while pageNum is 10.
     */
    private int startNum = 1;
    private int endNum = 10;
    /**
     * Total match count parsed from the last successful reply; load more compares the list size
     * against it.
     */
    private int totalCount;
    private int lastVisibleItem;
    private int pageNum = 10;
    private int page = 1;
    /**
     * Starts at -1; editing the input sets it to 0 and tapping a tag sets it to 3.
     */
    private int type = -1 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        // Binding must come before intData and the rest, since they use the bound views at once.
        ButterKnife.bind(this);
        intData();
        initView();
        setListener();
    }

    private void intData() {
        etSearchInput.getText().clear();
        //加载热门搜索数据
        getHotSearch();
        //加载历史搜搜数据
        getHistorySearchKey();
    }

    private void initView() {
        watchSearch();
        //加载更多
        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int count = firstPageAdapter.getItemCount();
                // Fires only when scrolling stops with the last visible position within two of the
                // adapter's count; for example, with a count of 12, a last visible position of 10
                // or more triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= count) {
                    // Fewer items than the server total means more pages remain: with 10 loaded
                    // and totalCount 25, page becomes 2 and the request covers 11 to 20.
                    if (listEntities.size() < totalCount) {
                        page++;
                        startNum = (page - 1) * pageNum + 1;
                        endNum = page * pageNum;
                        getIndexList();
                        firstPageAdapter.changeMoreStatus(1);
                    } else {
                        // When the list already holds totalCount items, the adapter gets status 2
                        // and the page fields go back to their first-page values.
                        firstPageAdapter.changeMoreStatus(2);
                        page = 1;
                        startNum = 1;
                        endNum = 10;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check above uses the latest visible
                // position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        srlSearchResult.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; because startNum is then 1, the reply clears
                // listEntities instead of appending to it.
                page = 1;
                startNum = 1;
                endNum = 10;
                getIndexList();
            }
        });
    }

    private void setListener() {
        tvCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The icon is hidden before each change and shown during and after it, so it ends
                // up visible after any edit, including one that empties the field.
                ivDeleteText.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeleteText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeleteText.setVisibility(View.VISIBLE);

                // teacherName follows every edit, so a later load more or refresh searches the
                // text now in the box even if it was never submitted.
                teacherName = etSearchInput.getText().toString().trim();
                type = 0;

            }
        });

        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() fires the TextWatcher, which makes the icon visible; hiding it on the
                // next line, after those callbacks, leaves it gone.
                etSearchInput.getText().clear();
                ivDeleteText.setVisibility(View.GONE);
            }
        });

        ivSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button clears history; the negative button just dismisses the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确定删除全部历史记录？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除搜索历史
                        cleanHistory();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

    }

    //加载热门搜索数据
    private void getHotSearch() {
        // A new IndexModel is stored in mIndexModel here, and again on every getIndexList call,
        // each with its own callback.
        mIndexModel = new IndexModel();
        mIndexModel.putCallback(IndexModel.OnCommonCallback.class, new IndexModel.OnCommonCallback<SearchKeyWordBean>() {
            @Override
            public void onSuccess(SearchKeyWordBean bean) {
                hotList.clear();
                hotList.addAll(bean.getHotSearchTeacherList());
                mInflater = LayoutInflater.from(SearchActivity.this);
                // Each tag view is inflated against rvSearchHot without attaching, so it takes
                // layout params from that parent, and is then added with addView.
                for (int i = 0; i < hotList.size(); i++) {
                    //流式布局标签
                    final TextView tv = (TextView) mInflater.inflate(R.layout.item_search_tab_layout, rvSearchHot, false);
                    tv.setText(hotList.get(i));
                    rvSearchHot.addView(tv);
                    //每个tab设置监听事件，按标签文字搜索
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            teacherName = tv.getText().toString().trim();
                            type = 3;
                            // setText puts the tag into the input so that saveHistory, which reads
                            // the input, stores it; setText also fires the TextWatcher, which sets
                            // teacherName from the same text and sets type back to 0.
                            etSearchInput.setText(teacherName);
                            page = 1;
                            startNum = 1;
                            endNum = 10;
                            getIndexList();
                            //存储历史记录
                            saveHistory();


                        }
                    });
                }

            }

            @Override
            public void onError(String reason, String code) {

            }

            @Override
            public void onNetFailure(Call call, Throwable e) {

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The callback is registered above before this request is sent, so the reply has a
        // handler.
        map.put("function", "plGetHotSearchTeacher");
        mIndexModel.getHostSearchTeacher(map);


    }

    //加载历史搜索数据
    private void getHistorySearchKey() {
        mInflater = LayoutInflater.from(SearchActivity.this);
        String searchHistoryKey = CaiboSetting.getStringAttr("searchHistoryKey");
        historyList.clear();
        if (!StringUtil.checkNull(searchHistoryKey) && searchHistoryKey.length() > 0) {
            // History is stored newest first with a trailing comma, for example "b,a,"; split
            // drops the trailing empty piece, which gives b then a.
            String[] split = searchHistoryKey.split(",");
            for (String s : split) {
                historyList.add(s);
            }
        }

        if (historyList.size() > 0) {
            llSearchHistoryLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyList.size(); i++) {
                final TextView tv = (TextView) mInflater.inflate(R.layout.item_search_tab_layout, rvSearchHistory, false);
                tv.setText(historyList.get(i));
                rvSearchHistory.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike a hot tag, a history tag searches without writing into the input
                        // or saving history again.
                        teacherName = tv.getText().toString().trim();
                        type = 3;
                        page = 1;
                        startNum = 1;
                        endNum = 10;
                        getIndexList();
                    }
                });

            }
        } else {
            llSearchHistoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 删除搜索历史记录
     */
    private void cleanHistory() {
        // Clears the in-memory list and the stored key and hides the section; tag views already
        // added to rvSearchHistory stay in it.
        if (historyList != null) {
            historyList.clear();
        }
        CaiboSetting.removeStr("searchHistoryKey");
        llSearchHistoryLayout.setVisibility(View.GONE);
        showToast("删除成功");
    }


    /**
     * 保存搜索记录
     */
    private void saveHistory() {
        // A trailing comma is added so each entry is matched and prepended as one unit; an empty
        // input leaves just "," and nothing is saved.
        String history = etSearchInput.getText().toString().trim() + ",";
        if (",".equals(history)) {
            return;
        }
        //获取本地保存的历史搜索
        String str = CaiboSetting.getStringAttr("searchHistoryKey");
        // The limit is on the stored string's length, not on an entry count: "alpha,beta,gamma,"
        // is 17 characters and still accepts another entry, while a string over 20 characters
        // refuses all new ones.
        if (!StringUtil.checkNull(str) && str.length() > 20) {
            showToast("最多保存10条历史记录");
            return;
        }
        //如果保存的字符串为空或者不包括当前搜索的字符串，那么存储此条搜索历史记录
        if (!StringUtil.checkNull(str) && ("," + str).contains("," + history)) {
            return;
        }

        if (!StringUtil.checkNull(str)) {
            // New entries go in front: "c," plus "b,a," stores "c,b,a,".
            CaiboSetting.setStringAttr("searchHistoryKey", history + str);
        } else {
            CaiboSetting.setStringAttr("searchHistoryKey", history);
        }

    }

    private void getIndexList() {
        // Each call makes a fresh IndexModel and registers a new callback before sending, so the
        // reply is handled against the page fields as they stand when it arrives.
        mIndexModel = new IndexModel();
        mIndexModel.putCallback(IndexModel.OnIndexPianoListCallback.class, new IndexModel.OnIndexPianoListCallback() {

            @Override
            public void onIndexPianoListSuccess(Response<PianoListBean> response) {
                // Only an HTTP 200 response updates the list and the visibility.
                if (response.code() == 200) {
                    srlSearchResult.setRefreshing(false);
                    // Integer.parseInt throws NumberFormatException if the total count is not a
                    // decimal integer.
                    totalCount = Integer.parseInt(response.body().getData().getTotalCount());
                    List<PlTeacherListEntity> plTeacherList = response.body().getData().getPlTeacherList();
                    // startNum 1 marks a first-page request (from a search, a tag or a refresh),
                    // so earlier results are dropped and the list scrolls back to the top; any
                    // other page appends.
                    if (startNum == 1) {
                        listEntities.clear();
                        rvSearchResult.scrollToPosition(0);
                    }
                    listEntities.addAll(plTeacherList);
                    // Tested on the whole accumulated list, so an empty later page still shows the
                    // existing results.
                    if (listEntities.size() > 0) {
                        llSearchTags.setVisibility(View.GONE);
                        rlSearchResult.setVisibility(View.VISIBLE);
                        srlSearchResult.setVisibility(View.VISIBLE);
                        llSearchNoResult.setVisibility(View.GONE);


                        // The layout manager and adapter are set on the first non-empty
                        // response, both over the shared listEntities.
                        if (firstPageAdapter == null) {
                            linearLayoutManager = new WrapContentLinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
                            rvSearchResult.setLayoutManager(linearLayoutManager);
                            firstPageAdapter = new FirstPageAdapter(SearchActivity.this, listEntities, R.layout.home_first_item_layout, false);
                            rvSearchResult.setAdapter(firstPageAdapter);
                        }
                        firstPageAdapter.notifyDataSetChanged();
                    } else {
                        //查询无结果
                        llSearchTags.setVisibility(View.GONE);
                        // An empty first page hides the keyword tags and the result list and shows
                        // the no-result view in their place.
                        rlSearchResult.setVisibility(View.VISIBLE);
                        llSearchNoResult.setVisibility(View.VISIBLE);
                        srlSearchResult.setVisibility(View.GONE);
                    }

                    closeLoading();
                } else {
                    // A non-200 reply only stops the refresh spinner; the list and the page fields
                    // stay as they were.
                    srlSearchResult.setRefreshing(false);
                    closeLoading();
                }
            }

            @Override
            public void onIndexPianoListFailed() {
                srlSearchResult.setRefreshing(false);
                // A failed load more steps the page back, so the next trigger asks for the same
                // range again: a failure on page 3 returns to page 2 with 11 to 20, and the next
                // scroll retries 21 to 30.
                if (page > 1) {
                    page--;
                    startNum = (page - 1) * pageNum + 1;
                    endNum = page * pageNum;
                }
                closeLoading();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plListTeacherByKeyWord");
        map.put("startNum", startNum + "");
        map.put("endNum", endNum + "");
        map.put("teacherName", teacherName);
        mIndexModel.getSearchList(map);

    }


    //点击软件盘搜索按钮
    public void watchSearch() {
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search; returning true consumes it, and
                // any other action returns false so it gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    teacherName = etSearchInput.getText().toString().trim();
                    page = 1;
                    startNum = 1;
                    endNum = 10;
                    getIndexList();
                    //存储历史记录
                    saveHistory();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity pauses.
        hideSoftInput();
    }
}
