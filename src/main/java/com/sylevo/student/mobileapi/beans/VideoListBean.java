/*
 * Wraps a list of playback entries, each with a url and a channelId. Nothing in this class assigns
 * any field, so values come only from outside, such as a reflective JSON parser.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class VideoListBean extends BaseBean {



    private List<Video> videoBackPlayList;

    public List<Video> getVideoBackPlayList() {
        return videoBackPlayList;
    }

    public static class Video {
        private String url;
        private String channelId;

        public String getUrl() {
            return url;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
