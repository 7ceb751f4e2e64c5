// Stand-in for com.previewlibrary.GPreviewBuilder (ZoomPreviewPicture, not served): starts the given
// preview activity with the image urls (extra KEY_IMAGE_PATHS, ArrayList<String>) and the index to
// show first (extra KEY_POSITION, int). Single-fling and indicator type only keep their values.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    /** ArrayList&lt;String&gt; of the image urls, in order. */
    public static final String KEY_IMAGE_PATHS = "com.previewlibrary.image_paths";
    /** int index of the image shown first. */
    public static final String KEY_POSITION = "com.previewlibrary.position";

    public enum IndicatorType {
        Dot
    }

    private final Activity activity;
    private final Fragment fragment;
    private Class<?> target;
    private final ArrayList<String> urls = new ArrayList<>();
    private int currentIndex;
    private boolean singleFling;
    private IndicatorType type = IndicatorType.Dot;

    private GPreviewBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity, null);
    }

    public static GPreviewBuilder from(Fragment fragment) {
        return new GPreviewBuilder(fragment.getActivity(), fragment);
    }

    public GPreviewBuilder to(Class<?> className) {
        this.target = className;
        return this;
    }

    public GPreviewBuilder setData(List<? extends ThumbViewInfo> data) {
        urls.clear();
        for (ThumbViewInfo info : data) {
            urls.add(info.getUrl());
        }
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        this.singleFling = singleFling;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, target);
        intent.putStringArrayListExtra(KEY_IMAGE_PATHS, new ArrayList<>(urls));
        intent.putExtra(KEY_POSITION, currentIndex);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
