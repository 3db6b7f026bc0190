/*
 * Lists recent IM conversations and names their peers. onViewCreated gives the adapter the items
 * list, starts observing recent contact changes and queries the stored list. Each load or change
 * ends in refresh, which sorts by time, redraws and asks the app server for the details of any
 * contact id not yet in userInfos. The adapter draws names and avatars through userInfoListener
 * and reports taps and digests through callback, so rows read the same map that requestUserInfo
 * fills.
 */
package com.sylevo.student.NimChat.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.NimChat.message.adapter.RecentContactAdapterNew;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.ImUserInfoBean;
import com.sylevo.student.mobileapi.model.StudentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The conversations of the signed-in account, latest first, kept up to date as messages come and
 * go. Names and pictures of the peers come from the app's server (plGetImUserInfo); a tap opens
 * the conversation.
 */
public class RecentContactsFragmentNew extends Fragment {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private RecentContactAdapterNew adapter;
    /**
     * Given to the adapter; the load replaces it and the observer edits it, and refresh then sorts
     * and redraws.
     */
    private final List<RecentContact> items = new ArrayList<>();
    /** Peer details by IM account, as the server gave them. */
    private final Map<String, ImUserInfoBean.ListEntity> userInfos = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_recent_contacts_fragment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentContactAdapterNew(recyclerView, items);
        adapter.setCallback(callback);
        adapter.setmSETUPUserInfoListener(userInfoListener);
        recyclerView.setAdapter(adapter);
        // Observing starts before the first query so changes during it are caught; onDestroyView
        // removes it with the same instance.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        loadRecentContacts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                // The loaded list replaces all items, including any the observer added meanwhile.
                items.clear();
                items.addAll(recents);
                refresh();
                // onRecentContactsLoaded is called on success, failure and exception alike, so the
                // empty view is set once the query ends.
                callback.onRecentContactsLoaded();
            }

            @Override
            public void onFailed(int code) {
                callback.onRecentContactsLoaded();
            }

            @Override
            public void onException(Throwable exception) {
                callback.onRecentContactsLoaded();
            }
        });
    }

    /**
     * Redraws the list, latest conversation first, and asks the server for peers not known yet.
     */
    private void refresh() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                // Comparing b to a sorts newest first: a contact at time 2000 comes before one at
                // 1000.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        // Reported on each refresh; this screen's callback ignores it.
        callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        StringBuilder unknown = new StringBuilder();
        for (RecentContact recent : items) {
            if (!userInfos.containsKey(recent.getContactId())) {
                // Builds a comma-separated list of unknown ids, e.g. contacts a, b and c with only
                // b known give "a,c".
                unknown.append(unknown.length() > 0 ? "," : "").append(recent.getContactId());
            }
        }
        // No request is made when every peer is already in userInfos.
        if (unknown.length() > 0) {
            requestUserInfo(unknown.toString());
        }
    }

    private void requestUserInfo(String imIds) {
        // A new StudentModel for each request; its callback is set before the call is made.
        StudentModel studentModel = new StudentModel();
        studentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<ImUserInfoBean>() {
            @Override
            public void onSuccess(ImUserInfoBean data) {
                // An empty reply, or an adapter not set up yet, leaves the list as it is.
                if (data == null || data.getList() == null || adapter == null) {
                    return;
                }
                for (ImUserInfoBean.ListEntity entity : data.getList()) {
                    // Keyed by the server's imId, which must equal the contact id for setUserNick
                    // and setUserAvatar to find it.
                    userInfos.put(entity.getImId(), entity);
                }
                // Redraws every row so the names and pictures now known replace the account ids
                // and default heads.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // All unknown peers go in one request, asked for as teachers, with their ids joined in
        // imIds.
        map.put("function", "plGetImUserInfo");
        map.put("type", "teacher");
        map.put("imIds", imIds);
        map.put("code", "200");
        studentModel.getImUserInfo(map);
    }

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            // A changed contact replaces its old entry, matched by session type and contact id, or
            // is added if new; where it lands does not matter, as refresh sorts.
            for (RecentContact recent : recents) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getSessionType() == recent.getSessionType()
                            && TextUtils.equals(items.get(i).getContactId(), recent.getContactId())) {
                        items.remove(i);
                        break;
                    }
                }
                items.add(recent);
            }
            refresh();
            // The empty view is set here as well, since the first conversation can appear after
            // the load found none.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    private final RecentContactAdapterNew.SETUPUserInfoListener userInfoListener = new RecentContactAdapterNew.SETUPUserInfoListener() {
        @Override
        public void setUserAvatar(String account, ImageView imageView) {
            ImUserInfoBean.ListEntity info = userInfos.get(account);
            // The default head is shown while the peer is unknown or has no picture URL.
            if (info == null || TextUtils.isEmpty(info.getUrl())) {
                imageView.setImageResource(R.drawable.ic_head);
            } else {
                // Circle-cropped, with the default head while loading and when the load fails.
                Glide.with(imageView.getContext()).load(info.getUrl())
                        .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_head).placeholder(R.drawable.ic_head))
                        .into(imageView);
            }
        }

        @Override
        public void setUserNick(String account, TextView textView) {
            ImUserInfoBean.ListEntity info = userInfos.get(account);
            // The raw account id is shown until the server gives a name.
            textView.setText(info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName());
        }
    };

    private final RecentContactsCallbackNew callback = new RecentContactsCallbackNew() {
        @Override
        public void onRecentContactsLoaded() {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onUnreadCountChange(int unreadCount) {
            // Each row shows its own count; this screen shows no total.
        }

        @Override
        public void onItemClick(RecentContact contact) {
            NimSessionChatActivity.start(getActivity(), contact.getContactId(), null, null, false);
        }

        @Override
        public String getDigestOfAttachment(MsgAttachment attachment) {
            // Preview text of a last message with an attachment, chosen by its class; any other
            // attachment gets the generic tag.
            if (attachment instanceof ImageAttachment) {
                return "[图片]";
            } else if (attachment instanceof AudioAttachment) {
                return "[语音]";
            } else if (attachment instanceof VideoAttachment) {
                return "[视频]";
            } else if (attachment instanceof LocationAttachment) {
                return "[位置]";
            } else if (attachment instanceof AVChatAttachment) {
                return "[视频通话]";
            }
            return "[消息]";
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            // Tip messages show their stored content as it is.
            return recent.getContent();
        }
    };
}
