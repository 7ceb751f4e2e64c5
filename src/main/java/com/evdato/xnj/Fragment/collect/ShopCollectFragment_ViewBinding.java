/*
 * Wires ShopCollectFragment to its layout. The constructor looks up each required view in source,
 * assigns it to the target's field, and attaches debounced click listeners. unbind later clears
 * the fields and listeners. The constructor must run on the fragment's inflated view before any
 * bound field is used. unbind can run only once per binding.
 */
package com.evdato.xnj.Fragment.collect;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

/**
 * Binds six fields and routes clicks on img_back, tv_function and bt_delete to
 * onViewClicked(View), which dispatches on the view id.
 */
public class ShopCollectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there uses it to detect a repeated call.
   */
  private ShopCollectFragment target;

  /**
   * The three click-target views are kept so unbind can clear their listeners without looking the
   * views up again.
   */
  private View viewDelete;

  private View viewFunction;

  private View viewImgBack;

  @UiThread
  public ShopCollectFragment_ViewBinding(final ShopCollectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // XRecyclerView. A layout mismatch therefore fails here, not later as a null field.
    target.mShopCollectList = Utils.findRequiredViewAsType(source, R.id.xrv_shop_collect, "field 'mShopCollectList'", XRecyclerView.class);
    // bt_delete and tv_function are both fields and click targets, so each is looked up once,
    // cast for the field, and kept so unbind() can clear its listener.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mDeleteButton' and method 'onViewClicked'");
    target.mDeleteButton = Utils.castView(view, R.id.bt_delete, "field 'mDeleteButton'", Button.class);
    viewDelete = view;
    // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
    // thread, has run. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mAllSelect'", CheckBox.class);
    target.mShopCollectView = Utils.findRequiredViewAsType(source, R.id.view_shop_collect, "field 'mShopCollectView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'mFunction' and method 'onViewClicked'");
    target.mFunction = Utils.castView(view, R.id.tv_function, "field 'mFunction'", TextView.class);
    viewFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    // img_back gets no field, only a listener, so this lookup skips the cast and keeps just the
    // view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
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
    ShopCollectFragment target = this.target;
    // unbind() may run once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind fails at the check above.
    this.target = null;

    target.mShopCollectList = null;
    target.mDeleteButton = null;
    target.mAllSelect = null;
    target.mShopCollectView = null;
    target.mFunction = null;
    target.mHeadTitle = null;

    // The anonymous listeners capture target, so removing them drops the views' references to the
    // fragment.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewFunction.setOnClickListener(null);
    viewFunction = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
