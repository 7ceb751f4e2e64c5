/*
 * Connects MyTicketFragment to its layout. The constructor finds the title text, the tab layout
 * and the coupon list by id, each required and checked against its type, and routes back-image
 * clicks through a debouncing listener to onViewClicked. unbind may be called only once, and it
 * clears those fields and the listener.
 */
package com.evdato.xnj.Fragment.ticket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

/**
 * 我的优惠券
 */
public class MyTicketFragment_ViewBinding implements Unbinder {
  private MyTicketFragment target;

  private View view7f090158;

  @UiThread
  public MyTicketFragment_ViewBinding(final MyTicketFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mMyTicketTab = Utils.findRequiredViewAsType(source, R.id.tab_my_ticket, "field 'mMyTicketTab'", CommonTabLayout.class);
    target.mTicketList = Utils.findRequiredViewAsType(source, R.id.xrv_my_ticket, "field 'mTicketList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener from the back view.
    view7f090158 = view;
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
    MyTicketFragment target = this.target;
    // Clearing target before the fields makes any second call fail here rather than touch the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mMyTicketTab = null;
    target.mTicketList = null;

    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
