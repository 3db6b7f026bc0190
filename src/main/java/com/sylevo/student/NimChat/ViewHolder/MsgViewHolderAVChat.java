package com.sylevo.student.NimChat.ViewHolder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Record of a video call, shown in a text bubble.
 */
public class MsgViewHolderAVChat extends MsgViewHolderTextNew {

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        return "[视频通话]";
    }
}
