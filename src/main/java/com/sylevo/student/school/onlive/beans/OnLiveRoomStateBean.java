/*
 * Carries a live room's class state, start time and RTMP pull address, each as a string with only
 * a getter.
 */
package com.sylevo.student.school.onlive.beans;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class OnLiveRoomStateBean extends BaseBean {

    private String liveClassState;
    private String liveStartTime;
    private String rtmpPullUrl;

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveClassState() {
        return liveClassState;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }
}
