package com.sylevo.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylevo.student.R;

/**
 * One-button message dialog. show(context, message) builds a new PromptDialog, gives it a freshly
 * inflated view holding the message and a confirm button that dismisses that instance, and shows
 * it. Static fields keep the most recently created dialog and its two text views, so each
 * constructor or show() call overwrites them.
 */
public class PromptDialog extends Dialog {
    /**
     * Shared by every instance; whichever constructor or show() call ran last decides what these
     * fields point to.
     */
    private static PromptDialog dialog;
    private static TextView tv_alert_content;
    private static TextView tv_dialog_confirm;

    public PromptDialog(@NonNull Context context) {
        super(context);

        init(context);
    }

    public PromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        init(context);
    }

    protected PromptDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        init(context);
    }

    private void init(Context context) {
        // Every constructor routes here, so even a PromptDialog built without show() gets the
        // layout with a confirm button that dismisses it.
        dialog = this;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notitle_positive_layout, null);
        tv_alert_content= view.findViewById(R.id.tv_alert_content);
        tv_dialog_confirm= view.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refers to the enclosing instance rather than the static field, which a later
                // dialog may already have replaced.
                PromptDialog.this.dismiss();
            }
        });
        dialog.setContentView(view);
    }


    public static void show(Context context, String message) {
        dialog = new PromptDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notitle_positive_layout, null);
        tv_alert_content= view.findViewById(R.id.tv_alert_content);
        tv_dialog_confirm= view.findViewById(R.id.tv_dialog_confirm);
        dialog.setTitle("");
        // Captured locally because the static field may point to a newer dialog by the time the
        // button is pressed, and the listener must dismiss its own instance.
        final PromptDialog current = dialog;
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current.dismiss();
            }
        });
        // Replaces the content the constructor already set, so the views held in the static fields
        // are the ones shown.
        dialog.setContentView(view);
        // A dialog just created by the constructor is not yet showing, so the message is set
        // before show(); the else branch dismisses the dialog first if it is already on screen.
        if(!dialog.isShowing()){
            tv_alert_content.setText(message);
        }else {
            if(dialog!=null){
                dialog.dismiss();
            }
        }
        dialog.show();
    }
}
