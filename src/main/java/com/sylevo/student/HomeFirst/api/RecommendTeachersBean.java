/*
 * Gson target that HomeFirstMode.getRecommendTeachers fills from the recommended-teachers
 * response. It holds an attachment image URL, a file prefix string and the list of teachers.
 */
package com.sylevo.student.HomeFirst.api;

import com.sylevo.student.mobileapi.beans.BaseBean;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;

import java.util.List;

public class RecommendTeachersBean extends BaseBean {

    private String attachImgUrl;
    /**
     * The underscore matches the response key file_prefix, because the plain new Gson() used for
     * parsing maps keys to fields by exact name.
     */
    private String file_prefix;
    private List<PlTeacherListEntity> plTeacherList;

    public String getAttachImgUrl() {
        return attachImgUrl;
    }

    public void setAttachImgUrl(String attachImgUrl) {
        this.attachImgUrl = attachImgUrl;
    }

    public String getFile_prefix() {
        return file_prefix;
    }

    public void setFile_prefix(String file_prefix) {
        this.file_prefix = file_prefix;
    }

    public List<PlTeacherListEntity> getPlTeacherList() {
        return plTeacherList;
    }

    public void setPlTeacherList(List<PlTeacherListEntity> plTeacherList) {
        this.plTeacherList = plTeacherList;
    }
}
