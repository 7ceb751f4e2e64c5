/*
 * Connects ImageLookActivity to its layout. The constructor fills the pager and index fields,
 * failing if either id is missing, and unbind clears them.
 */
package com.evdato.xnj.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * Binds the picture pager and the index text.
 */
public class ImageLookActivity_ViewBinding implements Unbinder {
  private ImageLookActivity target;

  @UiThread
  public ImageLookActivity_ViewBinding(ImageLookActivity target) {
    // The decor view is only usable as the source after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageLookActivity_ViewBinding(ImageLookActivity target, View source) {
    this.target = target;

    target.mImageLookVP = Utils.findRequiredViewAsType(source, R.id.vp_image_look, "field 'mImageLookVP'", ViewPager.class);
    target.mImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_image_index, "field 'mImageIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLookActivity target = this.target;
    // Unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so they no longer hold the views.
    target.mImageLookVP = null;
    target.mImageIndex = null;
  }
}
