/*
 * Collects image helpers: Glide loading into an ImageView, plain or with GlideRoundTransform
 * corners; resolving a Uri to a file path; drawing a QR code and invite code onto a bitmap copy;
 * and writing a bitmap as PNG. The two save methods share saveBitmap and differ only in which
 * Context supplies the directory.
 */
package com.evdato.xnj.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdato.xnj.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Glide 加载图片、保存图片
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadLocalImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new GlideRoundTransform(context)).into(imageView);
    }

    /**
     * Uri 转文件路径（file:// 与 content://）
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is taken to be a bare path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the provider for the DATA column. Providers that lack it or return no rows
                // fall through to null, as do schemes other than file and content.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 在图片副本底部右侧画上推广链接的二维码（边长为图片较短边的三分之一），左侧写上邀请码
     */
    public static Bitmap merageBitmap(Context context, Bitmap bitmap, String inviteCode, String spreadUrl) {
        // Drawing happens on a mutable ARGB_8888 copy, so the caller's bitmap is unchanged.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        int margin = newBitmap.getWidth() / 20;
        int size = Math.min(newBitmap.getWidth(), newBitmap.getHeight()) / 3;
        // For a 1080x1920 image: margin 54, size 360, left 666, and the QR code's top edge at 1920
        // - 54 - 360 = 1506, so it sits 54 px in from the right and bottom.
        int left = newBitmap.getWidth() - margin - size;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(spreadUrl, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Dark modules become black pixels and light ones white, filled row by row
                    // into the ARGB array.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            canvas.drawBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888),
                    left, newBitmap.getHeight() - margin - size, null);
        } catch (WriterException e) {
            // If encoding fails, the QR code is left out but the invite code is still drawn.
            e.printStackTrace();
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(ScreenUtil.dp2px(context, 14));
        String code = "邀请码：" + (inviteCode == null ? "" : inviteCode);
        // The code is written only where it fits left of the QR code.
        if (margin + paint.measureText(code) < left) {
            // The baseline sits margin above the bottom, at y 1866 in the example, level with the
            // QR code's bottom edge.
            canvas.drawText(code, margin, newBitmap.getHeight() - margin, paint);
        }
        return newBitmap;
    }

    /**
     * 保存图片到应用的外部文件目录（没有时用缓存目录），返回文件
     */
    public static File saveIdBitmap(Bitmap bitmap, String fileName) {
        // Uses the application context, so it works without an Activity but needs
        // MyApplication.onCreate to have run.
        return saveBitmap(MyApplication.getContext(), bitmap, fileName);
    }

    public static File saveLocalBitmap(Context context, Bitmap bitmap, String fileName) {
        return saveBitmap(context, bitmap, fileName);
    }

    private static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the cache
        // fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            // An existing file with the same name is truncated and overwritten.
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
