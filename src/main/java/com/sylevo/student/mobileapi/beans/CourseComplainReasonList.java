package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The reasons a student can pick when complaining about a lesson.
 */
public class CourseComplainReasonList extends BaseBean {
    private List<PlComplainTypeListEntity> plComplainTypeList;

    public List<PlComplainTypeListEntity> getPlComplainTypeList() {
        return plComplainTypeList;
    }

    /**
     * One reason. isSelect is the tick the student sets on the screen.
     */
    public static class PlComplainTypeListEntity extends BaseBean {
        private String complainId;
        private String name;
        private boolean isSelect;

        public String getComplainId() {
            return complainId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
