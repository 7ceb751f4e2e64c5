/*
 * Shows a web page whose address arrives under WEB_URL, with JavaScript, zoom and fit-to-width
 * layout on. The header is set to the page title each time a page finishes loading. The
 * WebViewClient loads http(s) links itself and hands other schemes to the system as intents,
 * showing a toast when that fails. The hardware back key steps back through page history before
 * leaving, and the header back button closes the screen directly.
 */
package com.evdato.xnj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.R;
import com.evdato.xnj.Utils.StatusBarUtil;

public class WebActivity extends BaseActivity {

    public static final String WEB_URL = "web_url";
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Replaced in onCreate from the intent.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(WEB_URL);

        // A missing or empty address asks the activity to finish.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        setContentView(R.layout.activity_web);
        //设置状态栏为亮色状态
        StatusBarUtil.setStatusBarLightMode(this, true);
        initWebView();
    }

    private void initWebView() {

        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //加载js
        webView.getSettings().setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//显示缩放工具
        // Wide viewport together with overview mode below zooms the page out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        //支持内容重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Read before the scheme check and used only in the http branch further down.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                try {
                    // An intent is sent whenever the URL has no http prefix. Because "https" also
                    // starts with "http", one prefix check covers both.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
                        //以https或者http开头的请求地址使用传统webview跳转，其他均使用intent跳转
                        try {
                            // URI_INTENT_SCHEME turns intent: URIs into intents; clearing
                            // component and selector leaves resolution to the system, and
                            // BROWSABLE limits matches to activities that declare it.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // NEW_TASK and SINGLE_TOP let the target start in its own task and
                            // reuse an instance already on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (intent != null) {
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(WebActivity.this, "尚未安装此应用", Toast.LENGTH_SHORT).show();
                        }
                        // Returning true tells the WebView not to load this non-http address
                        // itself.
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //http(s)地址在当前WebView中加载
                if (url.contains("http") || url.contains("https")) {
                    if (hitTestResult == null) {
                        view.loadUrl(url);
                        return true;
                    }
                }
                // The base WebViewClient returns false, so the WebView loads the address itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including after goBack, so the header follows the
                // page shown.
                mHeadTitle.setText(view.getTitle());
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back through page history first; only when none is left does back close the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
