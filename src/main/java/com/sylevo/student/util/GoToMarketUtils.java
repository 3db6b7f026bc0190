package com.sylevo.student.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to update the app: the app store of the phone's brand when it is installed,
 * otherwise the download address in the browser.
 */
public class GoToMarketUtils {

    /**
     * Opens packageName's page in the brand's store, or downloadUrl when that store is missing.
     */
    public static void goToMarket(Context context, String packageName, String downloadUrl, String brand) {
        String marketPackage = getMarketPackage(brand);
        if (marketPackage != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage(marketPackage);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }

    /**
     * The store app of a brand (Build.BRAND, any case), or null for brands without a known one.
     */
    private static String getMarketPackage(String brand) {
        switch (brand.toLowerCase()) {
            case "huawei":
            case "honor":
                return "com.huawei.appmarket";
            case "xiaomi":
            case "redmi":
                return "com.xiaomi.market";
            case "oppo":
                return "com.oppo.market";
            case "vivo":
                return "com.bbk.appstore";
            case "meizu":
                return "com.meizu.mstore";
            default:
                return null;
        }
    }
}
