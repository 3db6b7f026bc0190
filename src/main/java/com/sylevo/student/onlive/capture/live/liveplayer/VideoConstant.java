/*
 * Integer codes for how video is scaled when it is rendered, numbered 0 through 3 with no further
 * logic.
 */
package com.sylevo.student.onlive.capture.live.liveplayer;

/**
 * 定义渲染过程中的视频比例参数
 */
public class VideoConstant {
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;
    public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;
}
