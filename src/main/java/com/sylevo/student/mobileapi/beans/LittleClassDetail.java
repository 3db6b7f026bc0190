/*
 * Carries one page of lesson entries along with page and entry totals. Each entry holds its id,
 * state, title, sort key, comment and cid references, and its start and end times, all as strings.
 * There are only getters, so the values can be filled only from inside the class or by reflection,
 * such as JSON mapping by field name.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class LittleClassDetail extends BaseBean{

    private int totalPage;
    private int totalCount;
    private List<LittleClassData> littleClassDetailList;

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<LittleClassData> getLittleClassDetailList() {
        return littleClassDetailList;
    }

    /**
     * This is a different class from LittleClassBean.LittleClassData even though the names match.
     * Qualify it with the outer class name when both are in scope.
     */
    public static class LittleClassData {
        private String id;
        private String classState;
        private String mainTitle;
        private String commentId;
        private String cid;
        private String classSort;
        private String classStartTime;
        private String classEndTime;

        public String getClassState() {
            return classState;
        }

        public String getClassEndTime() {
            return classEndTime;
        }

        public String getClassStartTime() {
            return classStartTime;
        }

        public String getId() {
            return id;
        }

        public String getClassSort() {
            return classSort;
        }

        public String getCid() {
            return cid;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getMainTitle() {
            return mainTitle;
        }
    }
}
