/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * A chat room message row: the sender's picture beside a content area. The row is built in code
 * inside the (empty) item view the adapter inflates; received messages sit on the left with the
 * picture first, own messages on the right with the picture last. Subclasses give the content
 * layout, find their views in it once and fill them for each message.
 */
public abstract class ChatRoomMsgViewHolderBase
        extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, ChatRoomMessage> {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected ChatRoomMessage message;
    private LinearLayout row;
    private HeadImageView headImage;
    private FrameLayout contentContainer;

    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    /** The layout of the content area. */
    protected abstract int getContentResId();

    /** Finds the content views, once the content layout is in place. */
    protected abstract void inflateContentView();

    /** Shows the message in the content views. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatRoomMessage data, int position,
                        boolean isScrolling) {
        view = holder.getConvertView();
        context = holder.getContext();
        message = data;
        if (row == null) {
            buildRow();
        }
        boolean received = isReceivedMessage();
        row.removeAllViews();
        row.addView(received ? headImage : contentContainer);
        row.addView(received ? contentContainer : headImage);
        row.setGravity(received ? Gravity.START : Gravity.END);
        headImage.setVisibility(isShowHeadImage() ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    private void buildRow() {
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ScreenUtil.dip2px(8);
        row.setPadding(padding, padding, padding, padding);
        headImage = new HeadImageView(context);
        int size = ScreenUtil.dip2px(40);
        headImage.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        contentContainer = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        params.rightMargin = padding;
        contentContainer.setLayoutParams(params);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        View.inflate(context, getContentResId(), contentContainer);
        ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflateContentView();
    }
}
