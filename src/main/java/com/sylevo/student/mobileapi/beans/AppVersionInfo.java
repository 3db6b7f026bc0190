/*
 * Models a version-check response that holds two version records, lastVersion and nowVersion, each
 * with the same eight fields. Each of the three classes has two static factories. One parses a
 * whole JSON string with Gson. The other first reads the value under one key of a JSON object with
 * org.json, then parses that value with Gson. Gson matches JSON keys to field names exactly and
 * case-sensitively, so the upper-case field names are also the JSON keys it expects. The getters
 * and setters only read and write fields and make no checks.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionInfo extends BaseBean {

    /**
     * Filled by Gson from the JSON key "lastVersion" and left null when that key is absent;
     * nowVersion follows the same rule with "nowVersion".
     */
    private LastVersionEntity lastVersion;
    private NowVersionEntity nowVersion;

    /**
     * Parses the whole string as one AppVersionInfo. Gson returns null for null or empty input,
     * and malformed JSON surfaces as an unchecked Gson exception rather than a null result.
     */
    public static AppVersionInfo objectFromData(String str) {
        return new Gson().fromJson(str, AppVersionInfo.class);
    }

    /**
     * Two-step parse for a response whose version data sits under one key of an outer object: the
     * value under key is read as a string and that string is handed to Gson. A malformed outer
     * string or a missing key raises JSONException, which is printed and ends in a null return, so
     * callers must handle null.
     */
    public static AppVersionInfo objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // A JsonSyntaxException from Gson is not a JSONException, so it is not caught here and
            // propagates to the caller.
            return new Gson().fromJson(jsonObject.getString(key), AppVersionInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setLastVersion(LastVersionEntity lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setNowVersion(NowVersionEntity nowVersion) {
        this.nowVersion = nowVersion;
    }

    public LastVersionEntity getLastVersion() {
        return lastVersion;
    }

    public NowVersionEntity getNowVersion() {
        return nowVersion;
    }

    /**
     * Static nested, so Gson can create it without an enclosing AppVersionInfo; it has the same
     * fields and factories as NowVersionEntity and differs only in type.
     */
    public static class LastVersionEntity {

        /**
         * Field names double as JSON keys; when a key is missing, the int fields stay 0 and the
         * String fields stay null.
         */
        private int VERSIONID;
        private String VERSIONNAME;
        private String VERSION;
        private int VERSIONCODE;
        private int OS;
        private int FORCEUPGRADE;
        private String DOWNLOADURL;
        private String REMARK;

        /**
         * Same parsing rules as the outer single-argument factory, applied to one version record.
         */
        public static LastVersionEntity objectFromData(String str) {
            return new Gson().fromJson(str, LastVersionEntity.class);
        }

        /**
         * Returns null after printing the stack trace when str is not a JSON object or has no
         * entry for key.
         */
        public static LastVersionEntity objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), LastVersionEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setVERSIONID(int VERSIONID) {
            this.VERSIONID = VERSIONID;
        }

        public void setVERSIONNAME(String VERSIONNAME) {
            this.VERSIONNAME = VERSIONNAME;
        }

        public void setVERSION(String VERSION) {
            this.VERSION = VERSION;
        }

        public void setVERSIONCODE(int VERSIONCODE) {
            this.VERSIONCODE = VERSIONCODE;
        }

        public void setOS(int OS) {
            this.OS = OS;
        }

        public void setFORCEUPGRADE(int FORCEUPGRADE) {
            this.FORCEUPGRADE = FORCEUPGRADE;
        }

        public void setDOWNLOADURL(String DOWNLOADURL) {
            this.DOWNLOADURL = DOWNLOADURL;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public int getVERSIONID() {
            return VERSIONID;
        }

        public String getVERSIONNAME() {
            return VERSIONNAME;
        }

        public String getVERSION() {
            return VERSION;
        }

        public int getVERSIONCODE() {
            return VERSIONCODE;
        }

        public int getOS() {
            return OS;
        }

        public int getFORCEUPGRADE() {
            return FORCEUPGRADE;
        }

        public String getDOWNLOADURL() {
            return DOWNLOADURL;
        }

        public String getREMARK() {
            return REMARK;
        }
    }

    /**
     * Same eight fields and the same two factories as LastVersionEntity, declared as its own type
     * for the current-version record.
     */
    public static class NowVersionEntity {
        private int VERSIONID;
        private String VERSIONNAME;
        private String VERSION;
        private int VERSIONCODE;
        private int OS;
        private int FORCEUPGRADE;
        private String DOWNLOADURL;
        private String REMARK;

        public static NowVersionEntity objectFromData(String str) {
            return new Gson().fromJson(str, NowVersionEntity.class);
        }

        /**
         * Like the other keyed factories, it turns a JSONException into a printed stack trace and
         * a null result.
         */
        public static NowVersionEntity objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), NowVersionEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setVERSIONID(int VERSIONID) {
            this.VERSIONID = VERSIONID;
        }

        public void setVERSIONNAME(String VERSIONNAME) {
            this.VERSIONNAME = VERSIONNAME;
        }

        public void setVERSION(String VERSION) {
            this.VERSION = VERSION;
        }

        public void setVERSIONCODE(int VERSIONCODE) {
            this.VERSIONCODE = VERSIONCODE;
        }

        public void setOS(int OS) {
            this.OS = OS;
        }

        public void setFORCEUPGRADE(int FORCEUPGRADE) {
            this.FORCEUPGRADE = FORCEUPGRADE;
        }

        public void setDOWNLOADURL(String DOWNLOADURL) {
            this.DOWNLOADURL = DOWNLOADURL;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public int getVERSIONID() {
            return VERSIONID;
        }

        public String getVERSIONNAME() {
            return VERSIONNAME;
        }

        public String getVERSION() {
            return VERSION;
        }

        public int getVERSIONCODE() {
            return VERSIONCODE;
        }

        public int getOS() {
            return OS;
        }

        public int getFORCEUPGRADE() {
            return FORCEUPGRADE;
        }

        public String getDOWNLOADURL() {
            return DOWNLOADURL;
        }

        public String getREMARK() {
            return REMARK;
        }
    }
}
