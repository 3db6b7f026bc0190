/*
 * Stand-in for ShareSDK's OnekeyShare GUI sources (which apps copy in; here in package share):
 * collects the content and shares it to the chosen platform. No platform client is installed
 * here, so the share ends as cancelled.
 */
package share;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share: set the content and the platform, then {@link #show(Context)}.
 */
public class OnekeyShare {
    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Local file of the picture to share. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Authorizes through the web page rather than the platform's own app. */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * Shares to the platform set with {@link #setPlatform(String)}, after the customize callback
     * has had its say, and tells the user how it ended. Without a platform there is nothing to
     * share to (no platform is installed to choose from), which also ends as cancelled.
     */
    public void show(final Context context) {
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform p, int action) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        };
        if (platform == null) {
            listener.onCancel(null, Platform.ACTION_SHARE);
            return;
        }
        Platform target = ShareSDK.getPlatform(platform);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(listener);
        target.share(params);
    }
}
