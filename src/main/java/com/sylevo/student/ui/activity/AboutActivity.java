/*
 * Sets the title, hides the right-hand text and shows the version; the back arrow closes the
 * screen.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;

/**
 * "About us" under Settings: the logo, the app's version and the QR code of the official account.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_two_dimension_code)
    ImageView ivTwoDimensionCode;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tvTopCenterTitle.setText(R.string.about_title);
        // The shared title bar has a right-hand text this screen does not use.
        tvRightText.setVisibility(View.GONE);
        // The version name is put into the about_version format string, so that string must hold
        // one placeholder for it.
        tvVersion.setText(getString(R.string.about_version, CaiboSetting.getVersionName()));
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
