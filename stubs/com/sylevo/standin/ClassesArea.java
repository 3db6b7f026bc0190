// The project's stand-in for the company's server (not the company's code): the schedule tab.
package com.sylevo.standin;

import static com.sylevo.standin.Store.format;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Functions of the schedule tab: the server clock, the student's lessons by state and day, the
 * calendar of lesson days, cancelling, rating a lesson, the teacher's report and the replays with
 * their play counts. The lessons are the store's: a one-to-one lesson names its student, order,
 * teacher, course, start and length, and may carry "cancelled", "isComment", "videos" (channel
 * ids of the replays), "report" (the teacher's report, if written) and "ownedId" (the card it was
 * paid from); its row takes the teacher's name, phone, IM id and picture from the teachers. A
 * lesson is upcoming until it ends, then to rate (1 待上课, 2 待评价) until the student rates it;
 * every ended lesson is finished (3 已结课); a cancelled one is 4 已取消. A class lesson (with
 * "cid") is listed while it is upcoming or going on, and as finished once it has ended.
 * "classCancelsThisWeek" holds earlier cancellations of lessons not in the list; a cancel gives
 * its lesson back to the card it was paid from.
 */
final class ClassesArea {
    private static final String CANCEL_LIMIT = "4001";
    private static final String NO_LESSON = "4002";
    private static final String NOT_CANCELLABLE = "4003";
    private static final String TOO_LATE = "4033";
    private static final String NOT_ENDED = "4203";
    private static final String RATED = "4204";
    private static final String BAD_SCORE = "4205";
    private static final String BAD_COMMENT = "4206";
    private static final String NO_REPORT = "4301";
    private static final String NO_VIDEO = "4302";
    private static final int PAGE_SIZE = 10;
    private static final int WEEKLY_CANCELS = 4;
    private static final long MINUTE = Store.MINUTE;
    private static final long CANCEL_BEFORE = 4 * 60 * MINUTE;
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08");

    private ClassesArea() {
    }

    static void register(StandInServer server) {
        server.on("plGetServerTimer", StandInServer.Need.NONE, ClassesArea::serverTime);
        server.on("PlGetStudentAllClassesByV2", StandInServer.Need.USER, ClassesArea::classes);
        server.on("plGetCtCalendar", StandInServer.Need.USER, ClassesArea::calendar);
        server.on("plAbolishCourse", StandInServer.Need.USER, ClassesArea::cancel);
        server.on("plOrderComment", StandInServer.Need.USER, ClassesArea::rate);
        server.on("plGetCourseCommentNew", StandInServer.Need.USER, ClassesArea::report);
        server.on("PlGetVideoList", StandInServer.Need.USER, ClassesArea::videos);
        server.on("PlStatisCourseVideoPlayNum", StandInServer.Need.USER, ClassesArea::countPlay);
    }

    private static JsonObject serverTime(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("timer", System.currentTimeMillis());
        return Reply.ok(data);
    }

