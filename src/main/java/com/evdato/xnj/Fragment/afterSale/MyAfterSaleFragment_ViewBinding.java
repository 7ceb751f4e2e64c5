/*
 * Binds a MyAfterSaleFragment's title text, after-sale list and empty-state text to views found
 * inside a source view. It also routes taps on the back image to the fragment's onViewClicked().
 * unbind() later clears those fields and the listener, and it may run only once per binding
 * object.
 */
package com.evdato.xnj.Fragment.afterSale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class MyAfterSaleFragment_ViewBinding implements Unbinder {
  private MyAfterSaleFragment target;

  /**
   * Holds the back image so unbind() can detach its click listener after the fragment fields are
   * cleared.
   */
  private View view2131296600;

  @UiThread
  public MyAfterSaleFragment_ViewBinding(final MyAfterSaleFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mAfterSalesList = Utils.findRequiredViewAsType(source, R.id.xrv_after_sales, "field 'mAfterSalesList'", XRecyclerView.class);
    target.mAfterSaleEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_empty_view, "field 'mAfterSaleEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296600 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back calls
    // onViewClicked only once.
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
    MyAfterSaleFragment target = this.target;
    // The first unbind() nulls this.target, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mAfterSalesList = null;
    target.mAfterSaleEmptyView = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
