/*
 * Stand-in for ShareSDK (MobTech), which no registry serves: the name of the QQ platform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    /** Name to pass to {@code ShareSDK.getPlatform}. */
    public static final String NAME = "QQ";
}
