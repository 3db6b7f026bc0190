/*
 * Stand-in for ShareSDK's OnekeyShare GUI sources (which apps copy in; here in package share):
 * the hook that changes the content for one platform just before it is sent.
 */
package share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
