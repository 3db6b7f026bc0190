/*
 * Turns the chat SDK's recent-contact records into rows of a multi-type RecyclerView list. Team
 * sessions get the team view type and every other session gets the common type. Both types are
 * registered with the same layout and holder class, so the rows look alike but are kept in
 * separate type pools. Each row is keyed by session type value plus contact id. The adapter only
 * stores the chat callback and the user-info listener for other code to fetch through the getters;
 * it never calls them itself.
 */
package com.sylevo.student.NimChat.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sylevo.student.NimChat.message.RecentContactsCallbackNew;
import com.sylevo.student.NimChat.message.holder.CommonRecentViewHolderNew;
import com.sylevo.student.R;

import java.util.List;

public class RecentContactAdapterNew extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {

    private RecentContactsCallbackNew callback;
    /**
     * Optional hook, null until set, through which the host supplies how avatars and nicknames are
     * filled in for an account.
     */
    private RecentContactAdapterNew.SETUPUserInfoListener mSETUPUserInfoListener;

    public RecentContactAdapterNew.SETUPUserInfoListener getmSETUPUserInfoListener() {
        return mSETUPUserInfoListener;
    }

    public void setmSETUPUserInfoListener(RecentContactAdapterNew.SETUPUserInfoListener mSETUPUserInfoListener) {
        this.mSETUPUserInfoListener = mSETUPUserInfoListener;
    }

    public RecentContactAdapterNew(RecyclerView recyclerView, List<RecentContact> datas) {
        super(recyclerView, datas);

        // Registers the layout and holder used for VIEW_TYPE_COMMON and VIEW_TYPE_TEAM rows.
        addItemType(ViewType.VIEW_TYPE_COMMON, R.layout.nim_recent_contact_list_item_new, CommonRecentViewHolderNew.class);
        addItemType(ViewType.VIEW_TYPE_TEAM, R.layout.nim_recent_contact_list_item_new, CommonRecentViewHolderNew.class);
    }


    @Override
    protected int getViewType(RecentContact item) {
        int viewType;
        // Only SessionTypeEnum.Team maps to the team type; any other session type falls through to
        // the common type.
        if (item.getSessionType() == SessionTypeEnum.Team) {
            viewType = ViewType.VIEW_TYPE_TEAM;
        } else {
            viewType = ViewType.VIEW_TYPE_COMMON;
        }
        return viewType;
    }

    @Override
    protected String getItemKey(RecentContact item) {
        // The type prefix keeps a person and a team that share an id apart: type value v and
        // contact id abc give "v_abc", never a bare "abc".
        return item.getSessionType().getValue() + "_" + (item).getContactId();
    }


    interface ViewType {
        int VIEW_TYPE_COMMON = 1;
        int VIEW_TYPE_TEAM = 2;
    }

    public RecentContactsCallbackNew getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallbackNew callback) {
        this.callback = callback;
    }


    /**
     * Lets the caller decide how an account's avatar image and nickname text are put into the
     * given views.
     */
    public interface SETUPUserInfoListener {
        void setUserAvatar(String account, ImageView imageView);

        void setUserNick(String account, TextView textView);
    }
}
