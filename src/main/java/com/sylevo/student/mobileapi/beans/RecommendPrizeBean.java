package com.sylevo.student.mobileapi.beans;

/**
 * The "recommend a friend" gift poster.
 */
public class RecommendPrizeBean extends BaseBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
