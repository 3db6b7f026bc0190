package com.sylevo.student.operas.operasapi;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * One score: its recording and its pages.
 */
public class OperaDetailBean extends BaseBean {
    private String audioUrl;
    private List<SongDetailsBean> melodyList;

    public String getAudioUrl() {
        return audioUrl;
    }

    public List<SongDetailsBean> getMelodyList() {
        return melodyList;
    }

    /**
     * One page picture of the score. select is the tick set on the preview screen.
     */
    public static class SongDetailsBean extends BaseBean {
        private String melodyUrl;
        private boolean select;

        public String getMelodyUrl() {
            return melodyUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
