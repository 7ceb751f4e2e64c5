/*
 * Connects BuyGoodCommodityFragment to its layout: the constructor finds the title and list views
 * by id and stores them in the fragment's fields, and makes a tap on the back image call
 * onViewClicked. unbind may run only once; it clears those fields and the click listener, and a
 * second call throws IllegalStateException.
 */
package com.evdato.xnj.Fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class BuyGoodCommodityFragment_ViewBinding implements Unbinder {
  private BuyGoodCommodityFragment target;

  /**
   * The back image is kept so unbind can remove its listener.
   */
  private View view2131296600;

  @UiThread
  public BuyGoodCommodityFragment_ViewBinding(final BuyGoodCommodityFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mBuyGoodCommodityList = Utils.findRequiredViewAsType(source, R.id.xrv_buy_good_commodity, "field 'mBuyGoodCommodityList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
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
    BuyGoodCommodityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mBuyGoodCommodityList = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
