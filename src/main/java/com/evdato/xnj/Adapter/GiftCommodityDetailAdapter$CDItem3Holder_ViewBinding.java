/*
 * Binds the single WebView field of a GiftCommodityDetailAdapter.CDItem3Holder by id from its item
 * view, and sets it back to null on unbind.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class GiftCommodityDetailAdapter$CDItem3Holder_ViewBinding implements Unbinder {
  private GiftCommodityDetailAdapter.CDItem3Holder target;

  @UiThread
  public GiftCommodityDetailAdapter$CDItem3Holder_ViewBinding(
      GiftCommodityDetailAdapter.CDItem3Holder target, View source) {
    this.target = target;

    // Throws if web_commodity_detail is absent from the item view or is not a WebView.
    target.webCommodityDetail = Utils.findRequiredViewAsType(source, R.id.web_commodity_detail, "field 'webCommodityDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCommodityDetailAdapter.CDItem3Holder target = this.target;
    // A second call sees the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webCommodityDetail = null;
  }
}
