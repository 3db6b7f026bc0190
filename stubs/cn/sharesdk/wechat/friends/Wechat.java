/*
 * Stand-in for ShareSDK (MobTech), which no registry serves: the name of the 微信好友 platform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    /** Name to pass to {@code ShareSDK.getPlatform}. */
    public static final String NAME = "Wechat";
}
