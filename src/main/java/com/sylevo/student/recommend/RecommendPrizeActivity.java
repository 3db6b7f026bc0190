/*
 * Fetches the referral poster through FirstCourseFreeModel and loads its image into ivPoster with
 * Glide; errors and network failures become toasts. When the server asks for a new login, the
 * callback starts CaiboSetting.autoLogin. Because the screen is registered as a relogin listener,
 * a successful login sends the request again. onDestroy undoes both registrations.
 */
package com.sylevo.student.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.RecommendPrizeBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * "Recommend a friend": shows the gift poster of the signed-in student's referral offer.
 */
public class RecommendPrizeActivity extends BaseActivity implements OnReLoginCallback {
    private FirstCourseFreeModel firstCourseFreeModel;
    private ImageView ivPoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_prize);
        ((TextView) findViewById(R.id.tv_top_center_title)).setText(R.string.recommend_prize_title);
        findViewById(R.id.iv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPoster = findViewById(R.id.iv_recommend_poster);
        firstCourseFreeModel = new FirstCourseFreeModel();
        // Registered before the first request, so a login started by that request reaches
        // onReLoginSuccess.
        CaiboSetting.addReloginListener(this);
        getRecommenderImage();
    }

    private void getRecommenderImage() {
        // The callback is stored under the OnCommonCallback.class key, the same key onDestroy
        // removes.
        firstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<RecommendPrizeBean>() {
            @Override
            public void onSuccess(RecommendPrizeBean bean) {
                // bean.getImgUrl() is handed to Glide as is, and Glide draws it into ivPoster.
                Glide.with(RecommendPrizeActivity.this).load(bean.getImgUrl()).into(ivPoster);
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetRecommenderImage");
        firstCourseFreeModel.getRecommenderImage(params);
    }

    @Override
    public void onReLoginSuccess() {
        // Sends the request again after every successful login reported to this screen, with no
        // check of who asked for it.
        getRecommenderImage();
    }

    @Override
    public void onReLoginFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both keeps a finished screen out of later login results and late poster
        // answers.
        CaiboSetting.removeReloginListener(this);
        firstCourseFreeModel.removeCallback(FirstCourseFreeModel.OnCommonCallback.class);
    }
}
