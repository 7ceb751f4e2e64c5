/*
 * Pages through a list of picture URLs, with one full-screen ImageView per page. onCreate makes
 * the URL list and the start position usable. The adapter then builds pages on demand from
 * imageUrls, while a page listener and a direct call keep the index text in step with the shown
 * page.
 */
package com.evdato.xnj.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;

/**
 * Picture viewer opened by GPreviewBuilder: the urls of extra GPreviewBuilder.KEY_IMAGE_PATHS in
 * a pager, starting at extra GPreviewBuilder.KEY_POSITION. Tapping a picture closes it.
 */
public class ImageLookActivity extends BaseActivity {

    @BindView(R.id.vp_image_look)
    ViewPager mImageLookVP;
    @BindView(R.id.tv_image_index)
    TextView mImageIndex;

    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);

        imageUrls = getIntent().getStringArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        // A missing extra becomes an empty list, giving a pager with no pages and a blank index.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        // An out-of-range start falls back to the first page. For example, position 5 with three
        // URLs shows page 0 as 1/3.
        if (position < 0 || position >= imageUrls.size()) {
            position = 0;
        }

        mImageLookVP.setAdapter(new ImagePagerAdapter());
        mImageLookVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mImageLookVP.setCurrentItem(position);
        // The page listener may not fire for the starting page, so the index is written here as
        // well.
        showIndex(position);
    }

    /**
     * "2/5" for the second of five pictures; nothing for a single one.
     */
    private void showIndex(int position) {
        mImageIndex.setText(imageUrls.size() > 1 ? (position + 1) + "/" + imageUrls.size() : "");
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches only its
            // own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageLookActivity.this);
            // FIT_CENTER shows the whole picture inside the screen without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageUtils.loadImage(ImageLookActivity.this, imageUrls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page's view when the pager drops it; a new ImageView is made if that
            // page is needed again.
            container.removeView((View) object);
        }
    }
}
