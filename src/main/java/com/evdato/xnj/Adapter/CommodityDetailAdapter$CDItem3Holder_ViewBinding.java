/*
 * Fills the single WebView field of a CDItem3Holder from its row layout when the holder is built,
 * and clears it on unbind. Unbind may run only once.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class CommodityDetailAdapter$CDItem3Holder_ViewBinding implements Unbinder {
  private CommodityDetailAdapter.CDItem3Holder target;

  @UiThread
  public CommodityDetailAdapter$CDItem3Holder_ViewBinding(CommodityDetailAdapter.CDItem3Holder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if the view found is not a WebView.
    target.webCommodityDetail = Utils.findRequiredViewAsType(source, R.id.web_commodity_detail, "field 'webCommodityDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailAdapter.CDItem3Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webCommodityDetail = null;
  }
}
