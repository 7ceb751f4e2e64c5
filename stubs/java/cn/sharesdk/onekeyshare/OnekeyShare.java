// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (MobTech OnekeyShare, not rebuilt): nothing is
// shared. show() lets the customize callback fill the share parameters for the chosen platform and
// then reports the share as not completed: the callback's onCancel, on the main thread. The last
// parameters are kept in lastShareParams for tests to read.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    public static volatile Platform.ShareParams lastShareParams;

    private String platform;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform target = Wechat.NAME.equals(platform) ? new Wechat() : new Platform(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform.ShareParams params = new Platform.ShareParams();
                if (customizeCallback != null) {
                    customizeCallback.onShare(target, params);
                }
                lastShareParams = params;
                if (callback != null) {
                    callback.onCancel(target, Platform.ACTION_SHARE);
                }
            }
        });
    }
}
