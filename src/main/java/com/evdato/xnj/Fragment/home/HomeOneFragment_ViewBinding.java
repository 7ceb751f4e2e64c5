/*
 * Connects HomeOneFragment to its layout: the constructor fills the pager, tab strip, location
 * label, message icon and search box fields by id, and routes taps on the last three to
 * onViewClicked with the tapped view. A view that is both a field and a click target is looked up
 * once and cast to its field type. It is also kept in a field of this class so unbind can detach
 * its listener. unbind clears every field it set and throws IllegalStateException if called again.
 */
package com.evdato.xnj.Fragment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdato.xnj.R;
import com.evdato.xnj.View.NoScrollViewPager;

public class HomeOneFragment_ViewBinding implements Unbinder {
  private HomeOneFragment target;

  private View view2131297159;

  private View view2131296496;

  private View view2131296622;

  @UiThread
  public HomeOneFragment_ViewBinding(final HomeOneFragment target, View source) {
    this.target = target;

    View view;
    target.mHomeVP = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mHomeVP'", NoScrollViewPager.class);
    target.mHomeTab = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'mHomeTab'", SlidingTabLayout.class);
    // castView checks that the found view is a TextView. The description names both the field and
    // the method, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mLocation' and method 'onViewClicked'");
    target.mLocation = Utils.castView(view, R.id.tv_location, "field 'mLocation'", TextView.class);
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_order, "field 'mMessage' and method 'onViewClicked'");
    target.mMessage = Utils.castView(view, R.id.img_order, "field 'mMessage'", ImageView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_commodity, "field 'mSearchCommodity' and method 'onViewClicked'");
    target.mSearchCommodity = Utils.castView(view, R.id.et_search_commodity, "field 'mSearchCommodity'", EditText.class);
    view2131296622 = view;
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
    HomeOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeVP = null;
    target.mHomeTab = null;
    target.mLocation = null;
    target.mMessage = null;
    target.mSearchCommodity = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the released fragment.
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
