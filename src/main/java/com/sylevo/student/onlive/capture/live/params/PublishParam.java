/*
 * Serializable holder for live-stream push settings, whose public fields start with the defaults
 * shown and are set directly by callers.
 */
package com.sylevo.student.onlive.capture.live.params;

import java.io.Serializable;

/**
 * 推直播流参数
 */

public class PublishParam implements Serializable {

    public String pushUrl = null;
    public String definition = "SD";
    public boolean useFilter = true;
    public boolean faceBeauty = false;
    public boolean openVideo = true;
    public boolean openAudio = true;

    public PublishParam() {

    }
}
