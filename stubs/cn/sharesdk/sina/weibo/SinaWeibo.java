/*
 * Stand-in for ShareSDK (MobTech), which no registry serves: the name of the 新浪微博 platform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    /** Name to pass to {@code ShareSDK.getPlatform}. */
    public static final String NAME = "SinaWeibo";
}
