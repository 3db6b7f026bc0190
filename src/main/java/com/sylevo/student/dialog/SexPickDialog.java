package com.sylevo.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylevo.student.R;
import com.sylevo.student.util.ScreenUtils;

/**
 * Full-width dialog for picking man or woman, with a close button. onCreate inflates the layout
 * and sends all three clicks to this class. onClick passes MAN or WOMAN to the listener registered
 * with setOnSureClickListener. With no listener, a choice just cancels the dialog; with one,
 * closing it is left to the listener.
 */
public class SexPickDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnSureClickListener mOnSureClickListener;
    /**
     * Codes handed to the listener's type argument: MAN comes from the man view and WOMAN from the
     * woman view.
     */
    public static int ERROR = 0;
    public static int MAN = 1;
    public static int WOMAN = 2;
    private TextView man;
    private TextView woman;
    private ImageButton close;


    public SexPickDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_select);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only the width changes; all other window parameters keep the values the theme supplied.
        p.width = ScreenUtils.getScreenWidth(mContext);    // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        // The lookups depend on the content set just above, since findViewById on a dialog
        // searches only that content.
        initView();
    }

    /**
     * Can be set at any time before a click, because onClick reads the field when the click
     * happens.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        mOnSureClickListener = onSureClickListener;
    }


    private void initView() {
        man = findViewById(R.id.man);
        woman = findViewById(R.id.woman);
        close = findViewById(R.id.iv_close);

        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.man) {
            if (mOnSureClickListener != null) {
                // The dialog stays open after reporting, so the listener must dismiss it if it
                // should close.
                mOnSureClickListener.onClick(this, MAN);
            } else {
                cancel();
            }
        } else if (view.getId() == R.id.woman) {
            if (mOnSureClickListener != null) {
                mOnSureClickListener.onClick(this, WOMAN);
            } else {
                cancel();
            }
        } else if (view.getId() == R.id.iv_close) {
            // Close cancels the dialog whether or not a listener is registered.
            cancel();
        }
    }

    public interface OnSureClickListener {
        /**
         * Receives the dialog so it can be dismissed, together with MAN or WOMAN.
         */
        void onClick(SexPickDialog dialog, int type);
    }
}
