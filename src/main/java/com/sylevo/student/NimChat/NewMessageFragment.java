/*
 * Shows and sends the messages of one IM session. onViewCreated reads the session from the
 * arguments, wires the adapter and the send and more buttons, registers the two message observers
 * and loads the latest page. Sent messages and both observers go through addMessage, which redraws
 * a row already known by uuid or appends a new one. The host must call setContainerId before
 * adding the fragment, and may call initInputpanel only after the view exists, because it uses
 * actionsLayout and moreButton. onDestroyView unregisters the observers and releases the actions.
 */
package com.sylevo.student.NimChat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.NimChat.sessionList.MsgAdapterNew;
import com.sylevo.student.R;
import com.sylevo.student.operas.message.OperasAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one account (arguments "account" and "type"): its messages, oldest first,
 * with older ones fetched when the list is pulled past the top, and the input panel to send text.
 * Once the peer is known (initInputpanel) the panel also offers its actions, such as sending
 * score pages.
 */
public class NewMessageFragment extends Fragment {
    /**
     * Page size for each history query; pulling past the top asks for this many more, all older
     * than the first message shown.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;

    /** The course the conversation is about, as the server gives it with the peer's details. */
    public String courseId;

    /**
     * Id of the view the host puts this fragment into; NewBaseMessageActivity reads it, so it must
     * be set first.
     */
    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private RecyclerView messageListView;
    private EditText messageEditText;
    private ImageView moreButton;
    private LinearLayout actionsLayout;
    private MsgAdapterNew adapter;
    private final List<BaseAction> actions = new ArrayList<>();

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null here: the fragment has to be created with a Bundle
        // holding "account" and a SessionTypeEnum under "type".
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        messageListView = view.findViewById(R.id.message_list_view);
        messageEditText = view.findViewById(R.id.message_edit_text);
        moreButton = view.findViewById(R.id.message_more_button);
        actionsLayout = view.findViewById(R.id.message_actions_layout);
        TextView sendButton = view.findViewById(R.id.message_send_button);

        messageListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; loadMessages and addMessage both change adapter.getData() in
        // place.
        adapter = new MsgAdapterNew(messageListView, new ArrayList<IMMessage>());
        adapter.setEventListener(new MsgAdapterNew.ViewHolderEventListener() {
            @Override
            public void onFailedBtnClick(IMMessage message) {
                // A tap on a failed message's retry button sends the same IMMessage again as a
                // resend; the status observer then redraws its row.
                NIMClient.getService(MsgService.class).sendMessage(message, true);
            }
        });
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                List<IMMessage> data = adapter.getData();
                // The anchor is the time of the oldest message shown, at index 0 because the list
                // is oldest first; an empty list falls back to 0, which loads the latest page.
                loadMessages(data.isEmpty() ? 0 : data.get(0).getTime());
            }
        });
        messageListView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Observers are registered before the first load, so messages that arrive while it runs
        // are still added; onDestroyView undoes this with false.
        registerObservers(true);
        loadMessages(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Off screen: messages that come in count as unread again (the screen sets it on resume).
        NIMClient.getService(MsgService.class).setChattingAccount(null, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering needs the same observer instances that were registered, which the final
        // fields provide.
        registerObservers(false);
        for (BaseAction action : actions) {
            // Only OperasAction has a receiver to release; other actions need no cleanup here.
            if (action instanceof OperasAction) {
                ((OperasAction) action).unregistBroadReceiverAnddelete();
            }
        }
    }

    /**
     * Sets up the panel's actions for this conversation and shows the button that opens them.
     */
    public void initInputpanel() {
        // Clearing first keeps repeated calls from stacking duplicate actions and rows.
        actions.clear();
        actions.add(new OperasAction());
        actionsLayout.removeAllViews();
        // All actions share one Container built from this activity and session, so each acts on
        // this conversation.
        Container container = new Container(getActivity(), sessionId, sessionType);
        for (final BaseAction action : actions) {
            action.setContainer(container);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.nim_message_action_item, actionsLayout, false);
            ((ImageView) item.findViewById(R.id.message_action_icon)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.message_action_title)).setText(action.getTitleId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel is hidden before the action runs.
                    actionsLayout.setVisibility(View.GONE);
                    action.onClick();
                }
            });
            actionsLayout.addView(item);
        }
        moreButton.setVisibility(View.VISIBLE);
    }

    private void sendText() {
        String text = messageEditText.getText().toString();
        // Whitespace-only input is ignored, but the text is sent untrimmed, e.g. "  hi " goes out
        // with its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // resend false marks this as a new message. It is shown at once; when its status later
        // changes, the status observer finds the same uuid and redraws that row instead of adding
        // it twice.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageEditText.setText("");
        addMessage(message);
    }

    /**
     * Loads up to LOAD_MESSAGE_COUNT messages made before {@code time} (0: the latest ones) and
     * puts them above those shown.
     */
    private void loadMessages(final long time) {
        NIMClient.getService(MsgService.class).queryMessageList(sessionId, sessionType, time, LOAD_MESSAGE_COUNT)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // Skips the result if the adapter was never set up.
                        if (adapter == null) {
                            return;
                        }
                        adapter.fetchMoreComplete(messages);
                        // Only the first load (time 0) jumps to the newest message; older pages
                        // leave the scroll where the user pulled.
                        if (time == 0) {
                            scrollToBottom();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private boolean isMyMessage(IMMessage message) {
        // Both the session type and the account must match, so messages of other conversations are
        // ignored.
        return message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId);
    }

    /**
     * Shows a message of this conversation: redraws its row if it is on the list, else adds it at
     * the bottom.
     */
    private void addMessage(IMMessage message) {
        // Looking up by uuid keeps each message on one row: a status change or a repeated event
        // redraws it instead of adding a copy.
        int index = adapter.indexOf(message.getUuid());
        if (index >= 0) {
            adapter.notifyItemChanged(index);
            return;
        }
        adapter.getData().add(message);
        // New rows go at the end because the list is oldest first; with 20 rows shown the new one
        // is inserted at index 20.
        adapter.notifyItemInserted(adapter.getData().size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // An empty list is skipped, as its last position would be -1.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Kept in fields so registering and unregistering pass the very same instance.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (isMyMessage(message)) {
                    addMessage(message);
                }
            }
        }
    };

    /**
     * Status changes of messages come here; addMessage redraws the row, or appends it if not shown
     * yet.
     */
    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isMyMessage(message)) {
                addMessage(message);
            }
        }
    };

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
    }
}
