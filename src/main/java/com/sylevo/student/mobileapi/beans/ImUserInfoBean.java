/*
 * Parses a JSON string into a list of chat user records. Each record holds an IM id, a name, an
 * admin flag kept as a string, a URL, a course id and a user name. objectFromData on the outer
 * class reads the whole list, and the nested one reads a single record.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

import java.util.List;

public class ImUserInfoBean extends BaseBean {


    private List<ListEntity> list;

    public static ImUserInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, ImUserInfoBean.class);
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String imId;
        private String name;
        /**
         * Kept as a string, so callers compare its text rather than test a boolean.
         */
        private String isAdmin;
        private String url;
        /**
         * Has no setter, so only parsing fills it. Records built by hand leave it null.
         */
        private String courseId;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        private String userName;

        public static ListEntity objectFromData(String str) {

            return new Gson().fromJson(str, ListEntity.class);
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImId() {
            return imId;
        }

        public String getName() {
            return name;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public String getUrl() {
            return url;
        }

        public String getCourseId() {
            return courseId;
        }
    }
}
