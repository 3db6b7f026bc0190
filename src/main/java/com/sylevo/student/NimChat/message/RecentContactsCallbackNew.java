/*
 * Callbacks a recent-contacts list uses to report loading and unread totals, pass on item clicks
 * and get summary text for attachments and tip messages.
 */
package com.sylevo.student.NimChat.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallbackNew {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact contact);

    String getDigestOfAttachment(MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);
}
