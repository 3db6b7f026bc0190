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
 * periods of the filter, keyword search and its hot names and the teachers a banner recommends.
 * Teachers are the store's: the filter reads their "courseId" (the app's courseType),
 * "teacherLevelId", "timeIds" (lesson lengths: 1 = 25 min, 2 = 50 min) and "freePeriods"
 * ("week|periodId", week 1 = Monday).
 */
final class HomeArea {
    private static final String NO_RECOMMENDATION = "2101";
    /** The fields of a teacher a list row carries as they are. */
    private static final List<String> ROW_FIELDS = Arrays.asList("teacherId", "userName", "teacherName",
            "introduction", "teachingAge", "graduateSchool", "totalScore", "totalCourse", "teacherStatus", "courseId",
            "courseName", "isStar");
    private static final int HOT_NAMES = 3;

    private HomeArea() {
    }

    static void register(StandInServer server) {
        server.on("plGetTeacherLevel", StandInServer.Need.NONE, HomeArea::levels);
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
                    && (courseType.isEmpty() || courseType.equals(teacher.get("courseId").getAsString()))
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

    /** A teacher as a list row: pictures as media URLs, the labels as a JSON array text. */
    private static JsonObject shown(Store store, JsonObject teacher) {
        JsonObject row = new JsonObject();
        for (String field : ROW_FIELDS) {
            row.add(field, teacher.get(field));
        }
        row.addProperty("courseType", teacher.get("courseId").getAsString());
        row.addProperty("labels", teacher.get("labels").toString());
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