    /** One page of the user's lessons of a classType, on one day when searchDate is given. */
    private static JsonObject classes(Request r) {
        String type = r.param("classType");
        String day = r.param("searchDate");
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            boolean cancelled = Store.cancelled(lesson);
            boolean ended = r.store.end(lesson) <= now;
            boolean single = !lesson.has("cid");
            boolean wanted = type.equals("1") ? !cancelled && !ended
                    : type.equals("2") ? single && !cancelled && ended && !rated(lesson)
                    : type.equals("3") ? !cancelled && ended
                    : type.equals("4") && cancelled;
            if (wanted && (day.isEmpty() || day.equals(format("yyyy-MM-dd", r.store.start(lesson))))) {
                found.add(lesson);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(r.store::start);
        found.sort(type.equals("1") ? byStart : byStart.reversed());
        int page = Math.max(1, number(r.param("currentPage"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            rows.add(row(r.store, found.get(i), now));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add("studentAllClasses", rows);
        return Reply.ok(data);
    }

    /** The days from firstDate on, maxDays of them, that hold lessons of the user, with their count. */
    private static JsonObject calendar(Request r) {
        Calendar day = Calendar.getInstance(CHINA, Locale.CHINA);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setTimeZone(CHINA);
            format.setLenient(false);
            day.setTime(format.parse(r.param("firstDate")));
        } catch (ParseException e) {
            return Reply.fail(Reply.BAD_REQUEST, "日期格式不正确");
        }
        boolean withLessons = "true".equals(r.param("isObtainCi"));
        JsonArray days = new JsonArray();
        for (int i = number(r.param("maxDays"), 0); i > 0; i--) {
            long from = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : r.store.lessons(r.session.user)) {
                long start = r.store.start(lesson);
                if (start >= from && start < day.getTimeInMillis()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("orderDetailId", Store.text(lesson, "orderDetailId"));
                    item.addProperty("teacherName", Store.text(teacher(r.store, lesson), "teacherName"));
                    item.addProperty("courseName", Store.text(lesson, "courseName"));
                    item.addProperty("startTime", format("HH:mm", start));
                    item.addProperty("endTime", format("HH:mm", r.store.end(lesson)));
                    lessons.add(item);
                }
            }
            if (lessons.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("cn", lessons.size());
                entry.addProperty("date", from);
                entry.add("ci", withLessons ? lessons : new JsonArray());
                days.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("courseList", days);
        return Reply.ok(data);
    }

    /**
     * Cancels the lessons of oddIds: each must be the user's, not yet begun and at least 4 hours
     * away, and the week's cancels may not pass four. Each gives its lesson back to its card.
     */
    private static JsonObject cancel(Request r) {
        String userId = r.session.user.userId;
        long now = System.currentTimeMillis();
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : r.param("oddIds").split(",")) {
            JsonObject lesson = lesson(r, id.trim());
            if (lesson == null) {
                return Reply.fail(NO_LESSON, "课程不存在");
            }
            if (Store.cancelled(lesson) || r.store.start(lesson) <= now) {
                return Reply.fail(NOT_CANCELLABLE, "课程已开始或已取消");
            }
            if (r.store.start(lesson) - now < CANCEL_BEFORE) {
                return Reply.fail(TOO_LATE, "开课前4小时内无法取消课程");
            }
            chosen.add(lesson);
        }
        JsonElement earlier = r.store.seed.getAsJsonObject("classCancelsThisWeek").get(userId);
        int cancels = earlier == null ? 0 : earlier.getAsInt();
        String week = monday(now);
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            if (lesson.has("cancelledAt") && week.equals(monday(lesson.get("cancelledAt").getAsLong()))) {
                cancels++;
            }
        }
        if (cancels + chosen.size() > WEEKLY_CANCELS) {
            return Reply.fail(CANCEL_LIMIT, "本周取消课程次数已达上限");
        }
        for (JsonObject lesson : chosen) {
            lesson.addProperty("cancelled", true);
            lesson.addProperty("cancelledAt", now);
            JsonObject card = r.store.find("cards", "id", Store.text(lesson, "ownedId"));
            if (card != null) {
                card.addProperty("left", card.get("left").getAsInt() + 1);
            }
        }
        return Reply.ok(new JsonObject());
    }

    /** The student's rating of an ended lesson: four scores of 1 to 5 stars and 10 to 100 words. */
    private static JsonObject rate(Request r) {
        JsonObject lesson = lesson(r, r.param("orderDetailId"));
        if (lesson == null || !Store.text(lesson, "orderId").equals(r.param("orderId"))
                || !Store.text(lesson, "teacherId").equals(r.param("teacherId"))) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        if (Store.cancelled(lesson) || r.store.end(lesson) > System.currentTimeMillis()) {
            return Reply.fail(NOT_ENDED, "课程结束后才能评价");
        }
        if (rated(lesson)) {
            return Reply.fail(RATED, "该课程已评价");
        }
        JsonObject comment = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            int score = number(r.param("score" + i), 0);
            if (score < 1 || score > 5) {
                return Reply.fail(BAD_SCORE, "请为每一项打1到5星");
            }
            comment.addProperty("score" + i, score);
        }
        String content = r.param("commentContent");
        int words = content.replace(" ", "").length();
        if (words < 10 || words > 100) {
            return Reply.fail(BAD_COMMENT, "评价内容需为10到100字");
        }
        comment.addProperty("commentContent", content);
        lesson.add("studentComment", comment);
        lesson.addProperty("isComment", 1);
        return Reply.ok(new JsonObject());
    }

    /** The teacher's report on a lesson, by its orderDetailId or, for a class lesson, its commentId. */
    private static JsonObject report(Request r) {
        JsonObject report = null;
        JsonObject of = null;
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            JsonObject written = lesson.getAsJsonObject("report");
            if (written != null && (Store.text(lesson, "orderDetailId").equals(r.param("orderDetailId"))
                    || written.get("commentId").getAsString().equals(r.param("commentId")))) {
                report = written;
                of = lesson;
            }
        }
        if (report == null) {
            return Reply.fail(NO_REPORT, "老师还没有写课后报告");
        }
        JsonObject data = report.deepCopy();
        data.remove("images");
        data.remove("speech");
        data.remove("share");
        JsonObject teacher = teacher(r.store, of);
        data.addProperty("teacherName", Store.text(teacher, "teacherName"));
        data.addProperty("iconUrl", r.store.mediaUrl(Store.text(teacher, "iconUrl")));
        data.addProperty("courseDate", r.store.start(of));
        data.addProperty("startTime", format("HH:mm", r.store.start(of)));
        data.addProperty("endTime", format("HH:mm", r.store.end(of)));
        data.addProperty("commentTime", format("yyyy-MM-dd HH:mm", r.store.end(of) + 60 * MINUTE));
        JsonArray images = new JsonArray();
        for (JsonElement element : report.getAsJsonArray("images")) {
            String[] image = element.getAsString().split("\\|");
            JsonObject item = new JsonObject();
            item.addProperty("commtntUrl", r.store.mediaUrl(image[0]));
            item.addProperty("commentSort", image[1]);
            images.add(item);
        }
        data.add("imgList", images);
        data.addProperty("speechEvaluation", r.store.baseUrl + "media/" + report.get("speech").getAsString());
        data.addProperty("shareImgUrl", r.store.mediaUrl(report.get("share").getAsString()));
        return Reply.ok(data);
    }

