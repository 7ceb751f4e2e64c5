/*
 * Butter Knife binding for LocationFragment. The constructor looks up the title text, the
 * RecyclerView and the index bar in the inflated view. It also routes debounced clicks on img_back
 * to onViewClicked. unbind clears those fields and the listener, and works only once per binding.
 */
package com.evdato.xnj.Fragment.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  private View view2131296600;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must keep these ids and types.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mLocationList = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'mLocationList'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // The back view is kept only so unbind can detach its listener later.
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mLocationList = null;
    target.mIndexBar = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
