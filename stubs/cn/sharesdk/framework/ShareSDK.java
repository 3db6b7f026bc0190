/*
 * Stand-in for ShareSDK (MobTech), which no registry serves: the look-up of platforms by name.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    /** The platform with the given {@code NAME} (e.g. {@code QQ.NAME}). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
