/*
 * Parses a JSON string into a record for one patch: an id, an app name, the version it targets, a
 * version name and the URL it is fetched from. The outer bean wraps that record under
 * plHotfixInfo. Both classes offer objectFromData, which builds a new Gson each call and maps JSON
 * keys onto fields with the same names.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

public class HotFixInfoBean extends BaseBean {

    private PlHotfixInfoEntity plHotfixInfo;

    /**
     * Gson writes the fields directly by name, so if str has no plHotfixInfo key that field stays
     * null. Malformed JSON raises a Gson exception.
     */
    public static HotFixInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, HotFixInfoBean.class);
    }

    public void setPlHotfixInfo(PlHotfixInfoEntity plHotfixInfo) {
        this.plHotfixInfo = plHotfixInfo;
    }

    public PlHotfixInfoEntity getPlHotfixInfo() {
        return plHotfixInfo;
    }

    public static class PlHotfixInfoEntity {

        /**
         * Reads 0 when the JSON has no id key, so a missing id looks like id 0.
         */
        private int id;
        private String appName;
        private String bugVersion;
        private String versionName;
        private String fixUrl;

        /**
         * Parses a bare record, for JSON that is not wrapped under a plHotfixInfo key.
         */
        public static PlHotfixInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlHotfixInfoEntity.class);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setBugVersion(String bugVersion) {
            this.bugVersion = bugVersion;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setFixUrl(String fixUrl) {
            this.fixUrl = fixUrl;
        }

        public int getId() {
            return id;
        }

        public String getAppName() {
            return appName;
        }

        public String getBugVersion() {
            return bugVersion;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getFixUrl() {
            return fixUrl;
        }
    }
}
