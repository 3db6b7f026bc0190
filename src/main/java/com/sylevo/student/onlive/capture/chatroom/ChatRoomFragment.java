/*
 * Shows a live class's chat room as a RecyclerView list drawn from messageList, which the adapter
 * shares by reference. In live mode it subscribes to the NIM chat-room message stream. It drops or
 * acts on notifications and custom control messages, which end the live, remove the teacher or
 * turn pages in the host activity, and it appends the rest. In replay mode it pages history from
 * the app's backend through WechatCourseModel as the user scrolls near the end, and falls back to
 * NIM history when the backend reports zero pages. onStart runs the first load once per instance.
 * Every list change goes through notifyDataSetChanged, which in live mode auto-scrolls unless the
 * user has dragged the list.
 */
package com.sylevo.student.onlive.capture.chatroom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.sylevo.student.R;
import com.sylevo.student.onlive.LiveRoomActivity;
import com.sylevo.student.onlive.bean.CustomMessage;
import com.sylevo.student.onlive.bean.HistoryChatRoomMessage;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The host must be a LiveRoomActivity: onAttach casts the context, and most handlers read its
 * isReplay, role and status fields.
 */
public class ChatRoomFragment extends BaseFragment {

    @BindView(R.id.chat_room_recyclerView)
    RecyclerView chatRoomRecyclerView;
    @BindView(R.id.chat_room_new_messsage_img)
    ImageView chatRoomNewMesssageImg;
    /**
     * Set in onCreateView and released in onDestroyView to drop the ButterKnife view bindings.
     */
    private Unbinder unbinder;
    private View view;
    private LiveRoomActivity activity;
    /**
     * The viewer's own NIM account from the arguments; isMyMessage compares senders against it to
     * pick the left or right bubble and to skip own notifications.
     */
    private String account;
    /**
     * Used for the backend history request, for NIM history and for leaving the room in
     * onBackPressed.
     */
    private String roomId;
    /**
     * The same instance is handed to MyAdapter, so every add must be followed by
     * notifyDataSetChanged for the list to show it.
     */
    private List<ChatRoomMessage> messageList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private MyAdapter myAdapter;
    /**
     * Makes onStart load history only on the first start, not again each time the fragment returns
     * to the foreground.
     */
    private boolean isLoadMessage;
    /**
     * True after the user drags the list in live mode; while set, new messages don't auto-scroll
     * and the new-message image stays visible.
     */
    private boolean isManualScroll;
    /**
     * Backend page index starting at 1; page 1 is the only page that sets totalCount and may
     * trigger the NIM fallback.
     */
    private int pageNumber = 1;
    private WechatCourseModel model;
    /**
     * Total backend message count from page 1; paging stops once messageList.size() reaches it.
     */
    private int totalCount;
    /**
     * Refreshed on every onScrolled call and read when scrolling goes idle to decide whether to
     * fetch the next page.
     */
    private int lastVisibleItem;
    private Handler mainHandler;
    /**
     * True while a backend page request is in flight; every callback in pullMessage clears it, so
     * a failed request doesn't block later paging.
     */
    private boolean isPageLoading;

