// The project's stand-in for the company's server (not the company's code): chat and video lessons.
package com.sylevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Functions of the chat screens and the video lessons: the IM names and pictures of the teachers,
 * deleting a chat message on the IM server, the state of a 1-to-1 lesson or of a class lesson, the
 * people of a class and the entry log. Teachers, lessons and classes are the store's.
 */
final class ChatArea {
    private static final String NO_LESSON = "4004";
    private static final String NOT_YOURS = "4005";

    private ChatArea() {
    }

    static void register(StandInServer server) {
        server.on("plGetImUserInfo", StandInServer.Need.USER, ChatArea::imUserInfo);
        server.on("plRecallMessage", StandInServer.Need.USER, ChatArea::recallMessage);
        server.on("plGetVideoInfo", StandInServer.Need.USER, ChatArea::videoInfo);
        server.on("plGetVideoInfoByLittleClass", StandInServer.Need.USER, ChatArea::classVideoInfo);
        server.on("PlGetValueByType", StandInServer.Need.USER, ChatArea::classUsers);
        server.on("plSaveUserLogo", StandInServer.Need.USER, ChatArea::saveUserLogo);
    }

    /** The teachers named in imIds (a comma list), in that order; unknown ids are left out. */
    private static JsonObject imUserInfo(Request r) {
        JsonArray list = new JsonArray();
        for (String imId : r.param("imIds").split(",")) {
            JsonObject teacher = r.store.find("teachers", "imId", imId.trim());
            if (teacher != null) {
                JsonObject item = new JsonObject();
                item.addProperty("imId", Store.text(teacher, "imId"));
                item.addProperty("name", Store.text(teacher, "teacherName"));
                item.addProperty("isAdmin", "0");
                item.addProperty("url", r.store.mediaUrl(Store.text(teacher, "iconUrl")));
                item.addProperty("courseId", Store.text(teacher, "courseId"));
                item.addProperty("userName", Store.text(teacher, "userName"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * Deletes a message on the IM server for both sides of a 1-to-1 conversation (type 7). The app
     * names the conversation by its peer ("to"), so the message is the user's own (from = user)
     * or the peer's (from = to); any other is refused. The deletion is kept in "chatRecalls".
     */
    private static JsonObject recallMessage(Request r) {
        String imId = r.session.user.imId;
        String from = r.param("from");
        String to = r.param("to");
        String msgId = r.param("deleteMsgid");
        if (!"7".equals(r.param("type")) || msgId.isEmpty() || "0".equals(msgId)) {
            return Reply.fail(Reply.BAD_REQUEST, "消息不存在");
        }
        if (to.isEmpty() || !from.equals(imId) && !from.equals(to)) {
            return Reply.fail(NOT_YOURS, "无法删除该消息");
        }
        JsonObject recall = new JsonObject();
        recall.addProperty("from", from);
        recall.addProperty("to", from.equals(imId) ? to : imId);
        recall.addProperty("deleteMsgid", msgId);
        list(r.store, "chatRecalls").add(recall);
        return Reply.ok(new JsonObject());
    }

    /** The state of a 1-to-1 lesson: 1 not started, 2 going on, 3 ended; seconds left. */
    private static JsonObject videoInfo(Request r) {
        JsonObject lesson = lesson(r, "orderDetailId", r.param("orderDetailId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", status(r.store, lesson, now));
        data.addProperty("leftTime", Math.max(0, (r.store.end(lesson) - now) / 1000));
        data.addProperty("nextStatus", 0);
        data.addProperty("nextOrderDetailId", "");
        return Reply.ok(data);
    }

    /** The state of a class lesson, as for a 1-to-1 one. */
    private static JsonObject classVideoInfo(Request r) {
        JsonObject lesson = lesson(r, "cid", r.param("cId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", status(r.store, lesson, now));
        data.addProperty("leftTime", Math.max(0, (r.store.end(lesson) - now) / 1000));
        return Reply.ok(data);
    }

    /** The teacher and the students of a class. */
    private static JsonObject classUsers(Request r) {
        JsonObject lesson = lesson(r, "cid", r.param("cId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        JsonArray students = new JsonArray();
        for (JsonElement id : r.store.find("classes", "id", Store.text(lesson, "classId")).getAsJsonArray("students")) {
            Store.User user = r.store.userById(id.getAsString());
            JsonObject student = new JsonObject();
            student.addProperty("nickName", user.nickName);
            student.addProperty("userName", user.userName);
            student.addProperty("imId", user.imId);
            students.add(student);
        }
        JsonObject teacher = r.store.find("teachers", "teacherId", Store.text(lesson, "teacherId"));
        JsonObject data = new JsonObject();
        data.addProperty("teacherImId", Store.text(teacher, "imId"));
        data.addProperty("teacherNickName", Store.text(teacher, "teacherName"));
        data.add("studentList", students);
        return Reply.ok(data);
    }

    /** Keeps one entry of the lesson-entry log ("chatUserLogs"). */
    private static JsonObject saveUserLogo(Request r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", r.session.user.userId);
        entry.addProperty("time", r.param("time"));
        entry.addProperty("timeType", r.param("timeType"));
        list(r.store, "chatUserLogs").add(entry);
        return Reply.ok(new JsonObject());
    }

    /** The user's lesson whose key has that value, or null. */
    private static JsonObject lesson(Request r, String key, String value) {
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            if (Store.text(lesson, key).equals(value)) {
                return lesson;
            }
        }
        return null;
    }

    /** 1 before the start, 2 while it goes on, 3 after the end. */
    private static int status(Store store, JsonObject lesson, long now) {
        return now < store.start(lesson) ? 1 : now < store.end(lesson) ? 2 : 3;
    }

    /** A list of the seed, made empty the first time when the seed has none. */
    private static JsonArray list(Store store, String key) {
        if (!store.seed.has(key)) {
            store.seed.add(key, new JsonArray());
        }
        return store.seed.getAsJsonArray(key);
    }
}
