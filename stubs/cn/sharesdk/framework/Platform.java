/*
 * Stand-in for ShareSDK (MobTech), which no registry serves: one social platform to share to.
 * No platform client is installed here, so every share ends as cancelled.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A share target (QQ, WeChat, Moments, Weibo) named by its {@code NAME} constant.
 */
public class Platform {
    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 1;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's own app is installed; it never is here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shares the content. With no client to hand it to, the listener (if any) is told at once
     * that the share was cancelled.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /**
     * The content of one share.
     */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        /** How the content is sent (2 is the type the app uses for a picture with text). */
        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
