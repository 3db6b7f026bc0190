// The project's stand-in for the company's server (not the company's code): teachers and booking.
package com.sylevo.standin;

import static com.sylevo.standin.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Functions of the teacher screens: profile, reviews, favourites, booking lessons with package
 * lessons, the free trial lesson ("freeTrial") and the classes. Teachers, lessons, classes and
 * cards are the store's: a booking adds lessons and takes them off the student's card. Lesson
 * periods are the app's fixed grid: batch 1 (25 minutes) ids 1-36 every half hour from 06:00,
 * batch 2 (50 minutes) ids 37-54 every hour from 06:00; on each of the coming seven days a teacher
 * offers the periods that start inside one of his free periods of that week day ("freePeriods":
 * "week|periodId" of "searchCoursePeriods", whose times of day count here). Favourites and trials
 * are kept here.
 */
final class TeacherArea {
    private static final String NO_TEACHER = "2012";
    private static final String SLOT_TAKEN = "4033";
    private static final String CONFLICT = "4034";
    private static final String NO_CARD = "22000";
    private static final String ALREADY_CLAIMED = "5001";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int PAGE = 10;

    /** One bookable period of a teacher on a date. */
    private static final class Slot {
        final JsonObject teacher;
        final LocalDate date;
        final int perId;
        final int start;
        final int end;

        Slot(JsonObject teacher, LocalDate date, int perId) {
            this.teacher = teacher;
            this.date = date;
            this.perId = perId;
            this.start = start(perId);
            this.end = start + (perId > 36 ? 50 : 25);
        }

        /** Minute of the day a period starts at. */
        static int start(int perId) {
            return perId > 36 ? 360 + 60 * (perId - 37) : 360 + 30 * (perId - 1);
        }

        String tcpId() {
            return text(teacher, "teacherId") + date.format(DAY_ID) + String.format("%02d", perId);
        }

        /** Epoch ms of a minute of the slot's day. */
        long at(int minute) {
            return date.atStartOfDay(ZONE).plusMinutes(minute).toInstant().toEpochMilli();
        }

        /** True when a lesson not cancelled overlaps the slot. */
        boolean overlaps(Store store, JsonObject lesson) {
            return !Store.cancelled(lesson) && store.start(lesson) < at(end) && at(start) < store.end(lesson);
        }
    }

    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** Trial lessons by user: "date:perId:courseId". */
    private final Map<String, String> trials = new HashMap<>();
    private int lastId = 69000;

    private TeacherArea() {
    }

    static void register(StandInServer server) {
        TeacherArea a = new TeacherArea();
        server.on("plGetTeacherDetail", StandInServer.Need.USER, a::detail);
        server.on("plGetComment", StandInServer.Need.USER, a::comments);
        server.on("plFocusTeacher", StandInServer.Need.USER, r -> a.focus(r, true));
        server.on("plCancelFocusTeacher", StandInServer.Need.USER, r -> a.focus(r, false));
        server.on("plGetFocusTeacherList", StandInServer.Need.USER, a::focusList);
        server.on("plGetUserCardInfo", StandInServer.Need.USER, a::cardInfo);
        server.on("plGetTeacherCourseByV3", StandInServer.Need.USER, a::teacherCourse);
        server.on("plGetDefaultCoursePeriodByV2", StandInServer.Need.NONE, TeacherArea::defaultPeriods);
        server.on("plPreBuyCourse", StandInServer.Need.USER, a::preBuy);
        server.on("plBuyCourseV2", StandInServer.Need.USER, a::buy);
        server.on("plGetFreeCourseTimeByV3", StandInServer.Need.USER, a::freeTimes);
        server.on("PlHaveFreeClass", StandInServer.Need.USER, a::bookTrial);
        server.on("plGetFirstCourseFree", StandInServer.Need.NONE, a::trialOffer);
        server.on("plGetFreeLittleClassState", StandInServer.Need.USER, r -> Reply.ok(littleClass(r, freeClass(r))));
        server.on("plGetLittleClassDetail", StandInServer.Need.USER, TeacherArea::littleClassDetail);
        server.on("plAcquireFreeLittleClass", StandInServer.Need.USER, TeacherArea::claim);
        server.on("plGetLittleClassList", StandInServer.Need.USER, TeacherArea::littleClassList);
        server.on("PlGetLittleClassDetailList", StandInServer.Need.USER, TeacherArea::lessons);
    }

