package com.sylevo.student.operas.operasapi;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * One page of scores: songs of a kind of score, or musicInfoList of a score book.
 */
public class OperaListBean extends BaseBean {
    private List<SongsBean> songs;
    private List<SongsBean> musicInfoList;
    private int totalCount;
    private int totalPage;

    public List<SongsBean> getSongs() {
        return songs;
    }

    public List<SongsBean> getMusicInfoList() {
        return musicInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * One score: a song (songId, songName, cover, hardLevel in half stars, hotPoints) or a piece of
     * a score book (id, musicName).
     */
    public static class SongsBean extends BaseBean {
        private String songId;
        private String songName;
        private String coverImg;
        private int hardLevel;
        private String hotPoints;
        private String id;
        private String musicName;

        public String getSongId() {
            return songId;
        }

        public String getSongName() {
            return songName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getHardLevel() {
            return hardLevel;
        }

        public String getHotPoints() {
            return hotPoints;
        }

        public String getId() {
            return id;
        }

        public String getMusicName() {
            return musicName;
        }
    }
}