    /**
     * Stores account and roomId as arguments so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static ChatRoomFragment newInstance(String account, String roomId) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LiveRoomActivity) context;
        // Main-thread handler used by scrollPosition to delay the scroll.
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // notifyDataSetChanged checks for null before reading the activity's replay state.
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            account = getArguments().getString("account");
            roomId = getArguments().getString("roomId");
        }
        // A single model per fragment; pullMessage registers a fresh callback on it before each
        // request.
        model = new WechatCourseModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_room_layout, container, false);
        // Binds the recycler view and the new-message image declared with @BindView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Observers are registered after initView because incoming messages call
        // notifyDataSetChanged, which uses myAdapter and layoutManager.
        registerObservers(true);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Load-more is enabled here; the scroll listener later sets its state with
        // changeMoreStatus, 1 while a page loads and 2 when nothing is left.
        myAdapter = new MyAdapter(activity, messageList, R.layout.item_chat_room_layout, true);
        chatRoomRecyclerView.setLayoutManager(layoutManager);
        chatRoomRecyclerView.setAdapter(myAdapter);
        chatRoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Replay paging: when scrolling stops near the end, fetch the next page or mark
                // the list complete.
                if (activity.isReplay) {
                    int itemCount = myAdapter.getItemCount();
                    // Example: with 20 items and lastVisibleItem 18, 18 + 2 >= 20 passes; if 20
                    // messages are loaded and totalCount is 45, page 2 is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= itemCount && !isPageLoading) {
                        if (messageList.size() < totalCount) {
                            pageNumber++;
                            myAdapter.changeMoreStatus(1);
                            pullMessage();
                        } else {
                            myAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // A user drag in live mode pauses auto-scroll and shows the new-message image.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ChatRoomFragment.this.isManualScroll = true;
                        setChatMoreImgVisiable(isManualScroll);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!activity.isReplay) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Reaching the second-to-last position ends manual mode; with 30 items that is
                    // position 28, and the image is hidden again.
                    if (lastVisibleItem == layoutManager.getItemCount() - 2) {
                        ChatRoomFragment.this.isManualScroll = false;
                        setChatMoreImgVisiable(isManualScroll);
                    }
                } else {
                    // Replay mode only records the position here for the idle check above.
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Tapping the image clears manual mode first, so the notifyDataSetChanged call below scrolls
     * to the newest message.
     */
    @OnClick(R.id.chat_room_new_messsage_img)
    public void onViewClicked() {
        ChatRoomFragment.this.isManualScroll = false;
        setChatMoreImgVisiable(isManualScroll);
        notifyDataSetChanged();
    }

