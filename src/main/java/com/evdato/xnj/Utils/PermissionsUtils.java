/*
 * Asks for runtime permissions and reports the outcome through one stored callback.
 * checkPermissions keeps the callback, then either reports a pass at once (before Android M, or
 * when every permission is held) or asks the system for only the missing ones under REQUEST_CODE.
 * The host forwards its result here, and onRequestPermissionsResult reports a pass only when every
 * answer is a grant. The shared instance keeps just the latest callback, so a check started before
 * an earlier answer arrives also receives that answer.
 */
package com.evdato.xnj.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请；结果需在 Activity/Fragment 的 onRequestPermissionsResult 中转发到这里
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;

    private static PermissionsUtils permissionsUtils;

    private IPermissionsResult mPermissionsResult;

    private PermissionsUtils() {
    }

    public static synchronized PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * 已全部授权时直接回调 passPermissons，否则申请未授权的权限
     */
    public void checkPermissions(Activity context, String[] permissions, @NonNull IPermissionsResult permissionsResult) {
        // Stored before any early return, so a result forwarded later reaches this caller.
        mPermissionsResult = permissionsResult;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissons();
            return;
        }
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        if (needPermissions.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            // Example: with camera already granted, asking for camera and storage requests storage
            // alone.
            ActivityCompat.requestPermissions(context, needPermissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are dropped, so a host may forward every result here.
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        // An empty answer, as when the request is interrupted, counts as refused.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            mPermissionsResult.passPermissons();
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
