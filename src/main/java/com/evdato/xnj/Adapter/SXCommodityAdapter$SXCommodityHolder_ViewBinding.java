/*
 * Binds an SXCommodityHolder to its row layout. The constructor looks up the image view and three
 * text views by id in the source view and stores them in the holder's fields. unbind sets those
 * fields back to null. The two run in that order, each once per binding object.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class SXCommodityAdapter$SXCommodityHolder_ViewBinding implements Unbinder {
  private SXCommodityAdapter.SXCommodityHolder target;

  @UiThread
  public SXCommodityAdapter$SXCommodityHolder_ViewBinding(
      SXCommodityAdapter.SXCommodityHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name appears in the message.
    target.imgCommodity = Utils.findRequiredViewAsType(source, R.id.img_commodity, "field 'imgCommodity'", ImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvCommoditySubName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sub_name, "field 'tvCommoditySubName'", TextView.class);
    target.tvDeleteCommodity = Utils.findRequiredViewAsType(source, R.id.tv_delete_commodity, "field 'tvDeleteCommodity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SXCommodityAdapter.SXCommodityHolder target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCommodity = null;
    target.tvCommodityName = null;
    target.tvCommoditySubName = null;
    target.tvDeleteCommodity = null;
  }
}
