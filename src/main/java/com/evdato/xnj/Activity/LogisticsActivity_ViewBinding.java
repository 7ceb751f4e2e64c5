/*
 * Wires LogisticsActivity's annotated fields and its back-button handler to views found under a
 * root view, and undoes that wiring in unbind.
 */
package com.evdato.xnj.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  private View imgBackView;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'mLogisticsName'", TextView.class);
    target.mLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_logistics_num, "field 'mLogisticsNum'", TextView.class);
    target.mLogisticsList = Utils.findRequiredViewAsType(source, R.id.rv_logistics, "field 'mLogisticsList'", XRecyclerView.class);
    target.mEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_logistics_empty_view, "field 'mEmptyTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // A debounced listener routes back-image clicks to onViewClicked; the view is kept in
    // imgBackView so unbind can detach it.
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
    LogisticsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mLogisticsName = null;
    target.mLogisticsNum = null;
    target.mLogisticsList = null;
    target.mEmptyTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
