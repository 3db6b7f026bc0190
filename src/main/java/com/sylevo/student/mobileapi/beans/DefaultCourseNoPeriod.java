package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The student's default lessons, without their time slots.
 */
public class DefaultCourseNoPeriod extends BaseBean {
    private List<DefaultCourse> plCourses;

    public List<DefaultCourse> getPlCourses() {
        return plCourses;
    }

    /**
     * One default lesson: courseType 1 is piano, 2 violin.
     */
    public static class DefaultCourse extends BaseBean {
        private int courseType;

        public int getCourseType() {
            return courseType;
        }
    }
}
