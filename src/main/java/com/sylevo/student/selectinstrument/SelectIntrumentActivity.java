/*
 * Shows an instrument picker screen whose four image buttons each open SelectClassTimeActivity
 * with a different courseId extra, from "1" to "4". onCreate sets the layout and then calls
 * initView, which fills the top bar and attaches every click listener. The listeners share no
 * state, so each tap simply starts a new screen on top of this one, and the back arrow finishes
 * this activity.
 */
package com.sylevo.student.selectinstrument;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.SelectClassTimeActivity;

public class SelectIntrumentActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @BindView(R.id.select_panio)
    ImageView select_panio;
    @BindView(R.id.select_violin)
    ImageView select_violin;
    @BindView(R.id.select_zheng)
    ImageView select_zheng;
    @BindView(R.id.select_flute)
    ImageView select_flute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_instrument);
        // initView dereferences the bound view fields, so it has to come after setContentView has
        // put in place the layout those views belong to.
        initView();
    }

    private void initView() {
        // The title reads "Select instrument". GONE removes the right-hand text from layout
        // entirely, so it takes no space in the top bar.
        tvTopCenterTitle.setText("选择乐器");
        tvRightText.setVisibility(View.GONE);

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        select_panio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener builds its own Intent, and courseId travels as a String, so the
                // receiving screen must read it with getStringExtra. For example, tapping
                // select_panio sends "1" and tapping select_flute sends "4".
                Intent intent=new Intent(SelectIntrumentActivity.this, SelectClassTimeActivity.class);
                intent.putExtra("courseId","1");
                startActivity(intent);
            }
        });

        select_violin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SelectIntrumentActivity.this, SelectClassTimeActivity.class);
                intent.putExtra("courseId","2");
                startActivity(intent);
            }
        });

        select_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SelectIntrumentActivity.this, SelectClassTimeActivity.class);
                intent.putExtra("courseId","3");
                startActivity(intent);
            }
        });

        select_flute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SelectIntrumentActivity.this, SelectClassTimeActivity.class);
                intent.putExtra("courseId","4");
                startActivity(intent);
            }
        });

    }
}
