// Stand-in for cn.sharesdk.onekeyshare.ShareContentCustomizeCallback (MobTech OnekeyShare, not
// rebuilt): lets the app fill in the share parameters for the chosen platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
