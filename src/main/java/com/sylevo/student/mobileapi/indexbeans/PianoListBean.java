package com.sylevo.student.mobileapi.indexbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;

import java.util.List;

/**
 * Whole reply of a teacher list request (by condition or by keyword); data holds one page of
 * teachers and the total as text.
 */
public class PianoListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<PlTeacherListEntity> plTeacherList;
        private String totalCount;

        public List<PlTeacherListEntity> getPlTeacherList() {
            return plTeacherList;
        }

        public String getTotalCount() {
            return totalCount;
        }
    }
}
