/*
 * Loads a chat room's members through the NIM ChatRoomService and keeps only the administrators in
 * the static chatRoomMemberList. getChatRoomMember starts an asynchronous fetch and returns at
 * once. The list is filled later by one of the three callbacks, so code reading it right after the
 * call may see an older list.
 */
package com.netease.nim.uikit.business.chatroom.memberutil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class MemberList {

    /**
     * Stays null until the first fetch completes; each success replaces it with a new list, and
     * a failure replaces it with an empty one.
     */
    public static List<ChatRoomMember> chatRoomMemberList;

    public static void getChatRoomMember(String roomId) {

        ChatRoomService roomService = NIMClient.getService(ChatRoomService.class);


        // Requests a single page with the arguments 0 and 100, so only members within that page
        // can end up in the list.
        roomService.fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, 100).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                // A new list is built on each success, so admins from an earlier fetch never carry
                // over; a null or empty result leaves it empty.
                chatRoomMemberList = new ArrayList<>();
                if (param != null)
                    if (param.size() > 0)
                        for (ChatRoomMember chatRoomMember : param) {
                            if (chatRoomMember.getMemberType() == MemberType.ADMIN) {
                                chatRoomMemberList.add(chatRoomMember);
                            }
                        }
            }

            @Override
            public void onFailed(int code) {
                chatRoomMemberList = new ArrayList<>();
                return;
            }

            @Override
            public void onException(Throwable exception) {
                chatRoomMemberList = new ArrayList<>();
                return;
            }
        });
    }

}
