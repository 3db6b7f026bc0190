package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sylevo.student.R;

/**
 * Bottom sheet for choosing a picture: "从相册选择", "拍照" and "取消", each handing the tap to the
 * listener the screen gave for it (the listeners close the sheet themselves). A tap on the dimmed
 * area above the sheet or the back key closes it.
 */
public class HeaderPopWindow extends PopupWindow {

    public HeaderPopWindow(Context context, View.OnClickListener albumListener, View.OnClickListener cameraListener,
                           View.OnClickListener cancelListener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_header_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_header_album).setOnClickListener(albumListener);
        view.findViewById(R.id.tv_header_camera).setOnClickListener(cameraListener);
        view.findViewById(R.id.tv_header_cancel).setOnClickListener(cancelListener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Opens the sheet at the bottom of the window that holds the tapped view.
     */
    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
