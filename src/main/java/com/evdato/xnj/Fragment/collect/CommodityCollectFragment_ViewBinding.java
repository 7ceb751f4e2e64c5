/*
 * Binds CommodityCollectFragment's six view fields from a source view. Taps on the function text,
 * the delete button and the back image all go to the fragment's onViewClicked(View), which tells
 * them apart by view id. unbind() nulls the fields and removes the three listeners, and it throws
 * if called a second time.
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

public class CommodityCollectFragment_ViewBinding implements Unbinder {
  private CommodityCollectFragment target;

  /**
   * The three tap-target views are held here only so unbind() can detach their listeners.
   */
  private View view2131297135;

  private View view2131296600;

  private View view2131296355;

  @UiThread
  public CommodityCollectFragment_ViewBinding(final CommodityCollectFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    // The function text is both a field and a tap target, so it is found once as a plain View and
    // then cast. The description names both uses and appears in the error if the view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'mFunction' and method 'onViewClicked'");
    target.mFunction = Utils.castView(view, R.id.tv_function, "field 'mFunction'", TextView.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mCommodityCollectList = Utils.findRequiredViewAsType(source, R.id.xrv_commodity_collect, "field 'mCommodityCollectList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mDeleteButton' and method 'onViewClicked'");
    target.mDeleteButton = Utils.castView(view, R.id.bt_delete, "field 'mDeleteButton'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mAllSelect'", CheckBox.class);
    target.mCommodityCollectView = Utils.findRequiredViewAsType(source, R.id.view_commodity_collect, "field 'mCommodityCollectView'", ConstraintLayout.class);
    // The back image has no fragment field; it is looked up only to attach the tap handler and is
    // kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296600 = view;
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
    CommodityCollectFragment target = this.target;
    // A second unbind() fails here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mFunction = null;
    target.mCommodityCollectList = null;
    target.mDeleteButton = null;
    target.mAllSelect = null;
    target.mCommodityCollectView = null;

    // Listeners are cleared so the held views stop calling into a fragment whose fields are now
    // null.
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
