/*
 * Connects GiftCommodityDetailActivity to its layout. The constructor fills the two view fields
 * and routes both clicks into onViewClicked, and unbind undoes each of these so the views no
 * longer reach the activity.
 */
package com.evdato.xnj.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * Binds the title and the detail list, and sends back and buy clicks to onViewClicked(View).
 */
public class GiftCommodityDetailActivity_ViewBinding implements Unbinder {
  private GiftCommodityDetailActivity target;

  private View imgBackView;

  private View btRushBuyView;

  @UiThread
  public GiftCommodityDetailActivity_ViewBinding(GiftCommodityDetailActivity target) {
    // Uses the window's decor view, so it works only after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCommodityDetailActivity_ViewBinding(final GiftCommodityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mGiftCommodityList = Utils.findRequiredViewAsType(source, R.id.rv_gift_commodity, "field 'mGiftCommodityList'", RecyclerView.class);
    // One listener serves both views, and onViewClicked tells them apart by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Throws if the id is missing from the layout, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.bt_rush_buy, "method 'onViewClicked'");
    btRushBuyView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCommodityDetailActivity target = this.target;
    // A second unbind fails here rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mGiftCommodityList = null;

    // The views were kept only so their listeners, which hold the target, can be removed.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btRushBuyView.setOnClickListener(null);
    btRushBuyView = null;
  }
}
