/*
 * Response bean for a page of chat room history. It holds the total counts and a list of messages,
 * each with a body and sender extras. It has getters only, so its values come from deserialization
 * rather than from code here.
 */
package com.sylevo.student.onlive.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class HistoryChatRoomMessage extends BaseBean{


    /**
     * Both totals are kept as strings, so callers must parse them before doing any arithmetic.
     */
    private String totalCount;
    private String totalPage;
    private List<RoomMessage> msgList;
    public String getTotalPage() {
        return totalPage;
    }


    public String getTotalCount() {
        return totalCount;
    }

    public List<RoomMessage> getMsgList() {
        return msgList;
    }

    /**
     * Sender details attached to a message, including whether the sender is an admin.
     */
    public static class RoomMessageExt {
        private boolean isAdmin;
        private String avtar;
        private String username;

        public boolean isAdmin() {
            return isAdmin;
        }

        public String getAvtar() {
            return avtar;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class RoomMessageBody {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    /**
     * A single history entry; the text itself sits in body, and the sender details sit in ext.
     */
    public static class RoomMessage{
        private String msgid;
        private String from;
        private RoomMessageBody body;
        /**
         * Stored as a long timestamp; its unit is not fixed by this class.
         */
        private long sendtime;
        private String type;
        private String roomid;

        public String getMsgid() {
            return msgid;
        }

        public String getFrom() {
            return from;
        }

        public RoomMessageBody getBody() {
            return body;
        }

        public long getSendtime() {
            return sendtime;
        }

        public String getType() {
            return type;
        }

        public String getRoomid() {
            return roomid;
        }

        public RoomMessageExt getExt() {
            return ext;
        }

        /**
         * Declared after its getter; field order has no effect on access.
         */
        private RoomMessageExt ext;

    }
}