    // ---- profile, reviews, favourites ----

    private JsonObject detail(Request r) {
        JsonObject t = teacher(r, "userName", r.param("userName"));
        if (t == null) {
            return Reply.fail(NO_TEACHER, "该教师不存在");
        }
        JsonObject teacher = new JsonObject();
        for (String key : new String[]{"teacherId", "userName", "teacherName", "introduction", "teachingAge",
                "graduateSchool", "experience", "isStar", "totalScore", "courseId", "teacherStatus"}) {
            teacher.addProperty(key, text(t, key));
        }
        teacher.addProperty("id", text(t, "teacherId"));
        teacher.addProperty("labels", t.get("labels").toString());
        teacher.addProperty("iconUrl", r.store.mediaUrl(text(t, "iconUrl")));
        teacher.addProperty("videoUrl", text(t, "videoUrl").isEmpty() ? "" : r.store.baseUrl + "media/" + text(t, "videoUrl") + ".mp4");
        teacher.addProperty("videoIcon", text(t, "videoIcon").isEmpty() ? "" : r.store.mediaUrl(text(t, "videoIcon")));
        JsonObject data = new JsonObject();
        data.addProperty("isFocus", favourites(r).contains(text(t, "teacherId")) ? "1" : "0");
        data.addProperty("teacherImId", text(t, "imId"));
        data.addProperty("teacherUrl", r.store.baseUrl + "teacher/" + text(t, "userName") + ".html");
        data.add("teacher", teacher);
        data.add("plTeacherPictureFigureList", pictures(r, array(t, "pictures")));
        data.add("plTeacherPictureCertificateList", pictures(r, array(t, "certificates")));
        data.add("plTeacherCourseList", new JsonArray());
        return Reply.ok(data);
    }

    private static JsonArray pictures(Request r, JsonArray names) {
        JsonArray out = new JsonArray();
        for (JsonElement name : names) {
            JsonObject picture = new JsonObject();
            picture.addProperty("picUrl", r.store.mediaUrl(name.getAsString()));
            out.add(picture);
        }
        return out;
    }

    /** The comments in startNum..endNum (1-based), with the four averages of all of them. */
    private JsonObject comments(Request r) {
        JsonObject t = teacher(r, "teacherId", r.param("teacherId"));
        JsonArray all = t == null ? new JsonArray() : array(t, "comments");
        JsonObject data = new JsonObject();
        String[] averages = {"avgASSK1", "avgWLXG1", "avgZYCD1", "avgNXYD1"};
        for (int i = 0; i < averages.length; i++) {
            double sum = 0;
            for (JsonElement c : all) {
                sum += c.getAsJsonObject().get("score" + (i + 1)).getAsInt();
            }
            data.addProperty(averages[i], String.format("%.1f", all.size() == 0 ? 0 : sum / all.size()));
        }
        JsonArray page = new JsonArray();
        int end = Math.min(all.size(), Integer.parseInt(r.param("endNum")));
        for (int i = Integer.parseInt(r.param("startNum")) - 1; i < end; i++) {
            JsonObject c = all.get(i).getAsJsonObject().deepCopy();
            c.addProperty("id", i + 1);
            c.addProperty("headProject", r.store.mediaUrl(text(c, "headProject")));
            page.add(c);
        }
        data.addProperty("totalCount", String.valueOf(all.size()));
        data.add("commentList", page);
        return Reply.ok(data);
    }

