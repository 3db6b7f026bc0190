package com.sylevo.student.customview;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow for the drop-down sort menus. From Android 7.0 a drop-down whose content fills its
 * window covers the whole screen, anchor included; this one is cut to end at the bottom of the
 * visible screen area below the anchor, so the menu's dimmed backdrop starts under the anchor
 * as on older versions.
 */
public class MymPopupWindow extends PopupWindow {

    public MymPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenBottom = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenBottom - visible.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
