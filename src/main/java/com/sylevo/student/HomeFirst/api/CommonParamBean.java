package com.sylevo.student.HomeFirst.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * One banner or guide picture: type 1 opens param.ui as a web page, type 2 a screen of the app;
 * imgOrVideo "1" marks a video.
 */
public class CommonParamBean extends BaseBean {
    private int type;
    private String title;
    private String image;
    private String imgOrVideo;
    private ParamBean param;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getImgOrVideo() {
        return imgOrVideo;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean extends BaseBean {
        private String ui;
        private String param;

        public String getUi() {
            return ui;
        }

        public String getParam() {
            return param;
        }
    }
}
