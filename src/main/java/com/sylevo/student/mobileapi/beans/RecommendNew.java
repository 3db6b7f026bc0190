/*
 * Carries sharing data: a QR address URL, a share title and a list of share images, each of which
 * is a BaseBean with one image URL. There are only getters, so the values can be filled only from
 * inside the classes or by reflection.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class RecommendNew extends BaseBean {
    private String qrAddressUrl;
    private String shareTitle;

    public String getShareTitle() {
        return shareTitle;
    }

    public List<Recommend> getShareImgList() {
        return shareImgList;
    }

    private List<Recommend> shareImgList;

    public String getQrAddressUrl() {
        return qrAddressUrl;
    }

    public static class Recommend extends BaseBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

}
