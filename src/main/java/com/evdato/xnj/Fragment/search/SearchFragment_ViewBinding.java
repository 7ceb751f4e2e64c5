/*
 * Looks up the search button, search box, three radio buttons, radio group and result list in the
 * root view and stores them into the fragment's fields. The search button, search box and back
 * image each get a debouncing listener that passes the clicked view to onViewClicked, which
 * switches on its id. Each of those three views is also kept in a field of its own, so unbind can
 * detach its listener. unbind nulls every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.evdato.xnj.Fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View view7f0903c1;

  private View view7f0900f0;

  private View view7f090158;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView fails if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_search_button, "field 'tvSearchButton' and method 'onViewClicked'");
    target.tvSearchButton = Utils.castView(view, R.id.tv_search_button, "field 'tvSearchButton'", TextView.class);
    view7f0903c1 = view;
    // The debouncing listener drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_commodity, "field 'etSearchCommodity' and method 'onViewClicked'");
    target.etSearchCommodity = Utils.castView(view, R.id.et_search_commodity, "field 'etSearchCommodity'", EditText.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAllButton = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'mAllButton'", RadioButton.class);
    target.mSaleNumButton = Utils.findRequiredViewAsType(source, R.id.rb_sale_num, "field 'mSaleNumButton'", RadioButton.class);
    // Only the field is bound here; the price button's click handling is set in the fragment's
    // onViewCreated.
    target.mPriceButton = Utils.findRequiredViewAsType(source, R.id.rb_price, "field 'mPriceButton'", RadioButton.class);
    target.mSearchGroup = Utils.findRequiredViewAsType(source, R.id.rg_search, "field 'mSearchGroup'", RadioGroup.class);
    target.mSearchCommodityList = Utils.findRequiredViewAsType(source, R.id.xrv_search_commodity, "field 'mSearchCommodityList'", XRecyclerView.class);
    // The back image has no field in the fragment, only a click listener, so this is a plain
    // lookup without a cast.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any second unbind stops at the check above.
    this.target = null;

    target.tvSearchButton = null;
    target.etSearchCommodity = null;
    target.mAllButton = null;
    target.mSaleNumButton = null;
    target.mPriceButton = null;
    target.mSearchGroup = null;
    target.mSearchCommodityList = null;

    // Detaching each listener drops the views' references to the listeners, which hold the
    // fragment.
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
