/*
 * Picks the grey line's text from the notification type: member in and member exit get their own
 * phrases, while any other type falls back to the content or the unsupported note of
 * MsgViewHolderUnknownNew.
 */
package com.sylevo.student.NimChat.ViewHolder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

/**
 * Notification message (someone came or left), as a grey line in the middle.
 */
public class MsgViewHolderNotificationNew extends MsgViewHolderUnknownNew {

    public MsgViewHolderNotificationNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // The cast expects only notification messages to reach this holder.
        NotificationType type = ((NotificationAttachment) message.getAttachment()).getType();
        return type == NotificationType.ChatRoomMemberIn ? "有新成员加入"
                : type == NotificationType.ChatRoomMemberExit ? "有成员离开" : super.getDisplayText();
    }
}