    private static JsonObject videos(Request r) {
        JsonObject lesson = lesson(r, r.param("orderDetailId"));
        if (lesson == null) {
            return Reply.fail(NO_LESSON, "课程不存在");
        }
        JsonObject data = new JsonObject();
        data.add("videoBackPlayList", videoList(r.store, lesson));
        return Reply.ok(data);
    }

    /** Counts one play of a replay (type 1 streamed, 2 from the downloaded file). */
    private static JsonObject countPlay(Request r) {
        JsonObject lesson = lesson(r, r.param("orderDetailId"));
        String type = r.param("type");
        if (lesson == null || !videos(lesson).contains(new JsonPrimitive(r.param("channelId")))
                || !(type.equals("1") || type.equals("2"))) {
            return Reply.fail(NO_VIDEO, "视频不存在");
        }
        if (!lesson.has("plays")) {
            lesson.add("plays", new JsonObject());
        }
        JsonObject plays = lesson.getAsJsonObject("plays");
        String channel = r.param("channelId");
        plays.addProperty(channel, plays.has(channel) ? plays.get(channel).getAsInt() + 1 : 1);
        return Reply.ok(new JsonObject());
    }

    /** The user's one-to-one lesson with that orderDetailId, or null. */
    private static JsonObject lesson(Request r, String orderDetailId) {
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            if (!lesson.has("cid") && Store.text(lesson, "orderDetailId").equals(orderDetailId)) {
                return lesson;
            }
        }
        return null;
    }

    private static JsonObject teacher(Store store, JsonObject lesson) {
        return store.find("teachers", "teacherId", Store.text(lesson, "teacherId"));
    }

    private static boolean rated(JsonObject lesson) {
        return lesson.has("isComment") && lesson.get("isComment").getAsInt() > 0;
    }

    private static JsonArray videos(JsonObject lesson) {
        return lesson.has("videos") ? lesson.getAsJsonArray("videos") : new JsonArray();
    }

    /**
     * A lesson as a row of NewClass.studentAllClasses: cid "-100" marks a one-to-one lesson, a
     * class lesson carries its class's fields, classState "0" until it starts and classEnd "1"
     * once every lesson of its class has ended.
     */
    private static JsonObject row(Store store, JsonObject lesson, long now) {
        JsonObject teacher = teacher(store, lesson);
        JsonObject group = store.find("classes", "id", Store.text(lesson, "classId"));
        long start = store.start(lesson);
        JsonObject row = new JsonObject();
        for (String key : new String[] {"orderId", "orderDetailId", "teacherId", "courseName", "classId", "classSort"}) {
            row.addProperty(key, Store.text(lesson, key));
        }
        row.addProperty("teacherName", Store.text(teacher, "teacherName"));
        row.addProperty("teacherTel", Store.text(teacher, "userName"));
        row.addProperty("teacherImId", Store.text(teacher, "imId"));
        row.addProperty("iconUrl", store.mediaUrl(Store.text(teacher, "iconUrl")));
        row.addProperty("cid", group == null ? "-100" : Store.text(lesson, "cid"));
        if (group != null) {
            row.addProperty("classType", "1");
            row.addProperty("mainTitle", Store.text(group, "mainTitle"));
            row.addProperty("classNum", Store.text(group, "classNum"));
            row.addProperty("classState", now < start ? "0" : "1");
            row.addProperty("classEnd", classEnded(store, group, now) ? "1" : "0");
            row.addProperty("classStartTime", format("yyyy-MM-dd HH:mm", start));
        }
        row.addProperty("courseDate", format("yyyy-MM-dd", start));
        row.addProperty("startTime", format("HH:mm", start));
        row.addProperty("endTime", format("HH:mm", store.end(lesson)));
        row.addProperty("isComment", rated(lesson) ? 1 : 0);
        row.addProperty("isCommentTea", lesson.has("report") ? 1 : 0);
        JsonArray videos = videoList(store, lesson);
        row.addProperty("videoCount", String.valueOf(videos.size()));
        row.addProperty("videoBackPlayStatus", videos.size() > 0 ? "1" : "0");
        row.add("videoBackPlayList", videos);
        return row;
    }

    private static boolean classEnded(Store store, JsonObject group, long now) {
        for (JsonObject lesson : store.all("lessons", "classId", Store.text(group, "id"))) {
            if (store.end(lesson) > now) {
                return false;
            }
        }
        return true;
    }

    /** The replays of a lesson, served under /media/. */
    private static JsonArray videoList(Store store, JsonObject lesson) {
        JsonArray videos = new JsonArray();
        for (JsonElement channel : videos(lesson)) {
            JsonObject video = new JsonObject();
            video.addProperty("url", store.baseUrl + "media/replay-" + channel.getAsString() + ".mp4");
            video.addProperty("channelId", channel.getAsString());
            video.addProperty("isDown", false);
            videos.add(video);
        }
        return videos;
    }

    /** The Monday of a time's week, as "yyyy-MM-dd" in China's zone. */
    private static String monday(long millis) {
        Calendar day = Calendar.getInstance(CHINA, Locale.CHINA);
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.setTimeInMillis(millis);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return format("yyyy-MM-dd", day.getTimeInMillis());
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
