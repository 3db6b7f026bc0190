/*
 * Screen with a back button and two image buttons whose destinations come from the server. Each
 * onStart requests banners of type 9 through HomeFirstMode and copies the returned school list
 * into topBtnsBean. A click on ivBtn1 or ivBtn2 reads entry 0 or 1 of that list and passes its
 * type, title and params to HomeJumpPath.jumpToWhere; until a reply fills the list, those clicks
 * do nothing.
 */
package com.sylevo.student.school.wechart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.student.HomeFirst.HomeJumpPath;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.HomeFirst.api.HomeFirstMode;
import com.sylevo.student.HomeFirst.api.HomeSchoolBtnBean;
import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class WeChatToolsActivity extends BaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.ivBtn1)
    ImageView ivBtn1;
    @BindView(R.id.ivBtn2)
    ImageView ivBtn2;
    private List<CommonParamBean> topBtnsBean = new ArrayList<>();//上方两按钮图标数据文件
    private HomeFirstMode homeFirstMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_tools);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the list is fetched again on every
        // return.
        getBtnImages();
    }

    private void getBtnImages() {
        // A new model and callback are made on each call.
        homeFirstMode = new HomeFirstMode();
        homeFirstMode.putCallback(HomeFirstMode.OnCommonCallback.class, new HomeFirstMode.OnCommonCallback<HomeSchoolBtnBean>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {
                // The toast asks the user to check the network; the previous list is kept.
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(HomeSchoolBtnBean bean) {
                // A null bean or list keeps the old entries, while a non-null empty list clears
                // them.
                if (bean != null && bean.getSchoolList() != null) {
                    topBtnsBean.clear();
                    topBtnsBean.addAll(bean.getSchoolList());
                }
            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onReLogin() {

            }


        });
        HashMap<String, String> maps = new HashMap<>();
        maps.put("function", "plGetBannersByType");
        maps.put("type", "9");
        maps.put("appType", "1");
        homeFirstMode.getHomeSchoolBtns(maps);
    }

    @OnClick({R.id.iv_top_back, R.id.ivBtn1, R.id.ivBtn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.ivBtn1:
                if (topBtnsBean != null && topBtnsBean.size() > 0) {
                    CommonParamBean item = topBtnsBean.get(0);
                    HomeJumpPath.jumpToWhere(this, item.getType(),
                            item.getTitle(),
                            item.getParam().getUi(),
                            item.getParam().getParam()
                    );
                }
                break;
            case R.id.ivBtn2:
                // Needs at least two entries; a one-entry list leaves ivBtn2 without effect while
                // ivBtn1 still works.
                if (topBtnsBean != null && topBtnsBean.size() > 1) {
                    CommonParamBean item = topBtnsBean.get(1);
                    HomeJumpPath.jumpToWhere(this, item.getType(),
                            item.getTitle(),
                            item.getParam().getUi(),
                            item.getParam().getParam()
                    );
                }
                break;
        }
    }
}
