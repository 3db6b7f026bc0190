package com.sylevo.student.shareutil;

/**
 * 分享的工具类
 */
public class ShareWebUtil {

}
