/*
 * Shows a titled screen whose back arrow closes it, with a MessageFrament added into fl_contain in
 * onCreate. On resume it may show a full-screen permission prompt: onResume checks stored flags
 * and the device brand, initPromptWindow builds the popup and posts it on the shared handler to
 * appear after 1500 ms, and onPause cancels that pending post. Both prompt buttons store
 * MessClickInfo as true and close the popup through dismissPopWindow, so the onResume check stops
 * building it from then on.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.MessageFrament;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SettingPermission;
import com.sylevo.student.util.StringUtil;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.fl_contain)
    FrameLayout flContain;

    private MessageFrament mMessageFrament;
    /**
     * Null until the first prompt is built, and replaced by a new window on each initPromptWindow
     * call; its isShowing state decides whether onResume may build another.
     */
    private PopupWindow promptWindow;//提示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The status-bar colour and the flags that lay content out behind the status bar need API
        // 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.black_30));
        }
        setContentView(R.layout.activity_message_layout);
        // Binding must follow setContentView because the bound views come from that layout;
        // initView then uses them, so it must come after binding.
        ButterKnife.bind(this);
        initView();
        mMessageFrament = new MessageFrament();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contain, mMessageFrament)
                .commit();
    }

    /**
     * Builds an explicit intent for this screen with no extras; the caller starts it.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    private void initView() {
        tvTopCenterTitle.setText("消息");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The prompt is considered only when isFirstRun is stored as true (default false). It is
        // also skipped once MessClickInfo has been set by either prompt button. Each qualifying
        // resume with no prompt showing builds and schedules a fresh window.
        if(CaiboSetting.getBooleanAttr("isFirstRun",false) && (promptWindow == null || !promptWindow.isShowing())){
            String phoneBrand = Build.BRAND;
            // The brand is null-checked through StringUtil before toLowerCase, and the match is a
            // case-insensitive substring test, so a brand reported in any letter case passes.
            if(!StringUtil.checkNull(phoneBrand) && phoneBrand.toLowerCase().contains("huawei")&&
                    !CaiboSetting.getBooleanAttr("MessClickInfo",false)){
                initPromptWindow();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping every pending message cancels a prompt still inside its 1500 ms delay, so it is
        // not shown over a paused screen; the next qualifying onResume schedules a new one.
        handler.removeCallbacksAndMessages(null);
    }

    private void initPromptWindow() {
        final View promptView=  getLayoutInflater().inflate(R.layout.pop_prompt_app_layout,null);
        // MATCH_PARENT for both width and height makes the popup cover the window, and the true
        // focusable flag lets it take touches and the back key.
        promptWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        promptWindow.setOutsideTouchable(true);
        promptWindow.setContentView(promptView);
        TextView tvPromptContent = promptView.findViewById(R.id.tv_content_prompt);
        TextView tvIgnore = promptView.findViewById(R.id.tv_ignore);
        TextView tvImmSetting = promptView.findViewById(R.id.tv_imm_setting);
        promptView.findViewById(R.id.view_line_center);
        View lineViewOrange = promptView.findViewById(R.id.view_line_orange);
        lineViewOrange.setBackgroundColor(getResources().getColor(R.color.color_all_orange));
        String content="柚子练琴在运行时，部分华为手机存在不能接收消息、图片的问题时请设置权限。\n\n" +
                "1.进入“系统设置”，点击“权限管理”\n"+
                "2.点击“应用”，从“受监控的应用”中找到柚子练琴\n"+
                "3.点击“柚子练琴”将“柚子练琴”设置为信任此应用并开启悬浮框\n";
        tvPromptContent.setText(content);
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the flag before dismissing means the onResume check skips the prompt on
                // every later resume.
                CaiboSetting.setBooleanAttr("MessClickInfo",true);
                dismissPopWindow();
            }
        });
        tvImmSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides opening the settings page through SettingPermission, this button stores
                // the same flag as the ignore button, so either choice ends the prompt.
                SettingPermission permission = new SettingPermission(MessageActivity.this);
                permission.openPermission("Huawei");
                CaiboSetting.setBooleanAttr("MessClickInfo",true);
                dismissPopWindow();
            }
        });

        // Showing is deferred by 1500 ms, so during that gap promptWindow is non-null but not
        // showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                promptWindow.showAtLocation(promptView, Gravity.CENTER, 0, 0);
                promptWindow.update();
            }
        },1500);
    }
    /**
     * Shared by initPromptWindow, which posts to it, and onPause, which clears it; it is created
     * with the activity, before any lifecycle callback can use it.
     */
    private Handler handler=new Handler();

    private void dismissPopWindow() {
        // The null and showing checks let both buttons call this even when the window never
        // appeared.
        if(promptWindow != null && promptWindow.isShowing()){
            promptWindow.dismiss();
        }
    }
}
