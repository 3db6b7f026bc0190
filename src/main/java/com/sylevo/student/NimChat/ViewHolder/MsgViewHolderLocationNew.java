package com.sylevo.student.NimChat.ViewHolder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Location message, shown by its kind in a text bubble.
 */
public class MsgViewHolderLocationNew extends MsgViewHolderTextNew {

    public MsgViewHolderLocationNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        return "[位置]";
    }
}
