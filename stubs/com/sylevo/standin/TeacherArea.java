// The project's stand-in for the company's server (not the company's code): teachers and booking.
package com.sylevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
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

/**
 * Functions of the teacher screens: profile, reviews, favourites, booking lessons with package
 * lessons, the free trial lesson and the free small-group class. The seed is under "teacherArea";
 * favourites, bookings, trials and claims are kept here, card balances in the seed's cards.
 * Lesson periods are the app's fixed grid: batch 1 (25 minutes) ids 1-36 every half hour from
 * 06:00, batch 2 (50 minutes) ids 37-54 every hour from 06:00; a teacher offers the periods that
 * start inside his "from"-"to" window on each of the coming seven days.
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

    /** A booked lesson: whose, with which teacher, when (minutes of the day). */
    private static final class Booking {
        final String userId;
        final String teacherId;
        final LocalDate date;
        final int start;
        final int end;

        Booking(String userId, String teacherId, LocalDate date, int start, int end) {
            this.userId = userId;
            this.teacherId = teacherId;
            this.date = date;
            this.start = start;
            this.end = end;
        }
    }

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
            return str(teacher, "teacherId") + date.format(DAY_ID) + String.format("%02d", perId);
        }

        boolean overlaps(Booking b) {
            return b.date.equals(date) && b.start < end && start < b.end;
        }
    }

    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    /** Trial lessons by user: "date:perId:courseId". */
    private final Map<String, String> trials = new HashMap<>();
    private final Set<String> claims = new HashSet<>();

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
        server.on("plGetServerTimer", StandInServer.Need.USER, r -> Reply.ok(number("timer", System.currentTimeMillis())));
        server.on("plGetTeacherCourseByV3", StandInServer.Need.USER, a::teacherCourse);
        server.on("plGetDefaultCoursePeriodByV2", StandInServer.Need.NONE, TeacherArea::defaultPeriods);
        server.on("plPreBuyCourse", StandInServer.Need.USER, a::preBuy);
        server.on("plBuyCourseV2", StandInServer.Need.USER, a::buy);
        server.on("plGetFreeCourseTimeByV3", StandInServer.Need.USER, a::freeTimes);
        server.on("PlHaveFreeClass", StandInServer.Need.USER, a::bookTrial);
        server.on("plGetFreeLittleClassState", StandInServer.Need.USER, r -> Reply.ok(a.littleClass(r)));
        server.on("plGetLittleClassDetail", StandInServer.Need.USER, a::littleClassDetail);
        server.on("plAcquireFreeLittleClass", StandInServer.Need.USER, a::claim);
        server.on("plGetLittleClassList", StandInServer.Need.USER, a::littleClassList);
        server.on("PlGetLittleClassDetailList", StandInServer.Need.USER, a::lessons);
        server.on("plGetVideoInfoByLittleClass", StandInServer.Need.USER, a::lessonState);
    }

    // ---- profile, reviews, favourites ----

    private JsonObject detail(Request r) {
        JsonObject t = teacher(r, "userName", r.param("userName"));
        if (t == null) {
            return Reply.fail(NO_TEACHER, "该教师不存在");
        }
        JsonObject teacher = new JsonObject();
        for (String key : new String[]{"id", "teacherId", "userName", "teacherName", "introduction", "teachingAge",
                "graduateSchool", "experience", "isStar", "totalScore", "courseId", "teacherStatus"}) {
            teacher.addProperty(key, str(t, key));
        }
        teacher.addProperty("labels", t.get("labels").toString());
        teacher.addProperty("iconUrl", r.store.mediaUrl(str(t, "iconUrl")));
        teacher.addProperty("videoUrl", str(t, "videoUrl").isEmpty() ? "" : r.store.baseUrl + "media/" + str(t, "videoUrl") + ".mp4");
        teacher.addProperty("videoIcon", str(t, "videoIcon").isEmpty() ? "" : r.store.mediaUrl(str(t, "videoIcon")));
        JsonObject data = new JsonObject();
        data.addProperty("isFocus", favourites(r).contains(str(t, "teacherId")) ? "1" : "0");
        data.addProperty("teacherImId", str(t, "imId"));
        data.addProperty("teacherUrl", r.store.baseUrl + "teacher/" + str(t, "userName") + ".html");
        data.add("teacher", teacher);
        data.add("plTeacherPictureFigureList", pictures(r, t.getAsJsonArray("pictures")));
        data.add("plTeacherPictureCertificateList", pictures(r, t.getAsJsonArray("certificates")));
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
        JsonObject t = teacher(r, "id", r.param("teacherId"));
        JsonArray all = t == null ? new JsonArray() : t.getAsJsonArray("comments");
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
            c.addProperty("headProject", r.store.mediaUrl(str(c, "headProject")));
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
                item.addProperty(key, str(t, key));
            }
            item.addProperty("iconUrl", r.store.mediaUrl(str(t, "iconUrl")));
            item.addProperty("typeUrl", r.store.mediaUrl("course-" + str(t, "courseId")));
            item.addProperty("totalScore", Float.parseFloat(str(t, "totalScore")));
            item.addProperty("courseId", Integer.parseInt(str(t, "courseId")));
            item.addProperty("teacherStatus", Integer.parseInt(str(t, "teacherStatus")));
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

    /** The batch ("1" 25 minutes, "2" 50 minutes) of the user's card for that course; "1" without a card. */
    private JsonObject cardInfo(Request r) {
        JsonObject card = card(r, r.param("courseType"), null);
        JsonObject data = new JsonObject();
        data.addProperty("cardInfo", card == null ? "1" : str(card, "batchNum"));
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
        List<Integer> perIds = periods(t, batch);
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            JsonArray day = new JsonArray();
            for (int perId : perIds) {
                Slot slot = new Slot(t, date, perId);
                if (busy(slot) || (d == 0 && slot.start <= now.getHour() * 60 + now.getMinute())) {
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
        data.addProperty("teacherId", str(t, "teacherId"));
        data.addProperty("teacherName", str(t, "teacherName"));
        data.addProperty("teacherStatus", str(t, "teacherStatus"));
        data.addProperty("startTimeId", String.valueOf(perIds.get(0)));
        data.addProperty("endTimeId", String.valueOf(perIds.get(perIds.size() - 1)));
        data.add("plTeacherCourseList", days);
        return Reply.ok(data);
    }

    /** Checks the chosen periods are still free and lists them by date. */
    private JsonObject preBuy(Request r) {
        Map<LocalDate, JsonArray> byDate = new LinkedHashMap<>();
        String[] tcpIds = r.param("tcpIds").split(",");
        for (String tcpId : tcpIds) {
            Slot slot = slot(r, tcpId);
            if (slot == null || busy(slot)) {
                return Reply.fail(SLOT_TAKEN, "您选择的时段已被预约，请重新选择");
            }
            JsonObject course = new JsonObject();
            course.addProperty("tcpId", tcpId);
            course.addProperty("perId", String.valueOf(slot.perId));
            course.addProperty("startTime", clock(slot.start));
            course.addProperty("endTime", clock(slot.end));
            course.addProperty("courseName", str(slot.teacher, "courseName"));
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

    /** Books "date:tcpId,tcpId|date:tcpId" with lessons of the user's card of that course and batch. */
    private JsonObject buy(Request r) {
        List<Slot> slots = new ArrayList<>();
        for (String day : r.param("coursePeriodList").split("\\|")) {
            for (String tcpId : day.substring(day.indexOf(':') + 1).split(",")) {
                Slot slot = slot(r, tcpId);
                if (slot == null || !str(slot.teacher, "teacherId").equals(r.param("teacherId"))) {
                    return Reply.fail(Reply.BAD_REQUEST, "课程时段有误");
                }
                if (busy(slot) || ownLesson(r, slot)) {
                    return Reply.fail(CONFLICT, "约课时间冲突，请重新选择");
                }
                slots.add(slot);
            }
        }
        JsonObject card = card(r, str(slots.get(0).teacher, "courseId"), r.param("courseType"));
        if (card == null || card.get("lessons").getAsInt() < slots.size()) {
            return Reply.fail(NO_CARD, "您的陪练套餐课次不足，请先购买套餐");
        }
        card.addProperty("lessons", card.get("lessons").getAsInt() - slots.size());
        for (Slot slot : slots) {
            bookings.add(new Booking(r.session.user.userId, str(slot.teacher, "teacherId"), slot.date, slot.start, slot.end));
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "2");
        data.addProperty("totalNum", String.valueOf(slots.size()));
        return Reply.ok(data);
    }

    // ---- free trial lesson ----

    /** The trial times of the next seven days from tomorrow; tcpNum is the teachers still free. */
    private JsonObject freeTimes(Request r) {
        JsonObject trial = seed(r).getAsJsonObject("freeTrial");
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
        data.addProperty("tip", str(trial, "tip"));
        data.add("dateList", dates);
        return Reply.ok(data);
    }

    /** Books the one trial lesson a student may have. */
    private JsonObject bookTrial(Request r) {
        JsonObject trial = seed(r).getAsJsonObject("freeTrial");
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
        data.addProperty("ewmImage", r.store.mediaUrl(str(trial, "qrImage")));
        data.addProperty("wxNumber", str(trial, "wxNumber"));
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

    // ---- free small-group class ----

    /** The class as FreeLittleClassBean: littleClassState "1" once the user has claimed it, else "0". */
    private JsonObject littleClass(Request r) {
        JsonObject c = seed(r).getAsJsonObject("littleClass");
        JsonObject data = new JsonObject();
        data.addProperty("littleClassState", claims.contains(r.session.user.userId) ? "1" : "0");
        data.addProperty("mainTitle", str(c, "mainTitle"));
        data.addProperty("subTitle", str(c, "subTitle"));
        data.addProperty("classNum", c.getAsJsonArray("lessons").size());
        data.addProperty("bannerImgUrl", r.store.mediaUrl(str(c, "bannerImg")));
        data.addProperty("classDetailImgUrl", r.store.mediaUrl(str(c, "detailImg")));
        return data;
    }

    private JsonObject littleClassDetail(Request r) {
        if (!str(seed(r).getAsJsonObject("littleClass"), "id").equals(r.param("id"))) {
            return Reply.fail(Reply.BAD_REQUEST, "课程不存在");
        }
        JsonObject data = littleClass(r);
        data.addProperty("payState", data.get("littleClassState").getAsString());
        return Reply.ok(data);
    }

    private JsonObject claim(Request r) {
        if (!claims.add(r.session.user.userId)) {
            return Reply.fail(ALREADY_CLAIMED, "您已领取过该课程");
        }
        return Reply.ok(new JsonObject());
    }

    private JsonObject littleClassList(Request r) {
        JsonObject c = seed(r).getAsJsonObject("littleClass");
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "mainTitle", "subTitle"}) {
            item.addProperty(key, str(c, key));
        }
        item.addProperty("classNum", String.valueOf(c.getAsJsonArray("lessons").size()));
        // the list screen asks for page 0 first and for page 1 on a refresh: both are the first page
        JsonArray list = new JsonArray();
        if (Integer.parseInt(r.param("currentPage")) <= 1) {
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("littleClassList", list);
        data.addProperty("totalCount", 1);
        data.addProperty("totalPage", 1);
        return Reply.ok(data);
    }

    /** The lessons of the class, for a student who has it: state "1" waiting, "2" in class, "3" over. */
    private JsonObject lessons(Request r) {
        JsonObject c = seed(r).getAsJsonObject("littleClass");
        List<JsonObject> all = new ArrayList<>();
        if (str(c, "id").equals(r.param("classId")) && claims.contains(r.session.user.userId)) {
            DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            for (JsonElement element : c.getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject();
                LocalDateTime start = lessonStart(lesson);
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "cid", "classSort", "commentId"}) {
                    item.addProperty(key, str(lesson, key));
                }
                item.addProperty("mainTitle", str(c, "mainTitle"));
                item.addProperty("classState", String.valueOf(lessonStatus(start)));
                item.addProperty("classStartTime", start.format(minute));
                item.addProperty("classEndTime", start.plusMinutes(50).format(minute));
                all.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("littleClassDetailList", page(all, Integer.parseInt(r.param("currentPage")), PAGE));
        data.addProperty("totalCount", all.size());
        data.addProperty("totalPage", (all.size() + PAGE - 1) / PAGE);
        return Reply.ok(data);
    }

    /** MutilVideoInfo of one lesson: orderStatus 1 not started, 2 in class, 3 over; leftTime ms to its end. */
    private JsonObject lessonState(Request r) {
        for (JsonElement element : seed(r).getAsJsonObject("littleClass").getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (str(lesson, "cid").equals(r.param("cId"))) {
                LocalDateTime start = lessonStart(lesson);
                JsonObject data = number("orderStatus", lessonStatus(start));
                data.addProperty("leftTime", Math.max(0, Duration.between(LocalDateTime.now(ZONE), start.plusMinutes(50)).toMillis()));
                return Reply.ok(data);
            }
        }
        return Reply.fail(Reply.BAD_REQUEST, "课程不存在");
    }

    private static LocalDateTime lessonStart(JsonObject lesson) {
        return LocalDateTime.now(ZONE).withSecond(0).withNano(0).plusMinutes(lesson.get("startsInMinutes").getAsInt());
    }

    private static int lessonStatus(LocalDateTime start) {
        LocalDateTime now = LocalDateTime.now(ZONE);
        return now.isBefore(start) ? 1 : now.isBefore(start.plusMinutes(50)) ? 2 : 3;
    }

    // ---- helpers ----

    private static JsonObject seed(Request r) {
        return r.store.seed.getAsJsonObject("teacherArea");
    }

    /** The seeded teacher whose key has that value, or null. */
    private static JsonObject teacher(Request r, String key, String value) {
        for (JsonElement t : seed(r).getAsJsonArray("teachers")) {
            if (str(t.getAsJsonObject(), key).equals(value)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private Set<String> favourites(Request r) {
        return favourites.computeIfAbsent(r.session.user.userId, k -> new LinkedHashSet<>());
    }

    /** The user's card for the course (and batch, unless null), or null. */
    private static JsonObject card(Request r, String courseId, String batch) {
        for (JsonElement element : seed(r).getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            if (str(card, "userId").equals(r.session.user.userId) && str(card, "courseId").equals(courseId)
                    && (batch == null || str(card, "batchNum").equals(batch))) {
                return card;
            }
        }
        return null;
    }

    /** The period ids of the batch that start inside the teacher's window. */
    private static List<Integer> periods(JsonObject teacher, int batch) {
        int from = LocalTime.parse(str(teacher, "from")).toSecondOfDay() / 60;
        int to = LocalTime.parse(str(teacher, "to")).toSecondOfDay() / 60;
        List<Integer> ids = new ArrayList<>();
        for (int perId = batch == 2 ? 37 : 1; perId <= (batch == 2 ? 54 : 36); perId++) {
            if (Slot.start(perId) >= from && Slot.start(perId) < to) {
                ids.add(perId);
            }
        }
        return ids;
    }

    /** The slot a tcpId names among the teachers' coming seven days, or null. */
    private static Slot slot(Request r, String tcpId) {
        for (JsonElement t : seed(r).getAsJsonArray("teachers")) {
            for (int d = 0; d < 7; d++) {
                for (int batch = 1; batch <= 2; batch++) {
                    for (int perId : periods(t.getAsJsonObject(), batch)) {
                        Slot slot = new Slot(t.getAsJsonObject(), LocalDate.now(ZONE).plusDays(d), perId);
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
    private boolean busy(Slot slot) {
        for (Booking b : bookings) {
            if (b.teacherId.equals(str(slot.teacher, "teacherId")) && slot.overlaps(b)) {
                return true;
            }
        }
        return false;
    }

    /** True when the user already has a lesson overlapping the slot. */
    private boolean ownLesson(Request r, Slot slot) {
        for (Booking b : bookings) {
            if (b.userId.equals(r.session.user.userId) && slot.overlaps(b)) {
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

    private static JsonObject number(String key, long value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return data;
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
