// Stand-in for com.previewlibrary.loader.IZoomMediaLoader (ZoomPreviewPicture, not served): the image
// loader the app registers with ZoomMediaLoader (its Utils.ImageLoader) and the preview screen uses.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    /** Loads the image at path (a url) into imageView. */
    void displayImage(Context context, String path, ImageView imageView);

    /** Drops cached images. */
    void clearMemory(Context context);
}
