/*
 * Fills one row of the recent-contacts list from a RecentContact. convert looks up the row's five
 * views and gets the avatar and nickname from the adapter's user-info listener when one is set. It
 * then puts in the digest from getDigest, the formatted time and the unread badge, and sets a
 * click handler. The digest and the click both go through the adapter's callback, which may be
 * null, so each use checks it.
 */
package com.sylevo.student.NimChat.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sylevo.student.NimChat.message.RecentContactsCallbackNew;
import com.sylevo.student.NimChat.message.adapter.RecentContactAdapterNew;
import com.sylevo.student.NimChat.reminder.ReminderSettings;
import com.sylevo.student.R;

/**
 * One conversation of the message list: the peer's picture and name, the digest and time of the
 * latest message, and the unread count (at most 99). A tap opens the conversation.
 */
public class CommonRecentViewHolderNew extends RecyclerViewHolder<BaseMultiItemQuickAdapter, BaseViewHolder, RecentContact> {

    public CommonRecentViewHolderNew(BaseMultiItemQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, final RecentContact recent, int position, boolean isScrolling) {
        // The cast needs the holder to be built with a RecentContactAdapterNew; any other adapter
        // throws ClassCastException here. It is final so the click handler can capture it.
        final RecentContactAdapterNew adapter = (RecentContactAdapterNew) getAdapter();
        View view = holder.getConvertView();
        ImageView headView = view.findViewById(R.id.img_head);
        TextView nickView = view.findViewById(R.id.tv_nickname);
        TextView messageView = view.findViewById(R.id.tv_message);
        TextView timeView = view.findViewById(R.id.tv_date_time);
        TextView unreadView = view.findViewById(R.id.unread_number_tip);

        if (adapter.getmSETUPUserInfoListener() != null) {
            adapter.getmSETUPUserInfoListener().setUserAvatar(recent.getContactId(), headView);
            adapter.getmSETUPUserInfoListener().setUserNick(recent.getContactId(), nickView);
        } else {
            // Without a listener the row shows the default head picture and the bare contact id as
            // its name.
            headView.setImageResource(R.drawable.ic_head);
            nickView.setText(recent.getContactId());
        }
        messageView.setText(getDigest(adapter.getCallback(), recent));
        timeView.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
        int unread = recent.getUnreadCount();
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(unread)));
        // A new handler is set on every bind because rows are recycled, and it captures this row's
        // contact. The callback is looked up at tap time, so one set after binding still receives
        // the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getCallback() != null) {
                    adapter.getCallback().onItemClick(recent);
                }
            }
        });
    }

    /**
     * Text messages show their own content even without a callback. Every other type needs the
     * callback and gets an empty digest without one. Tip messages use the tip digest, and all the
     * rest use the attachment digest.
     */
    private String getDigest(RecentContactsCallbackNew callback, RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }
        if (callback == null) {
            return "";
        }
        return recent.getMsgType() == MsgTypeEnum.tip ? callback.getDigestOfTipMsg(recent)
                : callback.getDigestOfAttachment(recent.getAttachment());
    }
}
