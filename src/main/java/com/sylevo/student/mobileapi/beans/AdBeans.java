package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * Ads of one banner type: adList for the splash screen, showList for the pop-up.
 */
public class AdBeans extends BaseBean {
    private List<AdListBean> adList;
    private List<AdListBean> showList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<AdListBean> getShowList() {
        return showList;
    }

    /**
     * One ad: type 1 opens param.ui as a web page, type 2 a screen of the app.
     */
    public static class AdListBean extends BaseBean {
        private String image;
        private int type;
        private String title;
        private ParamBean param;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public ParamBean getParam() {
            return param;
        }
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
