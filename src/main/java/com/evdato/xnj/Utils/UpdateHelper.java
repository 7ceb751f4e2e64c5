/*
 * Checks the server for a newer app build and offers to download it. checkUpdate requests version
 * info and compares the server's version code with the installed one. When the server's code is
 * higher, it stores the download URL and description in static fields, then shows a dialog that
 * reads them. The dialog's confirm button passes that URL and a fixed external-storage path to
 * MyIntentService. The static updateDialog lets either button dismiss the dialog that was last
 * shown. showMsg decides whether an "already latest" toast appears when no update exists.
 */
package com.evdato.xnj.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evdato.xnj.Bean.VersionBean;
import com.evdato.xnj.Retrofit.BaseObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Service.MyIntentService;

public class UpdateHelper {

    public static String downloadUrl;//下载url
    public static String updateContent;//更新描述
    public static Dialog updateDialog;

    public static void checkUpdate(final Context context, final boolean showMsg){
        /** update version */
        RetrofitUtils.getApiUrl().postVersionUpgrade()
                .compose(RxHelper.<VersionBean>observableIO2Main(context))
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    public void onSuccess(String msg, VersionBean versionBean) {
                        // The parse sits outside the try, whose catch only handles
                        // NameNotFoundException, so a non-numeric version string throws
                        // NumberFormatException here.
                        int serverVersionCode = Integer.valueOf(versionBean.getVersionCode());
                        try {
                            // For example, installed 5 and server "6" opens the dialog, while
                            // server "5" only toasts, and only when showMsg is true.
                            if (getVersionCode(context) < serverVersionCode) {
                                // Both fields must be set before showUpdateDialog: the message is
                                // read when the dialog is built, and downloadUrl is read later, on
                                // click.
                                downloadUrl = versionBean.getApp_update_url();
                                updateContent = versionBean.getApp_new_content();
                                showUpdateDialog(context);
                            } else if (showMsg) {
                                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the version code of the installed app
     */
    public synchronized static int getVersionCode(Context context)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
    }

    /**
     * Update APP Dialog
     */
    static void showUpdateDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("检测到新版本");
        builder.setMessage(updateContent);
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (updateDialog != null) updateDialog.dismiss();

            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (updateDialog != null) updateDialog.dismiss();
                // The target path is the same on every update, under the external storage root.
                String filePath = Environment.getExternalStorageDirectory() + "/xnj/xnj.apk";
                MyIntentService.startUpdateService(context, downloadUrl, filePath);
                ToastUtils.showCenterSingleLongToast(context, "已在后台下载最新版本");
            }
        });

        // The dialog is kept in a static field so the click handlers above can dismiss it.
        updateDialog = builder.create();
        updateDialog.show();
    }
}
