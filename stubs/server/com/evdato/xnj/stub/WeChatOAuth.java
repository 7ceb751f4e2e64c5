// Stand-in for WeChat's sign-in web API (sns/oauth2/access_token and sns/userinfo), a sign-in
// service that is not rebuilt: served by ShopServer where the app's R.string.wx_api_url points.
// A code handed out by authorize() (the WeChat app's part, played by the tests) answers once for
// its WeChat user; any other code answers errcode 40029.
package com.evdato.xnj.stub;

import com.evdato.xnj.stub.StubHttp.Req;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.evdato.xnj.stub.StubHttp.obj;

public final class WeChatOAuth {

    private static final Map<String, Map<String, Object>> CODES = new HashMap<>();
    private static final Map<String, Map<String, Object>> TOKENS = new HashMap<>();

    private WeChatOAuth() {
    }

    /** The user authorizes the app in WeChat: the code that the WeChat app hands the app. */
    public static String authorize(String openid, String unionid, String nickname, String headimgurl) {
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (ShopServer.LOCK) {
            CODES.put(code, obj("openid", openid, "unionid", unionid, "nickname", nickname, "headimgurl", headimgurl));
        }
        return code;
    }

    /** The answer for a /sns/ path; ShopServer calls it holding its LOCK, as for the shop's paths. */
    static Map<String, Object> answer(Req r) {
        if (r.path.equals("/sns/oauth2/access_token")) {
            Map<String, Object> user = CODES.remove(r.s("code"));
            if (user == null) return obj("errcode", 40029, "errmsg", "invalid code");
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, user);
            return obj("access_token", token, "expires_in", 7200, "openid", user.get("openid"),
                    "scope", "snsapi_userinfo", "unionid", user.get("unionid"));
        }
        if (!r.path.equals("/sns/userinfo")) return null;
        Map<String, Object> user = TOKENS.get(r.s("access_token"));
        if (user == null || !user.get("openid").equals(r.s("openid"))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        }
        return user;
    }
}
