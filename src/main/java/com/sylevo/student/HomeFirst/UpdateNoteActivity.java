/*
 * Shows an update notice with a back button and an update button. Tapping update reads
 * download_url from CaiboSetting. When the URL is non-empty, GoToMarketUtils is given the URL,
 * this package name and the device brand. Otherwise a long toast tells the user to get the latest
 * version from an app store. HomeJumpPath opens this screen for any native route code it does not
 * recognise.
 */
package com.sylevo.student.HomeFirst;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.GoToMarketUtils;

public class UpdateNoteActivity extends BaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_btn_update)
    TextView tvBtnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_note_layout);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopCenterTitle.setText("升级提示");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as empty, so either case shows the
                // toast instead of calling GoToMarketUtils.
                if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("download_url"))) {
                    GoToMarketUtils.goToMarket(UpdateNoteActivity.this, UpdateNoteActivity.this.getPackageName(), CaiboSetting.getStringAttr("download_url"), Build.BRAND);
                } else {
                    showLongToast("请去应用市场下载最新版本！");
                }
            }
        });
    }

}
