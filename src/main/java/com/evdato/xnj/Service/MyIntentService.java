package com.evdato.xnj.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.evdato.xnj.Retrofit.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloads the new APK in the background (UpdateHelper's "立即更新"): the file at the download url
 * is written to the given path and handed to the system installer.
 */
public class MyIntentService extends IntentService {

    private static final String TAG = "MyIntentService";
    private static final String DOWNLOAD_URL = "download_url";
    private static final String DOWNLOAD_PATH = "download_path";

    public MyIntentService() {
        super("MyIntentService");
    }

    public static void startUpdateService(Context context, String url, String path) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.putExtra(DOWNLOAD_URL, url);
        intent.putExtra(DOWNLOAD_PATH, path);
        context.startService(intent);
    }

    /**
     * Runs on the service's worker thread, so the download blocks here.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(DOWNLOAD_URL);
        String path = intent.getStringExtra(DOWNLOAD_PATH);
        if (url == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            ResponseBody body = RetrofitUtils.getApiUrl().down(url).blockingSingle();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                body.close();
            }
        } catch (IOException | RuntimeException e) {
            // A failed download leaves no usable file behind.
            Log.e(TAG, "download failed: " + url, e);
            file.delete();
            return;
        }
        // Hands the complete apk to the system installer.
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, "xnj.translator", file),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
