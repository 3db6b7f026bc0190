package com.sylevo.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylevo.student.R;

/**
 * A dialog with one message and one button; the caller sets both texts and the button's action.
 */
public class CommonDialog extends Dialog {
    private final TextView tvContent;
    private final TextView positiveButton;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvContent = findViewById(R.id.tv_dialog_content);
        positiveButton = findViewById(R.id.tv_dialog_positive);
    }

    public View getTvContent() {
        return tvContent;
    }

    public View getPositiveButton() {
        return positiveButton;
    }
}
