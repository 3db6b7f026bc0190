/*
 * Response bean listing image materials for the live room. Each entry carries an image URL, an id
 * and a sort value.
 */
package com.sylevo.student.onlive.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class OperaListBean extends BaseBean {


    private List<OperaList> liveMaterialList;

    public List<OperaList> getLiveMaterialList() {
        return liveMaterialList;
    }

    public static class OperaList {

        private String imgUrl;
        /**
         * Sort value for the image; the list is not reordered by it here.
         */
        private int imgSort;
        private String imgId;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getImgSort() {
            return imgSort;
        }

        public String getImgId() {
            return imgId;
        }

    }
}
