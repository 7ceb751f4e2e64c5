/*
 * Sets up process-wide state at app start: it stores the application context for static access and
 * creates the customer-service options before UnicornManager customizes them.
 */
package com.evdato.xnj;

import android.app.Application;
import android.content.Context;

import com.evdato.xnj.Utils.UnicornManager;
import com.qiyukf.unicorn.api.YSFOptions;

public class MyApplication extends Application {

    /**
     * 七鱼客服配置，UnicornManager 设置其 uiCustomization
     */
    public static YSFOptions ysfOptions;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run, and RetrofitUtils reads base_url
        // through it.
        context = getApplicationContext();
        ysfOptions = new YSFOptions();
        UnicornManager.setUiCustomization(this);
    }

    /**
     * 全局 ApplicationContext（RetrofitUtils 读取 base_url 用）
     */
    public static Context getContext() {
        return context;
    }
}
