/*
 * Stand-in for MobTech's MobSDK, which no registry serves: the start-up call of ShareSDK. Nothing
 * is sent anywhere; the app key and secret are only kept.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;
    private static String appSecret;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
        MobSDK.appKey = appKey;
        MobSDK.appSecret = appSecret;
    }
}
