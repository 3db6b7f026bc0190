package com.sylevo.student.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.sylevo.student.R;

/**
 * A "loading" spinner over the screen while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
