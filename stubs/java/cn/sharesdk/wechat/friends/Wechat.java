// Stand-in for cn.sharesdk.wechat.friends.Wechat (MobTech ShareSDK WeChat-friends platform, not
// rebuilt).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