    private JsonObject focus(Request r, boolean add) {
        String teacherId = r.param("teacherId");
        if (teacher(r, "teacherId", teacherId) == null) {
            return Reply.fail(NO_TEACHER, "该教师不存在");
        }
        if (add) {
            favourites(r).add(teacherId);
        } else {
            favourites(r).remove(teacherId);
        }
        return Reply.ok(new JsonObject());
    }

    private JsonObject focusList(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (String teacherId : favourites(r)) {
            JsonObject t = teacher(r, "teacherId", teacherId);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"teacherId", "userName", "teacherName", "introduction", "teachingAge",
                    "graduateSchool", "isStar", "courseName"}) {
                item.addProperty(key, text(t, key));
            }
            item.addProperty("iconUrl", r.store.mediaUrl(text(t, "iconUrl")));
            item.addProperty("typeUrl", r.store.mediaUrl(text(t, "typeUrl")));
            item.addProperty("totalScore", Float.parseFloat(text(t, "totalScore")));
            item.addProperty("courseId", Integer.parseInt(text(t, "courseId")));
            item.addProperty("teacherStatus", Integer.parseInt(text(t, "teacherStatus")));
            item.add("lableList", t.get("labels"));
            all.add(item);
        }
        int size = Integer.parseInt(r.param("page_size"));
        JsonObject data = new JsonObject();
        data.add("list", page(all, Integer.parseInt(r.param("curr_page")), size));
        data.addProperty("total_count", all.size());
        data.addProperty("total_page", (all.size() + size - 1) / size);
        return Reply.ok(data);
    }

    // ---- booking with package lessons ----

    /**
     * The lesson length ("1" 25 minutes, "2" 50 minutes: the package's timeId) of the user's first
     * card in use for that course; "1" without one.
     */
    private JsonObject cardInfo(Request r) {
        JsonObject card = card(r, r.param("courseType"), null, 1);
        JsonObject data = new JsonObject();
        data.addProperty("cardInfo", card == null ? "1" : text(r.store.shopCard(card), "timeId"));
        return Reply.ok(data);
    }

    private static JsonObject defaultPeriods(Request r) {
        int batch = Integer.parseInt(r.param("batchNum"));
        JsonArray list = new JsonArray();
        for (int perId = batch == 2 ? 37 : 1; perId <= (batch == 2 ? 54 : 36); perId++) {
            JsonObject period = new JsonObject();
            period.addProperty("id", perId);
            period.addProperty("startTime", clock(Slot.start(perId)));
            period.addProperty("endTime", clock(Slot.start(perId) + (batch == 2 ? 50 : 25)));
            period.addProperty("batchNum", batch);
            period.addProperty("coursePeriodId", String.valueOf(perId));
            list.add(period);
        }
        JsonObject data = new JsonObject();
        data.add("plCoursePeriodList", list);
        return Reply.ok(data);
    }

    /**
     * The teacher's next seven days: free periods of the batch, not yet started; haveBuy "0" marks a
     * period in which the user already has a lesson.
     */
    private JsonObject teacherCourse(Request r) {
        JsonObject t = teacher(r, "userName", r.param("userName"));
        if (t == null) {
            return Reply.fail(NO_TEACHER, "该教师不存在");
        }
        int batch = Integer.parseInt(r.param("courseType"));
        TreeSet<Integer> week = new TreeSet<>();
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            List<Integer> perIds = periods(r, t, batch, date);
            week.addAll(perIds);
            JsonArray day = new JsonArray();
            for (int perId : perIds) {
                Slot slot = new Slot(t, date, perId);
                if (busy(r, slot) || (d == 0 && slot.start <= now.getHour() * 60 + now.getMinute())) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("tcpId", slot.tcpId());
                item.addProperty("perId", String.valueOf(perId));
                item.addProperty("startTime", clock(slot.start));
                item.addProperty("coursePrice", "0");
                item.addProperty("haveBuy", ownLesson(r, slot) ? "0" : "1");
                day.add(item);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("date", date.format(DateTimeFormatter.ofPattern("MM.dd")));
            entry.addProperty("week", d == 0 ? "今天" : WEEK[date.getDayOfWeek().getValue() - 1]);
            entry.addProperty("firstDate", now.toLocalDate().toString());
            entry.addProperty("isOpen", "1");
            entry.add("day", day);
            days.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("teacherId", text(t, "teacherId"));
        data.addProperty("teacherName", text(t, "teacherName"));
        data.addProperty("teacherStatus", text(t, "teacherStatus"));
        data.addProperty("startTimeId", String.valueOf(week.first()));
        data.addProperty("endTimeId", String.valueOf(week.last()));
        data.add("plTeacherCourseList", days);
        return Reply.ok(data);
    }

    /** Checks the chosen periods are still free and lists them by date. */
    private JsonObject preBuy(Request r) {
        Map<LocalDate, JsonArray> byDate = new LinkedHashMap<>();
        String[] tcpIds = r.param("tcpIds").split(",");
        for (String tcpId : tcpIds) {
            Slot slot = slot(r, tcpId);
            if (slot == null || busy(r, slot)) {
                return Reply.fail(SLOT_TAKEN, "您选择的时段已被预约，请重新选择");
            }
            JsonObject course = new JsonObject();
            course.addProperty("tcpId", tcpId);
            course.addProperty("perId", String.valueOf(slot.perId));
            course.addProperty("startTime", clock(slot.start));
            course.addProperty("endTime", clock(slot.end));
            course.addProperty("courseName", text(slot.teacher, "courseName"));
            course.addProperty("coursePrice", "0");
            byDate.computeIfAbsent(slot.date, k -> new JsonArray()).add(course);
        }
        JsonArray courses = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> e : byDate.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("courseDate", e.getKey() + "（" + WEEK[e.getKey().getDayOfWeek().getValue() - 1] + "）");
            day.add("courseList", e.getValue());
            courses.add(day);
        }
        JsonObject enDc = new JsonObject();
        enDc.addProperty("dcCount", 0);
        enDc.add("dc", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("courses", courses);
        data.addProperty("courseCount", String.valueOf(tcpIds.length));
        data.addProperty("courseTotalPrice", "0");
        data.add("enDc", enDc);
        return Reply.ok(data);
    }

    /**
     * Books "date:tcpId,tcpId|date:tcpId" with lessons of the user's card of that course and batch:
     * the lessons join the store's and the card's usage is recorded.
     */
    private JsonObject buy(Request r) {
        List<Slot> slots = new ArrayList<>();
        for (String day : r.param("coursePeriodList").split("\\|")) {
            for (String tcpId : day.substring(day.indexOf(':') + 1).split(",")) {
                Slot slot = slot(r, tcpId);
                if (slot == null || !text(slot.teacher, "teacherId").equals(r.param("teacherId"))) {
                    return Reply.fail(Reply.BAD_REQUEST, "课程时段有误");
                }
                if (busy(r, slot) || ownLesson(r, slot)) {
                    return Reply.fail(CONFLICT, "约课时间冲突，请重新选择");
                }
                slots.add(slot);
            }
        }
        JsonObject teacher = slots.get(0).teacher;
        JsonObject card = card(r, text(teacher, "courseId"), r.param("courseType"), slots.size());
        if (card == null) {
            return Reply.fail(NO_CARD, "您的陪练套餐课次不足，请先购买套餐");
        }
        card.addProperty("left", card.get("left").getAsInt() - slots.size());
        String orderId = String.valueOf(++lastId);
        for (Slot slot : slots) {
            JsonObject lesson = new JsonObject();
            lesson.addProperty("userId", r.session.user.userId);
            lesson.addProperty("orderId", orderId);
            lesson.addProperty("orderDetailId", String.valueOf(++lastId));
            lesson.addProperty("teacherId", text(teacher, "teacherId"));
            lesson.addProperty("courseName", text(teacher, "courseName"));
            lesson.addProperty("startsInMinutes", (slot.at(slot.start) - r.store.epoch) / Store.MINUTE);
            lesson.addProperty("minutes", slot.end - slot.start);
            lesson.addProperty("ownedId", text(card, "id"));
            r.store.seed.getAsJsonArray("lessons").add(lesson);
        }
        JsonObject use = new JsonObject();
        use.addProperty("ownedId", text(card, "id"));
        use.addProperty("type", text(r.store.shopCard(card), "group"));
        use.addProperty("teacherName", text(teacher, "teacherName"));
        use.addProperty("courseCount", String.valueOf(slots.size()));
        use.addProperty("days", r.store.today());
        r.store.seed.getAsJsonArray("cardUsage").add(use);
        JsonObject data = new JsonObject();
        data.addProperty("status", "2");
        data.addProperty("totalNum", String.valueOf(slots.size()));
        return Reply.ok(data);
    }

    // ---- free trial lesson ----

    /** The trial times of the next seven days from tomorrow; tcpNum is the teachers still free. */
    private JsonObject freeTimes(Request r) {
        JsonObject trial = r.store.seed.getAsJsonObject("freeTrial");
        JsonArray dates = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            LocalDate date = LocalDate.now(ZONE).plusDays(d);
            JsonArray times = new JsonArray();
            for (JsonElement time : trial.getAsJsonArray("times")) {
                int perId = Integer.parseInt(time.getAsString().replace(":", ""));
                JsonObject item = new JsonObject();
                item.addProperty("perId", perId);
                item.addProperty("startTime", time.getAsString());
                item.addProperty("tcpNum", trialSeats(trial, date + ":" + perId, r.param("courseId")));
                item.addProperty("dateId", date + ":" + perId);
                times.add(item);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("date", date.format(DateTimeFormatter.ofPattern("MM-dd")));
            entry.addProperty("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            entry.add("timeList", times);
            dates.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("tip", text(trial, "tip"));
        data.add("dateList", dates);
        return Reply.ok(data);
    }

    /** Books the one trial lesson a student may have. */
    private JsonObject bookTrial(Request r) {
        JsonObject trial = r.store.seed.getAsJsonObject("freeTrial");
        String userId = r.session.user.userId;
        if (trials.containsKey(userId)) {
            return Reply.fail(ALREADY_CLAIMED, "您已领取过免费体验课");
        }
        String time = r.param("courseDate") + ":" + r.param("coursePeriodId");
        if (trialSeats(trial, time, r.param("courseId")) <= 0) {
            return Reply.fail(SLOT_TAKEN, "该时段已约满，请选择其他时间");
        }
        trials.put(userId, time + ":" + r.param("courseId"));
        JsonObject data = new JsonObject();
        data.addProperty("ewmImage", r.store.mediaUrl(text(trial, "qrImage")));
        data.addProperty("wxNumber", text(trial, "wxNumber"));
        return Reply.ok(data);
    }

    /**
     * The trial offer the schedule tab shows: open as "freeTrial" says, to a new student (none
     * signed in, or one without lessons); firstClassState "0" until the user books the trial, then
     * "1".
     */
    private JsonObject trialOffer(Request r) {
        JsonObject trial = r.store.seed.getAsJsonObject("freeTrial");
        Store.User user = r.session == null ? null : r.session.user;
        JsonObject data = new JsonObject();
        data.addProperty("isOpen", trial.get("open").getAsBoolean());
        data.addProperty("isNewUser", user == null || r.store.lessons(user).isEmpty());
        data.addProperty("firstClassState", user != null && trials.containsKey(user.userId) ? "1" : "0");
        data.addProperty("wxNumber", text(trial, "wxNumber"));
        data.addProperty("videoOrImg", "1");
        data.addProperty("videoOrImgUrl", r.store.mediaUrl(text(trial, "picture")));
        data.addProperty("thumbnailUrl", r.store.mediaUrl(text(trial, "picture")));
        return Reply.ok(data);
    }

    private int trialSeats(JsonObject trial, String time, String courseId) {
        int seats = trial.get("teachers").getAsInt();
        for (String booked : trials.values()) {
            if (booked.equals(time + ":" + courseId)) {
                seats--;
            }
        }
        return seats;
    }

    // ---- classes ----

    /**
     * A class as FreeLittleClassBean (the free class without an id): littleClassState "1" when
     * the user is one of its students, else "0".
     */
    private static JsonObject littleClass(Request r, JsonObject c) {
        JsonObject data = new JsonObject();
        data.addProperty("littleClassState", isStudent(r, c) ? "1" : "0");
        data.addProperty("mainTitle", text(c, "mainTitle"));
        data.addProperty("subTitle", text(c, "subTitle"));
        data.addProperty("classNum", c.get("classNum").getAsInt());
        data.addProperty("bannerImgUrl", r.store.mediaUrl(text(c, "bannerImg")));
        data.addProperty("classDetailImgUrl", r.store.mediaUrl(text(c, "detailImg")));
        return data;
    }

    private static JsonObject freeClass(Request r) {
        return r.store.find("classes", "free", "true");
    }

    private static boolean isStudent(Request r, JsonObject c) {
        return c.getAsJsonArray("students").contains(new JsonPrimitive(r.session.user.userId));
    }

    private static JsonObject littleClassDetail(Request r) {
        JsonObject c = r.store.find("classes", "id", r.param("id"));
        if (c == null) {
            return Reply.fail(Reply.BAD_REQUEST, "课程不存在");
        }
        JsonObject data = littleClass(r, c);
        data.addProperty("payState", data.get("littleClassState").getAsString());
        return Reply.ok(data);
    }

    /** Makes the user a student of the free class; once only. */
    private static JsonObject claim(Request r) {
        JsonObject c = freeClass(r);
        if (isStudent(r, c)) {
            return Reply.fail(ALREADY_CLAIMED, "您已领取过该课程");
        }
        c.getAsJsonArray("students").add(r.session.user.userId);
        return Reply.ok(new JsonObject());
    }

    private static JsonObject littleClassList(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.seed.getAsJsonArray("classes")) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "mainTitle", "subTitle", "classNum"}) {
                item.addProperty(key, text(e.getAsJsonObject(), key));
            }
            all.add(item);
        }
        // the list screen asks for page 0 first and for page 1 on a refresh: both are the first page
        JsonObject data = new JsonObject();
        data.add("littleClassList", page(all, Math.max(1, Integer.parseInt(r.param("currentPage"))), PAGE));
        data.addProperty("totalCount", all.size());
        data.addProperty("totalPage", (all.size() + PAGE - 1) / PAGE);
        return Reply.ok(data);
    }

    /** The lessons of a class, for a student of it: state "1" waiting, "2" in class, "3" over. */
    private static JsonObject lessons(Request r) {
        JsonObject c = r.store.find("classes", "id", r.param("classId"));
        List<JsonObject> all = new ArrayList<>();
        DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);
        long now = System.currentTimeMillis();
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            if (c != null && text(lesson, "classId").equals(text(c, "id"))) {
                long start = r.store.start(lesson);
                long end = r.store.end(lesson);
                JsonObject item = new JsonObject();
                for (String key : new String[]{"cid", "classSort", "commentId"}) {
                    item.addProperty(key, text(lesson, key));
                }
                item.addProperty("id", text(lesson, "cid"));
                item.addProperty("mainTitle", text(c, "mainTitle"));
                item.addProperty("classState", now < start ? "1" : now < end ? "2" : "3");
                item.addProperty("classStartTime", minute.format(Instant.ofEpochMilli(start)));
                item.addProperty("classEndTime", minute.format(Instant.ofEpochMilli(end)));
                all.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("littleClassDetailList", page(all, Integer.parseInt(r.param("currentPage")), PAGE));
        data.addProperty("totalCount", all.size());
        data.addProperty("totalPage", (all.size() + PAGE - 1) / PAGE);
        return Reply.ok(data);
    }

    // ---- helpers ----

    /** The teacher whose key has that value, or null. */
    private static JsonObject teacher(Request r, String key, String value) {
        return r.store.find("teachers", key, value);
    }

    /** A list field of a teacher; empty when the teacher has none. */
    private static JsonArray array(JsonObject teacher, String key) {
        return teacher.has(key) ? teacher.getAsJsonArray(key) : new JsonArray();
    }

    private Set<String> favourites(Request r) {
        return favourites.computeIfAbsent(r.session.user.userId, k -> new LinkedHashSet<>());
    }

    /**
     * The user's first card in use for the course (and lesson length, unless null) with at least
     * that many lessons left, or null.
     */
    private static JsonObject card(Request r, String courseId, String timeId, int lessons) {
        for (JsonObject card : r.store.liveCards(r.session.user.userId)) {
            JsonObject sold = r.store.shopCard(card);
            if (text(sold, "courseId").equals(courseId) && (timeId == null || text(sold, "timeId").equals(timeId))
                    && card.get("left").getAsInt() >= lessons) {
                return card;
            }
        }
        return null;
    }

    /**
     * The period ids of the batch that start inside one of the teacher's free periods on the
     * date's week day.
     */
    private static List<Integer> periods(Request r, JsonObject teacher, int batch, LocalDate date) {
        Set<Integer> free = new HashSet<>();
        for (JsonElement period : array(teacher, "freePeriods")) {
            String[] slot = period.getAsString().split("\\|");
            if (Integer.parseInt(slot[0]) == date.getDayOfWeek().getValue()) {
                free.add(Integer.parseInt(slot[1]));
            }
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement element : r.store.seed.getAsJsonArray("searchCoursePeriods")) {
            String[] period = element.getAsString().split("[|-]");
            int from = LocalTime.parse(period[1]).toSecondOfDay() / 60;
            int to = "24:00".equals(period[2]) ? 24 * 60 : LocalTime.parse(period[2]).toSecondOfDay() / 60;
            for (int perId = batch == 2 ? 37 : 1; perId <= (batch == 2 ? 54 : 36); perId++) {
                if (free.contains(Integer.parseInt(period[0])) && Slot.start(perId) >= from && Slot.start(perId) < to) {
                    ids.add(perId);
                }
            }
        }
        return ids;
    }

    /** The slot a tcpId names among the teachers' coming seven days, or null. */
    private static Slot slot(Request r, String tcpId) {
        for (JsonElement t : r.store.seed.getAsJsonArray("teachers")) {
            for (int d = 0; d < 7; d++) {
                LocalDate date = LocalDate.now(ZONE).plusDays(d);
                for (int batch = 1; batch <= 2; batch++) {
                    for (int perId : periods(r, t.getAsJsonObject(), batch, date)) {
                        Slot slot = new Slot(t.getAsJsonObject(), date, perId);
                        if (slot.tcpId().equals(tcpId)) {
                            return slot;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** True when the teacher already has a lesson overlapping the slot. */
    private static boolean busy(Request r, Slot slot) {
        for (JsonElement e : r.store.seed.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            if (text(lesson, "teacherId").equals(text(slot.teacher, "teacherId")) && slot.overlaps(r.store, lesson)) {
                return true;
            }
        }
        return false;
    }

    /** True when the user already has a lesson overlapping the slot. */
    private static boolean ownLesson(Request r, Slot slot) {
        for (JsonObject lesson : r.store.lessons(r.session.user)) {
            if (slot.overlaps(r.store, lesson)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String clock(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
