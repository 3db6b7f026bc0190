/*
 * Hosts the recent-contacts screen. On creation it binds views with ButterKnife, starts an IM
 * login when CaiboApp.isOnline is not 1, sets the title and back button, and places a
 * RecentContactsFragmentNew in the container. Half a second later it asks for camera, audio and
 * storage permissions through PermissionUtils. The Handler used for that delay is cleared in
 * onDestroy, so the pending request cannot run after the activity is gone.
 */
package com.sylevo.student.NimChat.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.PermissionUtils;
import com.sylevo.student.util.StringUtil;

public class NimMessageActivity extends BaseActivity {
    private RecentContactsFragmentNew mMessageFrament;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.fl_contain)
    FrameLayout flContain;
    private Handler handler = new Handler();

    /**
     * Only builds the Intent for this screen; the caller still has to start it.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, NimMessageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_layout);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        checkPermissions();
    }

    private void initView() {
        if (CaiboApp.isOnline != 1) {
            CaiboSetting.loginNimAccount();
        }

        tvTopCenterTitle.setText("消息");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the activity is recreated, the fragment manager has already restored the fragment
        // into fl_contain, so it is looked up there first.
        mMessageFrament = (RecentContactsFragmentNew) getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        if (mMessageFrament == null) {
            mMessageFrament = new RecentContactsFragmentNew();
            // The fragment is added only when the container does not already hold one.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_contain, mMessageFrament).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CaiboSetting.getBooleanAttr("isFirstRun", false)) {
            String brand = Build.BRAND;
            // The brand is lowercased before the substring check, so its case does not matter.
            if (!StringUtil.checkNull(brand) && brand.toLowerCase().contains("huawei")) {
                CaiboSetting.getBooleanAttr("MessClickInfo", false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback, including the delayed permission check;
            // setting the field to null makes the guard skip on a repeat call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void checkPermissions() {
        // The permission request is posted 500 ms after onCreate instead of running inside it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.checkPermission(NimMessageActivity.this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }, 500);

    }
}
