package com.sylevo.student.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time, e.g. while a photo uploads; any callback can close it.
 */
public class ProgressDlgUtil {

    private static ProgressDialog progressDialog;

    /**
     * Shows message with a spinner over activity, replacing a dialog still open.
     */
    public static void showProgressDlg(String message, Activity activity) {
        stopProgressDlg();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Closes the dialog if one is open.
     */
    public static void stopProgressDlg() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
