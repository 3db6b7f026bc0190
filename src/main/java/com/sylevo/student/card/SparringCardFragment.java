/*
 * Shows a two-column grid of card images under a header picture, plus a link to a rules page.
 * Views are bound in onCreateView, and the toolbar, grid, adapter and listeners are set up in
 * onViewCreated. The network request waits until the fragment is first reported visible, and
 * pull-to-refresh repeats it. Each successful response first empties the list the adapter reads
 * from. When the response carries images, it also loads the header picture, replaces the rules URL
 * and refills the list. Views are unbound in onDestroyView.
 */
package com.sylevo.student.card;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.adapter.SparringCardAdapter;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.mobileapi.beans.SparingCardsBean;
import com.sylevo.student.mobileapi.model.WalletModel;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.valrovo.corelib.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * @Desc 陪练套餐
 */

public class SparringCardFragment extends BaseFragment {

    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_next)
    TextView tvRightText;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;
    @BindView(R.id.header_view_img)
    ImageView header_view_img;

    /**
     * Passed to SparringCardAdapter at construction and changed only in place, so the adapter
     * always reads the latest cards.
     */
    private List<SparingCardsBean.VipcardManagesBean> cardsList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private SparringCardAdapter recprdAdapter;
    private WalletModel mModel;
    private Unbinder unbinder;
    /**
     * Rule page opened by the right-hand text; replaced by the URL from each response that has
     * images, and read when clicked.
     */
    private String webUrl = "http://m.app.example/indi/guize.shtml";
    /**
     * Sent as the version parameter only if the package lookup in initData fails.
     */
    private String versionName = "2.1.2";

    /**
     * Makes the card list load only once from the visibility hint; later loads come from
     * pull-to-refresh.
     */
    private boolean isFirstLoad = true;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SparringCardFragment newInstance() {
        Bundle args = new Bundle();
        SparringCardFragment fragment = new SparringCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sparring_card,container,false);
        // The unbinder is kept so onDestroyView can release these views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setListener creates the layout manager and adapter that getCardsList relies on, and
        // initData sets the version name sent with the request.
        initView();
        setListener();
        initData();
    }

    private void initView(){
        tvTopCenterTitle.setText("陪练套餐");
        tvRightText.setText("使用规则");
        tvRightText.setTextColor(getResources().getColor(R.color.text_color33));
        // On Lollipop and later, the toolbar is pushed down by the status bar height. The change
        // is posted so that it runs once the toolbar has its layout params, and the cast requires
        // the toolbar's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    // The posted task may run after the fragment is detached, when getActivity()
                    // is null and the status bar height cannot be read.
                    if (getActivity() != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                        int statusBarHeight = AndroidUtil.getStatusBarHeight(getActivity());
                        params.topMargin = statusBarHeight;
                        mToolbar.setLayoutParams(params);
                    }
                }
            });
        }

    }

    private void initData(){
        // Called from onViewCreated, where the fragment is attached and getActivity() returns its
        // host.
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Example: the first call with true flips isFirstLoad, shows the loading indicator and
        // requests the list; later true calls and every false call do nothing here.
        if (isVisibleToUser) {
            if (isFirstLoad) {
                isFirstLoad = false;
                showLoading();
                getCardsList();
            }
        }
    }

    private void setListener() {
        // Two cards per row.
        gridLayoutManager = new GridLayoutManager(getActivity(),2);
        rvList.setLayoutManager(gridLayoutManager);
        recprdAdapter = new SparringCardAdapter(getActivity(),cardsList,R.layout.adapter_multiple_card_item_layout,false);
        rvList.setAdapter(recprdAdapter);
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fetches the whole list again; onSuccess clears it before filling, so refreshes
                // do not duplicate cards.
                getCardsList();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads webUrl at click time, so the URL from the latest response is used.
                startActivity(WebViewShowActivity.getWebIntent(getActivity(),webUrl,"使用规则"));
            }
        });
    }

    //获取卡片列表
    private void getCardsList(){
        // Created once and reused for every refresh.
        if (mModel == null) {
            mModel = new WalletModel();
        }
        mModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<SparingCardsBean>() {

            @Override
            public void onSuccess(SparingCardsBean sparingCardsBean) {
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
                // The list is emptied and redrawn first, so it stays empty when the response has
                // no images.
                cardsList.clear();
                if (recprdAdapter != null) {
                    recprdAdapter.notifyDataSetChanged();
                }
                // Example: a null bean, a null image list or an empty one leaves the list empty
                // and keeps the previous header and rules URL.
                if (sparingCardsBean != null && sparingCardsBean.getImgList() != null && sparingCardsBean.getImgList().size() > 0){
                    if (getActivity() != null && header_view_img != null) {
                        Glide.with(getActivity()).asBitmap().load(sparingCardsBean.getBackDropImg()).apply(new RequestOptions()
                                .placeholder(R.drawable.ic_sparring_card_bg)
                                .dontAnimate())
                                .into(header_view_img);
                    }
                    webUrl = sparingCardsBean.getUseRuleUrl();
                    recprdAdapter.notifyDataSetChanged();
                    cardsList.addAll(sparingCardsBean.getImgList());
                    if (rvList != null) {
                        // Setting the adapter again makes the grid rebind from the now-filled
                        // list.
                        rvList.setAdapter(recprdAdapter);
                    }
                }
                // Reached for every response body, with or without images, so the loading
                // indicator always closes on success.
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                closeLoading();
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {
                // Closes only the loading indicator; the refresh spinner is not stopped on this
                // path.
                closeLoading();
            }

            @Override
            public void onError(String code, String errorMsg) {
                closeLoading();
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCardBackDrop");
        map.put("urlType","1");
        map.put("version",versionName);
        mModel.getNewCards(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the view fields to null, so a late response skips the views it checks.
        unbinder.unbind();
    }
}
