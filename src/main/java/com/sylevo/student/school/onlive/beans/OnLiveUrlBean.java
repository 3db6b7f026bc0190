/*
 * Holds a readable list of video URL strings, without extending BaseBean.
 */
package com.sylevo.student.school.onlive.beans;

import java.util.List;

public class OnLiveUrlBean {

    private List<String> videoUrlList;

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }
}
