// The project's stand-in for the company's server (not the company's code): the home tab.
package com.sylevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Functions of the home tab: teacher levels, the filtered teacher list of each level, the time
 * periods of the filter, keyword search and its hot names, the teachers a banner recommends, and
 * the user's teacher-application and free small-class states. Teachers come from the seed's
 * "teachers": their own fields as the app reads them, plus "teacherLevelId", "timeIds" (lesson
 * lengths: 1 = 25 min, 2 = 50 min) and "freePeriods" ("week|periodId", week 1 = Monday), which
 * the filter uses and the answers leave out.
 */
final class HomeArea {
    private static final String NO_RECOMMENDATION = "2101";
    private static final List<String> PRIVATE_FIELDS = Arrays.asList("teacherLevelId", "timeIds", "freePeriods");
    private static final int HOT_NAMES = 3;

    private HomeArea() {
    }

    static void register(StandInServer server) {
        server.on("plGetTeacherLevel", StandInServer.Need.NONE, HomeArea::levels);
        server.on("plGetTeacherStatus", StandInServer.Need.USER, HomeArea::teacherStatus);
        server.on("plGetFreeLittleClassState", StandInServer.Need.USER, HomeArea::freeLittleClassState);
        server.on("plGetSearchCoursePeriod", StandInServer.Need.NONE, HomeArea::coursePeriods);
        server.on("plListTeacherByCondition", StandInServer.Need.NONE, HomeArea::teachersByCondition);
        server.on("plGetHotSearchTeacher", StandInServer.Need.NONE, HomeArea::hotSearch);
        server.on("plListTeacherByKeyWord", StandInServer.Need.NONE, HomeArea::teachersByKeyword);
        server.on("plGetRecommendTeacher", StandInServer.Need.NONE, HomeArea::recommendedTeachers);
    }

    private static JsonObject levels(Request r) {
        JsonObject data = new JsonObject();
        data.add("teacherLevelList", r.store.seed.getAsJsonArray("teacherLevels").deepCopy());
        return Reply.ok(data);
    }

    /** applyStatus: 0 none or refused, 1 approved, 2 under review; from "teacherApplyStatus" by user id. */
    private static JsonObject teacherStatus(Request r) {
        JsonElement status = r.store.seed.getAsJsonObject("teacherApplyStatus").get(r.session.user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("applyStatus", status == null ? 0 : status.getAsInt());
        return Reply.ok(data);
    }

    /** littleClassState of the user's free small class ("0" when the seed names none). */
    private static JsonObject freeLittleClassState(Request r) {
        JsonElement state = r.store.seed.getAsJsonObject("freeLittleClassState").get(r.session.user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("littleClassState", state == null ? "0" : state.getAsString());
        return Reply.ok(data);
    }

    private static JsonObject coursePeriods(Request r) {
        JsonObject data = new JsonObject();
        data.add("searchCoursePeriodList", r.store.seed.getAsJsonArray("searchCoursePeriods").deepCopy());
        return Reply.ok(data);
    }

    /** Teachers of one level matching every filter given; an empty filter matches all. */
    private static JsonObject teachersByCondition(Request r) {
        String level = r.param("teacherLevelId");
        String courseType = r.param("courseType");
        String timeId = r.param("timeId");
        String week = r.param("week");
        List<String> periods = r.param("periodIds").isEmpty()
                ? new ArrayList<>() : Arrays.asList(r.param("periodIds").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : r.store.seed.getAsJsonArray("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            if ((level.isEmpty() || level.equals(teacher.get("teacherLevelId").getAsString()))
                    && (courseType.isEmpty() || courseType.equals(teacher.get("courseType").getAsString()))
                    && (timeId.isEmpty() || contains(teacher.getAsJsonArray("timeIds"), timeId))
                    && freeAt(teacher, week, periods)) {
                found.add(teacher);
            }
        }
        return page(r, found);
    }

    /** Whether one of the teacher's free periods falls on the week day and in one of the periods. */
    private static boolean freeAt(JsonObject teacher, String week, List<String> periods) {
        for (JsonElement free : teacher.getAsJsonArray("freePeriods")) {
            String[] slot = free.getAsString().split("\\|");
            if ((week.isEmpty() || week.equals(slot[0])) && (periods.isEmpty() || periods.contains(slot[1]))) {
                return true;
            }
        }
        return false;
    }

    /** The names of the teachers who gave the most lessons. */
    private static JsonObject hotSearch(Request r) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement element : r.store.seed.getAsJsonArray("teachers")) {
            teachers.add(element.getAsJsonObject());
        }
        teachers.sort((a, b) -> b.get("totalCourse").getAsInt() - a.get("totalCourse").getAsInt());
        JsonArray names = new JsonArray();
        for (JsonObject teacher : teachers.subList(0, Math.min(HOT_NAMES, teachers.size()))) {
            names.add(teacher.get("teacherName").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("hotSearchTeacherList", names);
        return Reply.ok(data);
    }

    /** Teachers whose name contains the keyword. */
    private static JsonObject teachersByKeyword(Request r) {
        String keyword = r.param("teacherName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : r.store.seed.getAsJsonArray("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            if (teacher.get("teacherName").getAsString().contains(keyword)) {
                found.add(teacher);
            }
        }
        return page(r, found);
    }

    /** The picture and teachers of the recommendation a banner names by its param. */
    private static JsonObject recommendedTeachers(Request r) {
        JsonObject recommendation = r.store.seed.getAsJsonObject("recommendTeachers").getAsJsonObject(r.param("bannerId"));
        if (recommendation == null) {
            return Reply.fail(NO_RECOMMENDATION, "推荐已结束");
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement id : recommendation.getAsJsonArray("teacherIds")) {
            for (JsonElement element : r.store.seed.getAsJsonArray("teachers")) {
                if (id.equals(element.getAsJsonObject().get("teacherId"))) {
                    teachers.add(shown(r.store, element.getAsJsonObject()));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("attachImgUrl", r.store.mediaUrl(recommendation.get("image").getAsString()));
        data.add("plTeacherList", teachers);
        return Reply.ok(data);
    }

    /**
     * The PianoListBean body: rows startNum..endNum (1-based, inclusive) of the found teachers
     * and their count as a string.
     */
    private static JsonObject page(Request r, List<JsonObject> found) {
        int start = Math.max(1, Integer.parseInt(r.param("startNum")));
        int end = Math.min(found.size(), Integer.parseInt(r.param("endNum")));
        JsonArray rows = new JsonArray();
        for (int i = start; i <= end; i++) {
            rows.add(shown(r.store, found.get(i - 1)));
        }
        JsonObject data = new JsonObject();
        data.add("plTeacherList", rows);
        data.addProperty("totalCount", String.valueOf(found.size()));
        return Reply.ok(data);
    }

    /** A teacher as the app reads it: pictures as media URLs, the filter's own fields left out. */
    private static JsonObject shown(Store store, JsonObject teacher) {
        JsonObject row = teacher.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            row.remove(field);
        }
        row.addProperty("iconUrl", store.mediaUrl(teacher.get("iconUrl").getAsString()));
        row.addProperty("typeUrl", store.mediaUrl(teacher.get("typeUrl").getAsString()));
        return row;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
