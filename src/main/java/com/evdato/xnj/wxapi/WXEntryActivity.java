/*
 * Receives WeChat SDK callbacks through handleIntent, in onCreate and in onNewIntent; only sign-in
 * responses are handled. A granted authorization starts one RxJava chain: two GETs to WeChat's web
 * API inside fromCallable, then the user info goes to the shop server's postWeChatLogin, with
 * RxHelper's transformer applied before subscribing. The keys of the server's reply decide the
 * next screen, and each outcome handled here ends in finish.
 */
package com.evdato.xnj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdato.xnj.Activity.BaseActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.MainActivity;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.BaseResponse;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The screen the WeChat app calls back with the user's sign-in authorization: the code goes to
 * WeChat's sign-in web API (R.string.wx_api_url) for the user, then to the shop server. A bound
 * user is signed in, a new one binds a phone (ContainerActivity type 2); then it closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** One client for both calls of WeChat's web API. */
    private static final OkHttpClient WX_CLIENT = new OkHttpClient();

    /**
     * Kept so onNewIntent hands later intents to the same handler.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BaseActivity.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat reopens this already running activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type fall straight through to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                requestWeChatLogin(((SendAuth.Resp) resp).code);
                // return keeps the activity open; the network chain finishes it.
                return;
            }
            // Picks the cancelled, denied or general failure text from the error code.
            ToastUtils.showCenterSingleLongToast(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "微信授权已取消"
                    : resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED ? "微信授权被拒绝" : "微信授权失败");
        }
        finish();
    }

    /** The code for an access token, the token for the user, the user for a sign-in on the shop server. */
    private void requestWeChatLogin(final String code) {
        final String wxApiUrl = getString(R.string.wx_api_url);
        Observable.fromCallable(new Callable<Map>() {
            @Override
            public Map call() throws Exception {
                Map token = get(wxApiUrl + "sns/oauth2/access_token?appid=" + BaseActivity.WX_APP_ID + "&secret="
                        + BaseActivity.WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
                // The second call needs access_token and openid from the first; the user info it
                // returns is the map handed to flatMap.
                return get(wxApiUrl + "sns/userinfo?access_token=" + token.get("access_token") + "&openid=" + token.get("openid"));
            }
        }).flatMap(new Function<Map, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(Map user) throws Exception {
                // A key missing from WeChat's user info is sent as null.
                return RetrofitUtils.getApiUrl().postWeChatLogin((String) user.get("unionid"),
                        (String) user.get("headimgurl"), (String) user.get("nickname"));
            }
        }).compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<Object>(this, false) {
            @Override
            public void onSuccess(String msg, Object data) {
                // The server's data is read as a map: uid means the WeChat account is already
                // bound, ud_id means it still needs a phone. With neither key no screen opens, and
                // this one just closes.
                Map mapData = (Map) data;
                if (mapData.containsKey("uid")) {
                    // uid goes through exchangeStr, so "12.0" is stored as "12".
                    SharePreferenceUtil.saveString(WXEntryActivity.this, "id", StringUtils.exchangeStr((String) mapData.get("uid")));
                    SharePreferenceUtil.saveBoolean(WXEntryActivity.this, "is_login", true);
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                } else if (mapData.containsKey("ud_id")) {
                    Intent bindPhone = new Intent(WXEntryActivity.this, ContainerActivity.class);
                    bindPhone.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_BIND_PHONE);
                    // The binding screen gets the server's ud_id under the key wx_uid.
                    bindPhone.putExtra("wx_uid", (String) mapData.get("ud_id"));
                    startActivity(bindPhone);
                }
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // WeChat's own refusals carry their errmsg; the rest are told as the shop server's are.
                ToastUtils.showCenterSingleLongToast(WXEntryActivity.this,
                        e instanceof IllegalStateException ? e.getMessage() : errorMsg);
                finish();
            }
        });
    }

    /** One GET of WeChat's web API; an answer with errcode is a refusal. */
    private static Map get(String url) throws Exception {
        // execute blocks the calling thread until the whole reply has been read.
        String body = WX_CLIENT.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Gson reads the JSON into a map, with its numbers as Double.
        Map answer = new Gson().fromJson(body, Map.class);
        // The IllegalStateException thrown here is what onFailure recognises to show WeChat's own
        // errmsg.
        if (answer.containsKey("errcode")) {
            throw new IllegalStateException("微信登录失败：" + answer.get("errmsg"));
        }
        return answer;
    }
}
