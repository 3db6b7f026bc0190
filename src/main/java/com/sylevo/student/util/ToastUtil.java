package com.sylevo.student.util;

import android.content.Context;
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
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