    private void setChatMoreImgVisiable(boolean visible) {
        chatRoomNewMesssageImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * The same flag registers and unregisters. The message observer depends on isReplay, so the
     * mode must be the same in onViewCreated and onDestroy for it to be removed. Replay gets no
     * live messages; only kick-out events are observed in both modes.
     */
    private void registerObservers(boolean register) {
        if (!activity.isReplay) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    /**
     * Shows a toast for the reason (room invalid, kicked by a manager, or anything else) and then
     * always leaves both the live room and the chat room.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            switch (chatRoomKickOutEvent.getReason()) {
                case CHAT_ROOM_INVALID:
                    ToastUtil.getInstance(activity).showToast(activity, "直播已结束");
                    break;
                case KICK_OUT_BY_MANAGER:
                    ToastUtil.getInstance(activity).showToast(activity, "您已被踢出直播间");
                    break;
                default:
                    ToastUtil.getInstance(activity).showToast(activity, "直播异常");
                    break;
            }
            activity.exitLiveRoomAndChatRoom();
        }
    };

    /**
     * Processes each delivered batch in order, acting on control messages and collecting
     * displayable ones into messageList, then refreshes once for the whole batch.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            for (ChatRoomMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.notification) {
                    // Every notification makes the activity recheck the room state, whatever its
                    // type.
                    activity.checkRoomState();
                    // Member-exit notifications are never displayed.
                    if (((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberExit) {
                        if (TextUtils.equals(activity.status, "2")) {
                            if (TextUtils.equals(message.getFromAccount(), activity.netEaseId)) {
                            }
                        }
                        continue;
                    } else if (((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberIn) {
                        // When the activity status is "2" and the arriving member's account is the
                        // activity's netEaseId, a start toast is shown; the notification itself
                        // still gets listed unless it is the viewer's own.
                        if (TextUtils.equals(activity.status, "2")) {
                            if (TextUtils.equals(message.getFromAccount(), activity.netEaseId)) {
                                ToastUtil.getInstance(activity).showToast(activity, "教师开讲了!");
                            }
                        }
                    }
                    // Own notifications are skipped; any other notification falls through the
                    // custom check below and is appended.
                    if (isMyMessage(message)) {
                        continue;
                    }
                }

                // Custom messages are never displayed. Attachment tag "1" removes the teacher, "0"
                // and "3" end the live, and "4" moves the activity's image to the page carried in
                // the message. Without an attachment, a remote-extension tag of "0" also ends the
                // live.
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    if (message.getAttachment() != null) {
                        CustomMessage customMessage = (CustomMessage) message.getAttachment();
                        if (TextUtils.equals(customMessage.getTag(), "1")) {
                            //踢出老师成员
                            activity.exitTeacherLiveRoom();
                        } else if (TextUtils.equals(customMessage.getTag(), "0")) {
                            //下播消息
                            ToastUtil.getInstance(activity).showToast(activity, "当前直播已结束");
                            activity.exitLiveRoomAndChatRoom();
                        } else if (TextUtils.equals(customMessage.getTag(), "3")) {
                            //下播消息
                            ToastUtil.getInstance(activity).showToast(activity, "当前直播已结束");
                            activity.exitLiveRoomAndChatRoom();
                        } else if (TextUtils.equals(customMessage.getTag(), "4")) {
                            //翻页
                            activity.setOperaImagePosition(customMessage.getCurrentPage());
                        }
                    } else if (message.getRemoteExtension() != null) {
                        if (TextUtils.equals(String.valueOf(message.getRemoteExtension().get("tag")), "0")) {
                            ToastUtil.getInstance(activity).showToast(activity, "当前直播已结束");
                            activity.exitLiveRoomAndChatRoom();
                        }
                    }
                    // After handling, the control message is deleted from the local NIM message
                    // history.
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    continue;
                }

                // Text and other non-custom messages go at the end, so the newest is last.
                messageList.add(message);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Public entry for adding a message built outside this fragment. It is appended like an
     * incoming one and, in live mode, scrolled to unless the user is scrolling manually.
     */
    public void addLocalMessageList(ChatRoomMessage message) {
        messageList.add(message);
        notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replay starts from backend history and live starts from NIM history; either runs only on
        // the first start.
        if (activity.isReplay) {
            if (!isLoadMessage) {
                isLoadMessage = true;
                pullMessage();
            }
        } else {
            if (!isLoadMessage) {
                isLoadMessage = true;
                pullNimMessage();
            }
        }
    }

    /**
     * Registers the result handler, then requests the current pageNumber from the backend. Results
     * are converted into NIM text messages so the adapter can render backend history the same way
     * as live messages.
     */
    private void pullMessage() {
        model.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<HistoryChatRoomMessage>() {
            @Override
            public void onSuccess(HistoryChatRoomMessage result) {
                isPageLoading = false;
                if (result != null) {
                    if (pageNumber == 1) {
                        // Integer.parseInt throws NumberFormatException if the count or page
                        // strings are not numeric.
                        totalCount = Integer.parseInt(result.getTotalCount());
                        // Zero backend pages on the first page switches to NIM history; those
                        // messages are inserted at the top of the list.
                        if (Integer.parseInt(result.getTotalPage()) == 0) {
                            pullNimMessage();
                        }
                    }
                    if (result.getMsgList() != null && result.getMsgList().size() > 0) {
                        for (HistoryChatRoomMessage.RoomMessage roomMessage : result.getMsgList()) {
                            // Only type "0" rows are converted. Sender, admin flag, avatar and
                            // username are copied into the remote extension under the keys
                            // MyAdapter reads. isAdmin is stored as the string "true" or "false"
                            // to match the adapter's string comparison.
                            if (TextUtils.equals(roomMessage.getType(), "0")) {
                                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomMessage.getRoomid(), roomMessage.getBody().getMsg());
                                message.setFromAccount(roomMessage.getFrom());
                                Map<String, Object> map = new HashMap<>();
                                map.put("isAdmin", String.valueOf(roomMessage.getExt().isAdmin()));
                                map.put("avtar", roomMessage.getExt().getAvtar());
                                map.put("username", roomMessage.getExt().getUsername());
                                message.setRemoteExtension(map);
                                // Each page is appended after the previous ones, in the order the
                                // backend returns them.
                                messageList.add(message);
                            }
                        }
                        notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                isPageLoading = false;
                showToast("请检查网络...");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                isPageLoading = false;
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                isPageLoading = false;

            }
        });

        // The request names the backend function and sends roomId and the page number as strings.
        HashMap map = new HashMap<>();
        map.put("function", "plGetWxClassMsg");
        map.put("roomId", roomId);
        map.put("pageNumber", pageNumber + "");
        // Set just before the request; the scroll listener won't start another page until a
        // callback clears it.
        isPageLoading = true;
        model.getChatRoomHistoryMessage(map);
    }

    /**
     * Fetches up to 100 NIM messages older than the current time. It filters them like the live
     * observer but without side effects, and places them ahead of everything already in
     * messageList.
     */
    private void pullNimMessage() {
        long time = System.currentTimeMillis();
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistory(roomId, time, 100)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> param) {
                        if (param == null || param.isEmpty()) {
                            return;
                        }
                        List<ChatRoomMessage> history = new ArrayList<>();
                        for (ChatRoomMessage message : param) {
                            // Member-exit and own notifications are dropped. Member-in is kept
                            // only in live mode, and any other notification type is dropped
                            // because nothing adds it.
                            if (message.getMsgType() == MsgTypeEnum.notification) {
                                if (((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberExit) {
                                    continue;
                                }
                                if (isMyMessage(message)) {
                                    continue;
                                }
                                if (((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberIn) {
                                    if (!activity.isReplay) {
                                        history.add(message);
                                    }
                                }
                            } else if (message.getMsgType() != MsgTypeEnum.custom) {
                                history.add(message);
                            }
                        }
                        // The batch order is flipped and then inserted at index 0: returned [c, b,
                        // a] becomes [a, b, c] ahead of messages already received.
                        Collections.reverse(history);
                        messageList.addAll(0, history);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }


    /**
     * Single refresh point for all list changes. It auto-scrolls only when attached, in live mode,
     * and when the user is not scrolling manually.
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        if (activity != null) {
            if (!activity.isReplay) {
                if (!isManualScroll) {
                    scrollPosition();
                }
            }
        }
    }

    /**
     * findLastVisibleItemPosition returns -1 when no row is shown, which also passes this check.
     * The 10 ms delay runs the scroll on a later main-thread pass, after notifyDataSetChanged has
     * returned.
     */
    private void scrollPosition() {
        if (layoutManager.findLastVisibleItemPosition() <= myAdapter.getItemCount()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatRoomRecyclerView.smoothScrollToPosition(myAdapter.getItemCount());
                }
            }, 10);
        }
    }

    /**
     * The view's parent must be a LinearLayout, or the cast throws ClassCastException. The gravity
     * is written into the existing params object.
     */
    protected final void setGravity(View view, int gravity) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.gravity = gravity;
    }

    /**
     * Binds each message into the shared item layout. Others' messages use the left avatar, the
     * default bubble and black text; own messages use the right avatar, the orange bubble and
     * white text.
     */
    private class MyAdapter extends CommonRecyclerAdapter<ChatRoomMessage> {

        public MyAdapter(Context context, List<ChatRoomMessage> datas, int layoutId, boolean isOpenLoadMore) {
            super(context, datas, layoutId, isOpenLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, ChatRoomMessage t, int position) {
            // Reads the row from messageList by position; it is the same list the adapter was
            // built with, so this matches t.
            final ChatRoomMessage message = messageList.get(position);
            // Visibility is reset on every bind because holders are recycled, and the branches
            // below only override part of it.
            holder.setVisibility(R.id.message_item_time, View.GONE);
            holder.setVisibility(R.id.message_item_nickname, View.VISIBLE);
            holder.setVisibility(R.id.message_student_item_content_fl, View.VISIBLE);
            holder.setVisibility(R.id.message_teacher_item_content_fl, View.GONE);
            if (!isMyMessage(message)) {
                holder.getView(R.id.message_student_item_content_fl).setBackgroundResource(R.drawable.ic_on_live_message);
                holder.setVisibility(R.id.message_item_portrait_right, View.GONE);
                ((TextView) holder.getView(R.id.message_student_item_content)).setTextColor(getResources().getColor(R.color.black));
                // Only member-in notifications get custom text and no nickname or avatar. An
                // "isAdmin" extension of "true" shows the fixed official text; otherwise the "ext"
                // value is inserted into a welcome line. Other notification types keep the
                // defaults set above.
                if (message.getMsgType() == MsgTypeEnum.notification) {
                    if (((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomMemberIn) {
                        holder.setVisibility(R.id.message_item_nickname, View.GONE);
                        if (TextUtils.equals(String.valueOf(((ChatRoomNotificationAttachment) message.getAttachment()).getExtension().get("isAdmin")), "true")) {
                            holder.setText(R.id.message_student_item_content, "星河官方来到直播间");
                        } else {
                            holder.setText(R.id.message_student_item_content, "欢迎" + ((ChatRoomNotificationAttachment) message.getAttachment()).getExtension().get("ext") + "来到直播间");
                        }
                        holder.setVisibility(R.id.message_item_portrait_left, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.message_item_nickname, View.VISIBLE);
                    holder.setVisibility(R.id.message_item_portrait_left, View.VISIBLE);
                    // Messages without a remote extension, such as plain NIM history, use the
                    // default head and a display name looked up from the session and sender.
                    // Backend-built messages carry the extension.
                    if (message.getRemoteExtension() == null) {
                        ((ImageView) holder.getView(R.id.message_item_portrait_left)).setImageResource(R.drawable.ic_head);
                        holder.setText(R.id.message_item_nickname, TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
                    } else {
                        // Admin senders get the admin logo and a fixed official name; others load
                        // the "avtar" URL with Glide, with the default head as placeholder, and
                        // show "username".
                        if (TextUtils.equals(String.valueOf(message.getRemoteExtension().get("isAdmin")), "true")) {
                            ((ImageView) holder.getView(R.id.message_item_portrait_left)).setImageResource(R.drawable.ic_live_admin_logo);
                            holder.setText(R.id.message_item_nickname, "星河官方");
                        } else {
                            Glide.with(activity).asBitmap()
                                    .load(message.getRemoteExtension().get("avtar"))
                                    .apply(new RequestOptions().placeholder(R.drawable.ic_head))
                                    .into(((ImageView) holder.getView(R.id.message_item_portrait_left)));
                            holder.setText(R.id.message_item_nickname, String.valueOf(message.getRemoteExtension().get("username")));
                        }
                    }
                    holder.setText(R.id.message_student_item_content, message.getContent());
                    // For role "1" in live mode, tapping a sender's avatar fills the activity's
                    // input box with a reply prefix followed by that sender's username.
                    if (TextUtils.equals(activity.role, "1") && !activity.isReplay) {
                        holder.setOnClickListener(R.id.message_item_portrait_left, new CommonItemHolder.ClickListener() {
                            @Override
                            public void clickListener(View v) {
                                if (message.getRemoteExtension() != null) {
                                    activity.editTextMessage.setText("回复" + String.valueOf(message.getRemoteExtension().get("username") + ":"));
                                }
                            }
                        });
                    }
                }
                setGravity(holder.getView(R.id.message_item_nickname), Gravity.NO_GRAVITY);
            } else {
                holder.getView(R.id.message_student_item_content_fl).setBackgroundResource(R.drawable.ic_on_live_message_orange);
                holder.setVisibility(R.id.message_item_portrait_left, View.GONE);
                holder.setVisibility(R.id.message_item_portrait_right, View.VISIBLE);
                if (message.getRemoteExtension() == null) {
                    ((ImageView) holder.getView(R.id.message_item_portrait_right)).setImageResource(R.drawable.ic_head);
                    holder.setText(R.id.message_item_nickname, TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
                } else {
                    // For the viewer's own messages with an extension, role "1" shows the admin
                    // logo and a fixed official name, and any other role shows their own avatar
                    // and username.
                    if (TextUtils.equals(activity.role, "1")) {
                        ((ImageView) holder.getView(R.id.message_item_portrait_right)).setImageResource(R.drawable.ic_live_admin_logo);
                        holder.setText(R.id.message_item_nickname, "星河音乐官方");
                    } else {
                        Glide.with(activity).asBitmap()
                                .load(message.getRemoteExtension().get("avtar"))
                                .apply(new RequestOptions().placeholder(R.drawable.ic_head))
                                .into(((ImageView) holder.getView(R.id.message_item_portrait_right)));
                        holder.setText(R.id.message_item_nickname, String.valueOf(message.getRemoteExtension().get("username")));
                    }
                }
                setGravity(holder.getView(R.id.message_item_nickname), Gravity.NO_GRAVITY);
                ((TextView) holder.getView(R.id.message_student_item_content)).setTextColor(getResources().getColor(R.color.white));
                holder.setText(R.id.message_student_item_content, message.getContent());
            }
        }
    }

    /**
     * A message with no sender account never counts as the viewer's own.
     */
    public boolean isMyMessage(ChatRoomMessage message) {
        return message.getFromAccount() != null && message.getFromAccount().equals(account);
    }


    @Override
    public void onDestroyView() {
        // Drops the ButterKnife bindings when the view goes away; the fragment instance and
        // messageList remain.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observers registered in onViewCreated, using the activity's current
        // replay flag to choose which ones.
        registerObservers(false);
    }

    /**
     * Leaves the NIM chat room for roomId; observer unregistration happens separately in
     * onDestroy.
     */
    public void onBackPressed() {
        //退出聊天室
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }
}
