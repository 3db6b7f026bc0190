/*
 * Holds the four video settings parsed from the server response, as strings with default values.
 */
package com.sylevo.student.videochat.parameterSet;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class SettingMsgBean extends BaseBean {

    /**
     * These defaults apply only to objects built with the constructor. The class has no
     * no-argument constructor, so Gson creates instances without running these initializers, and
     * fields missing from the JSON come out null.
     */
    private String codeRate = "128";
    private String frameRate = "10";
    private String quality = "2";
    private String audioChannel = "1";

    /**
     * Sets three of the values; audioChannel is not a parameter and stays "1" until
     * setAudioChannel is called.
     */
    public SettingMsgBean(String codeRate, String frameRate, String quality) {
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.quality = quality;
    }

    public String getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(String audioChannel) {
        this.audioChannel = audioChannel;
    }

    public String getCodeRate() {
        return codeRate;
    }

    public void setCodeRate(String codeRate) {
        this.codeRate = codeRate;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        return "SettingMsgBean{" +
                "codeRate='" + codeRate + '\'' +
                ", frameRate='" + frameRate + '\'' +
                ", quality='" + quality + '\'' +
                '}';
    }
}
