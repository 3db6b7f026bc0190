/*
 * Shows a screen titled 评价 with two exits. One goes to the home activity; the other, like the top
 * back arrow, simply finishes. onCreate binds the views, then wires the clicks, then fills the
 * texts. The fromWhere extra decides only which label the second exit shows.
 */
package com.sylevo.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;

public class EvaluateSuccessActivity extends AppCompatActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_back_to_index)
    TextView tvBackToIndex;
    @BindView(R.id.tv_go_to_order_list)
    TextView tvGoToOrderList;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_success);
        // Binding must follow setContentView and precede setListener and setData, because both of
        // those dereference the bound fields.
        ButterKnife.bind(this);
        setListener();
        setData();
    }

    private void setListener() {
        tvBackToIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home activity with fromWhere set to "backFirstPage", then finishes, so
                // this screen is not left on the back stack.
                Intent intent =new Intent(EvaluateSuccessActivity.this, RentPianoHomeActivity.class);
                intent.putExtra("fromWhere","backFirstPage");
                startActivity(intent);
                finish();
            }
        });

        tvGoToOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever its label says, this button only finishes, returning to whichever
                // screen started this one.
                finish();
            }
        });

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData() {
        tvTopCenterTitle.setText("评价");

        fromWhere = getIntent().getStringExtra("fromWhere");
        // TextUtils.equals accepts null, so a missing extra falls to the else branch. For example,
        // "1" gives 回到上课, while null or any other value gives 回到订单.
        if (TextUtils.equals(fromWhere,"1")){
            tvGoToOrderList.setText("回到上课");
        }else {
            tvGoToOrderList.setText("回到订单");
        }
    }
}
