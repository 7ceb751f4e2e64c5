/*
 * Connects SelectAfterSaleActivity's header title and four clickable views to its layout and later
 * undoes that. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor assigns tvHeadTitle and gives the back control and the three option views debounced
 * listeners. All four listeners call the same onViewClicked, passing the clicked view so the
 * activity can branch on its id. unbind clears the title field and detaches every listener, and it
 * may run only once.
 */
package com.evdato.xnj.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class SelectAfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SelectAfterSaleActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  private View imgBackView;

  private View selectApply1View;

  private View selectApply2View;

  private View selectApply3View;

  @UiThread
  public SelectAfterSaleActivity_ViewBinding(SelectAfterSaleActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAfterSaleActivity_ViewBinding(final SelectAfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // Each clickable view is required; a missing id throws and the rest are not bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_select_apply_1, "method 'onViewClicked'");
    selectApply1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_select_apply_2, "method 'onViewClicked'");
    selectApply2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_select_apply_3, "method 'onViewClicked'");
    selectApply3View = view;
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
    SelectAfterSaleActivity target = this.target;
    // Clearing target first makes a repeat call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // listeners that capture the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    selectApply1View.setOnClickListener(null);
    selectApply1View = null;
    selectApply2View.setOnClickListener(null);
    selectApply2View = null;
    selectApply3View.setOnClickListener(null);
    selectApply3View = null;
  }
}
