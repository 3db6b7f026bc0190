/*
 * Lists the training card packages in a two-column grid under a header image, with a top-right
 * link to the usage rules. onCreate binds the views, builds the grid and its adapter over
 * cardsList, reads the app's version, then requests the cards; pull-to-refresh repeats that
 * request. The reply's callback refills cardsList in place and notifies the adapter, and it may
 * replace the header image and the rules URL that the right-hand text opens. onDestroy unbinds the
 * views, which is why the callbacks check swfLayout and header_view_img for null.
 */
package com.sylevo.student.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SparringCardActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;
    @BindView(R.id.header_view_img)
    ImageView header_view_img;

    private GridLayoutManager gridLayoutManager;
    private SparringCardAdapter recprdAdapter;

    private Unbinder unbinder;
    private List<SparingCardsBean.VipcardManagesBean> cardsList = new ArrayList<>();
    private WalletModel mModel;

    /**
     * Default rules page, replaced by the URL from each reply that has a non-empty image list.
     */
    private String webUrl = "http://m.lessons.example/indi/guize.shtml";
    /**
     * Sent as the version parameter; it keeps this default if the package lookup fails.
     */
    private String versionName = "2.1.2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparring_card);
        unbinder = ButterKnife.bind(this);
        // initView must come before initData because it creates mModel, which getCardsList uses.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound fields to null, so replies arriving after this see null views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {
        tvTopCenterTitle.setText("陪练套餐");
        tvRightText.setText("使用规则");
        tvRightText.setTextColor(getResources().getColor(R.color.text_color33));
        mModel = new WalletModel();

        //创建布局管理模式
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(gridLayoutManager);

        //创建适配器
        recprdAdapter = new SparringCardAdapter(this, cardsList, R.layout.adapter_multiple_card_item_layout, false);
        rvList.setAdapter(recprdAdapter);

        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardsList();
            }
        });
    }

    private void initData() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // Read from the installed package so the server receives the running app's version.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getCardsList();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads webUrl at click time, so the link follows the last reply that supplied a
                // URL.
                startActivity(WebViewShowActivity.getWebIntent(SparringCardActivity.this, webUrl, "使用规则"));
            }
        });
    }

    /**
     * 获取陪练套餐数据列表
     */
    private void getCardsList() {
        // Every failure path stops the spinner as well as the success path; the re-login outcome
        // does nothing.
        mModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<SparingCardsBean>() {
            @Override
            public void onSuccess(SparingCardsBean model) {
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
                // Cleared on every success, and the list is redrawn either way. Header and rules URL
                // update only when the image list is non-empty.
                cardsList.clear();
                if (model != null && model.getImgList() != null && model.getImgList().size() > 0) {
                    if (header_view_img != null) {
                        // Loads the backdrop as a bitmap, with the bundled background shown until
                        // it arrives and no fade-in.
                        Glide.with(SparringCardActivity.this).asBitmap().load(model.getBackDropImg())
                                .apply(new RequestOptions().placeholder(R.drawable.ic_sparring_card_bg).dontAnimate()).into(header_view_img);
                    }
                    webUrl = model.getUseRuleUrl();
                    cardsList.addAll(model.getImgList());
                }
                recprdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String code, String result) {
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetCardBackDrop");
        params.put("urlType", "1");
        params.put("version", versionName);
        mModel.getNewCards(params);
    }
}
