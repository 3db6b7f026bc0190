package com.sylevo.student.NimChat.ViewHolder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sylevo.student.R;

/**
 * A message the chat has no own row for, shown as a grey line in the middle: its text when it has
 * one (e.g. the tip "你撤回了一条消息"), otherwise a note that the kind is not supported.
 */
public class MsgViewHolderUnknownNew extends MsgViewHolderBaseNew {

    public MsgViewHolderUnknownNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        TextView textView = findViewById(R.id.message_item_unknown_text);
        textView.setText(getDisplayText());
    }

    protected String getDisplayText() {
        return TextUtils.isEmpty(message.getContent()) ? "[暂不支持该类型消息]" : message.getContent();
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
