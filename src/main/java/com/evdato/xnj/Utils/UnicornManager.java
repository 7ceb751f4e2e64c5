/*
 * Static wrappers around the Unicorn customer-service SDK. It opens a service chat whose
 * ConsultSource carries a fixed staffId, and builds a custom UI that it writes into the shared
 * MyApplication.ysfOptions. It also passes unread-count listener registration, last-message
 * lookup, cache clearing and logout straight to the SDK.
 */
package com.evdato.xnj.Utils;

import android.content.Context;

import com.evdato.xnj.MyApplication;
import com.evdato.xnj.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.msg.UnicornMessage;

public class UnicornManager {

    /**
     * 进入七鱼客服
     */
    public static void inToUnicorn(Context context){
        //七鱼内容
        ConsultSource source = new ConsultSource(null,null,null);
        source.staffId=3904459L;

        Unicorn.openServiceActivity(context,"兴农集客服",source);
    }

    public static void setUiCustomization(Context context){
        /*初始化自定义UI*/
        MyApplication.ysfOptions.uiCustomization  = uiCustomization(context);
    }

    private static UICustomization uiCustomization(Context context){
        UICustomization uiCustomization = new UICustomization();
        //ui自定义
        uiCustomization.titleBackgroundResId = R.color.colorPrimary;//顶部颜色设置
        uiCustomization.titleBarStyle = 1;
        uiCustomization.hideKeyboardOnEnterConsult = true;//聊天框显示不提起键盘
        uiCustomization.rightAvatar = "";
        return uiCustomization;
    }

    /**
     * The register flag is passed through unchanged, so the same listener instance is used both to
     * register and to unregister.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean register){
        Unicorn.addUnreadCountChangeListener(listener,register);
    }

    public static UnicornMessage queryLastMessage(){
       return Unicorn.queryLastMessage();
    }

    public static void clearCache(){
        Unicorn.clearCache();
    }

    public static void logout(){
        Unicorn.logout();
    }

}
