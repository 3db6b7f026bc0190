/*
 * Stand-in for ShareSDK (MobTech), which no registry serves: the name of the 微信朋友圈 platform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    /** Name to pass to {@code ShareSDK.getPlatform}. */
    public static final String NAME = "WechatMoments";
}
