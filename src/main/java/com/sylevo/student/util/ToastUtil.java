package com.sylevo.student.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One Toast for the whole app, so a new message replaces the one on screen.
 */
public class ToastUtil {
    private static ToastUtil instance;
    private Toast toast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    public void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, false);
    }

    /**
     * A short toast in the middle of the screen, where it does not cover the controls at the
     * bottom (e.g. of the doodle board during a call).
     */
    public void toasSlienttView(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    private void show(Context context, String message, int duration, boolean centred) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, duration);
        if (centred) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
