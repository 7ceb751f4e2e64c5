/*
 * Pairs an id with an in-memory Bitmap of an invite poster; while this object is held, the
 * Bitmap's pixel memory stays reachable.
 */
package com.evdato.xnj.Bean;

import android.graphics.Bitmap;

/**
 * @类描述:邀请海报（已合成二维码的图片）
 */

public class InvitePicture {
    private long id;
    private Bitmap bitmap;

    public InvitePicture(long id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public long getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
