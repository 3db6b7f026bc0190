/*
 * Groups a rule-page URL string, a background image string and a list of image entries, each
 * pairing an image URL with a card type string, for mapping by Gson. All values are plain
 * references set and read through accessors with no checks or defaults, so every field is null
 * until assigned.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SparingCardsBean extends BaseBean {

    /**
     * Pins the JSON key to useRuleUrl, so renaming the Java field does not change what Gson reads
     * or writes.
     */
    @SerializedName("useRuleUrl")
    private String useRuleUrl;
    private String backDropImg;

    private List<VipcardManagesBean> imgList;

    public List<VipcardManagesBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<VipcardManagesBean> imgList) {
        this.imgList = imgList;
    }

    public String getUseRuleUrl() {
        return useRuleUrl;
    }

    public void setUseRuleUrl(String useRuleUrl) {
        this.useRuleUrl = useRuleUrl;
    }

    public String getBackDropImg() {
        return backDropImg;
    }

    public void setBackDropImg(String backDropImg) {
        this.backDropImg = backDropImg;
    }


    public static class VipcardManagesBean {

        private String imageUrl;
        private String cardType;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
