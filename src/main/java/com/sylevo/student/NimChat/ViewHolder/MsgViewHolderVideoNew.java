package com.sylevo.student.NimChat.ViewHolder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Video message, shown by its kind in a text bubble.
 */
public class MsgViewHolderVideoNew extends MsgViewHolderTextNew {

    public MsgViewHolderVideoNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        return "[视频]";
    }
}
