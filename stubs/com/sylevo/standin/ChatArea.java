// The project's stand-in for the company's server (not the company's code): chat and video lessons.
package com.sylevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Functions of the chat screens and the video lessons: the IM names and pictures of teachers
 * ("chatTeachers"), deleting a chat message on the IM server, the server clock, the state of a
 * 1-to-1 lesson or a small-group class, the people of a class and the entry log. The lessons
 * ("chatLessons") carry the row fields the app reads, "startsInMinutes" (counted from the first
 * time they are asked for) and "minutes"; a 1-to-1 lesson names its student by "userId", a class
 * (with "cid") its students by phone ("students"). Those not ended are the student's "待上课" list.
 */
final class ChatArea {
    private static final String NO_LESSON = "4004";
    private static final String NOT_YOURS = "4005";
    private static final int PAGE_SIZE = 10;
    private static final long MINUTE = 60 * 1000L;

    private ChatArea() {
    }

    static void register(StandInServer server) {
        server.on("plGetImUserInfo", StandInServer.Need.USER, ChatArea::imUserInfo);
        server.on("plRecallMessage", StandInServer.Need.USER, ChatArea::recallMessage);
        server.on("plGetServerTimer", StandInServer.Need.NONE, ChatArea::serverTimer);
        server.on("PlGetStudentAllClassesByV2", StandInServer.Need.USER, ChatArea::studentClasses);
        server.on("plGetVideoInfo", StandInServer.Need.USER, ChatArea::videoInfo);
        server.on("plGetVideoInfoByLittleClass", StandInServer.Need.USER, ChatArea::classVideoInfo);
        server.on("PlGetValueByType", StandInServer.Need.USER, ChatArea::classUsers);
        server.on("plSaveUserLogo", StandInServer.Need.USER, ChatArea::saveUserLogo);
    }

