package com.sylevo.student.HomeFirst.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * Reply to the WeChat class state request. No screen reads its contents, so it carries no fields.
 */
public class WechatClassStateBean extends BaseBean {
}
