package com.sylevo.student.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Short confirmation dialogs, e.g. "呼叫" / "取消" before dialling the customer service number.
 */
public class NoticeDialog {

    private final Context mContext;

    private NoticeDialog(Context context) {
        mContext = context;
    }

    /**
     * A dialog helper for this screen (it keeps the context, so each screen gets its own).
     */
    public static NoticeDialog getInstance(Context context) {
        return new NoticeDialog(context);
    }

    /**
     * Shows message centred, with a positive button that runs onPositive and a negative button
     * that only closes the dialog. A null title shows none.
     */
    public void noticeDialogCentre(String title, String message, String positiveText,
                                   DialogInterface.OnClickListener onPositive, String negativeText) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, null)
                .show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
    }
}