    /** The teachers named in imIds (a comma list), in that order; unknown ids are left out. */
    private static JsonObject imUserInfo(Request r) {
        JsonArray list = new JsonArray();
        for (String imId : r.param("imIds").split(",")) {
            JsonObject teacher = teacher(r.store, imId.trim());
            if (teacher != null) {
                JsonObject item = teacher.deepCopy();
                item.addProperty("url", r.store.mediaUrl(teacher.get("url").getAsString()));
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

    private static JsonObject serverTimer(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("timer", System.currentTimeMillis());
        return Reply.ok(data);
    }

    /**
     * The user's lessons and classes that have not ended (classType 1), on the day searchDate when
     * given, page by page, earliest first; the other lists hold none of these lessons.
     */
    private static JsonObject studentClasses(Request r) {
        long now = System.currentTimeMillis();
        String day = r.param("searchDate");
        List<JsonObject> lessons = new ArrayList<>();
        if ("1".equals(r.param("classType"))) {
            for (JsonElement element : list(r.store, "chatLessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (isStudent(lesson, r) && status(lesson, now) != 3
                        && (day.isEmpty() || day.equals(format("yyyy-MM-dd", start(lesson))))) {
                    lessons.add(lesson);
                }
            }
        }
        lessons.sort(Comparator.comparingLong(ChatArea::start));
        JsonArray rows = new JsonArray();
        for (JsonObject lesson : lessons) {
            rows.add(row(r.store, lesson, now));
        }
        int page = r.param("currentPage").isEmpty() ? 1 : Integer.parseInt(r.param("currentPage"));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            pageRows.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.addProperty("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("studentAllClasses", pageRows);
        return Reply.ok(data);
    }

    /** The state of a 1-to-1 lesson: 1 not started, 2 going on, 3 ended; seconds left. */
    private static JsonObject videoInfo(Request r) {
        JsonObject lesson = lesson(r, "orderDetailId", r.param("orderDetailId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", status(lesson, now));
        data.addProperty("leftTime", Math.max(0, (end(lesson) - now) / 1000));
        data.addProperty("nextStatus", 0);
        data.addProperty("nextOrderDetailId", "");
        return Reply.ok(data);
    }

    private static JsonObject classVideoInfo(Request r) {
        JsonObject lesson = lesson(r, "cid", r.param("cId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", status(lesson, now));
        data.addProperty("leftTime", Math.max(0, (end(lesson) - now) / 1000));
        return Reply.ok(data);
    }

    /** The teacher and the students of a class. */
    private static JsonObject classUsers(Request r) {
        JsonObject lesson = lesson(r, "cid", r.param("cId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        JsonArray students = new JsonArray();
        for (JsonElement phone : lesson.getAsJsonArray("students")) {
            Store.User user = r.store.user(phone.getAsString());
            JsonObject student = new JsonObject();
            student.addProperty("nickName", user.nickName);
            student.addProperty("userName", user.userName);
            student.addProperty("imId", user.imId);
            students.add(student);
        }
        JsonObject data = new JsonObject();
        data.add("teacherImId", lesson.get("teacherImId"));
        data.add("teacherNickName", lesson.get("teacherName"));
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

    /** A row of the lesson list, in the fields the list reads; cid "-100" marks a 1-to-1 lesson. */
    private static JsonObject row(Store store, JsonObject lesson, long now) {
        boolean single = !lesson.has("cid");
        JsonObject row = new JsonObject();
        for (String key : new String[] {"orderId", "orderDetailId", "classId", "classNum", "classSort", "mainTitle"}) {
            row.addProperty(key, lesson.has(key) ? lesson.get(key).getAsString() : "");
        }
        for (String key : new String[] {"teacherId", "teacherName", "teacherTel", "teacherImId", "courseName"}) {
            row.add(key, lesson.get(key));
        }
        long start = start(lesson);
        row.addProperty("cid", single ? "-100" : lesson.get("cid").getAsString());
        row.addProperty("classType", single ? "" : "1");
        row.addProperty("classState", status(lesson, now) == 1 ? "0" : "1");
        row.addProperty("classEnd", "0");
        row.addProperty("classStartTime", format("yyyy-MM-dd HH:mm", start));
        row.addProperty("courseDate", format("yyyy-MM-dd", start));
        row.addProperty("startTime", format("HH:mm", start));
        row.addProperty("endTime", format("HH:mm", end(lesson)));
        row.addProperty("iconUrl", store.mediaUrl(lesson.get("iconUrl").getAsString()));
        row.addProperty("isComment", 0);
        row.addProperty("isCommentTea", 0);
        row.addProperty("videoCount", "0");
        row.addProperty("videoBackPlayStatus", "0");
        row.add("videoBackPlayList", new JsonArray());
        return row;
    }

    private static JsonObject teacher(Store store, String imId) {
        for (JsonElement element : store.seed.getAsJsonArray("chatTeachers")) {
            if (element.getAsJsonObject().get("imId").getAsString().equals(imId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's lesson whose key has that value, or null. */
    private static JsonObject lesson(Request r, String key, String value) {
        for (JsonElement element : list(r.store, "chatLessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.has(key) && lesson.get(key).getAsString().equals(value) && isStudent(lesson, r)) {
                return lesson;
            }
        }
        return null;
    }

    private static boolean isStudent(JsonObject lesson, Request r) {
        if (lesson.has("userId")) {
            return lesson.get("userId").getAsString().equals(r.session.user.userId);
        }
        for (JsonElement phone : lesson.getAsJsonArray("students")) {
            if (phone.getAsString().equals(r.session.user.mobilePhone)) {
                return true;
            }
        }
        return false;
    }

    /** 1 before the start, 2 while it goes on, 3 after the end. */
    private static int status(JsonObject lesson, long now) {
        return now < start(lesson) ? 1 : now < end(lesson) ? 2 : 3;
    }

    /** The start in epoch ms, fixed the first time it is asked for from "startsInMinutes". */
    private static long start(JsonObject lesson) {
        if (!lesson.has("start")) {
            lesson.addProperty("start", System.currentTimeMillis()
                    + lesson.get("startsInMinutes").getAsLong() * MINUTE);
        }
        return lesson.get("start").getAsLong();
    }

    private static long end(JsonObject lesson) {
        return start(lesson) + lesson.get("minutes").getAsLong() * MINUTE;
    }

    /** A list of the seed, made empty the first time when the seed has none. */
    private static JsonArray list(Store store, String key) {
        if (!store.seed.has(key)) {
            store.seed.add(key, new JsonArray());
        }
        return store.seed.getAsJsonArray(key);
    }

    /** A time in the app's zone (China). */
    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date(millis));
    }
}
