package com.sylevo.student.operas.operasapi;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * The score library: musicTypes are the kinds of scores, musicLibraryList one page of score books
 * (of totalCount).
 */
public class OperaLibraryBean extends BaseBean {
    private List<MusicTypesBean> musicTypes;
    private List<MusicTypesBean> musicLibraryList;
    private int totalCount;

    public List<MusicTypesBean> getMusicTypes() {
        return musicTypes;
    }

    public List<MusicTypesBean> getMusicLibraryList() {
        return musicLibraryList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * A kind of score (typeId, name, banner picture url) or a score book (id, musicTitle,
     * musicAuthor, cover picture musicCover).
     */
    public static class MusicTypesBean extends BaseBean {
        private String typeId;
        private String name;
        private String url;
        private String id;
        private String musicTitle;
        private String musicAuthor;
        private String musicCover;

        public String getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        public String getMusicTitle() {
            return musicTitle;
        }

        public String getMusicAuthor() {
            return musicAuthor;
        }

        public String getMusicCover() {
            return musicCover;
        }
    }
}
