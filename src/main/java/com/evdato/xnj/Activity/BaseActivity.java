/*
 * Base for the app's activities. On creation it makes the status bar transparent and obtains a
 * FinishActivityManager, the clipboard service and a WeChat API handle. It binds ButterKnife views
 * whenever a layout id is set and unbinds them on destroy. Subclasses rely on that order: onCreate
 * must run before the getters or saveClipboardString are useful, and setContentView(int) must be
 * called before onDestroy.
 */
package com.evdato.xnj.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdato.xnj.Utils.FinishActivityManager;
import com.evdato.xnj.Utils.StatusBarUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {

    public static final String CLIPBOARD_TEXT = "clipboard_text";

    /** The WeChat app id, also of WXPayEntryActivity's API. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** The WeChat app secret, for WXEntryActivity's sign-in web API calls. */
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private Unbinder unbinder;

    private FinishActivityManager activityManager;

    private ClipboardManager clipboardManager;

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentForWindow(this);
        activityManager = FinishActivityManager.getManager();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // ButterKnife.bind(this) looks up the _ViewBinding class generated for the runtime
        // subclass, so binding happens right after the layout exists.
        unbinder = ButterKnife.bind(this);
    }


    public FinishActivityManager getActivityManager() {
        return activityManager;
    }

    /**
     * Copies text as a plain-text clip labelled CLIPBOARD_TEXT. It returns false, without copying,
     * only when the clipboard service is null, for example if called before onCreate set it.
     */
    public boolean saveClipboardString(String text) {
        ClipData clipData = ClipData.newPlainText(CLIPBOARD_TEXT, text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } else {
            return false;
        }
    }

    public IWXAPI getApi() {
        return api;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); unbind() clears the views the subclass's binding set, and
        // throws if the same binding was already unbound.
        unbinder.unbind();
    }
}
