/*
 * Connects GetTicketFragment to its layout. The constructor looks up the title text and the coupon
 * list by id, failing if either is missing or of the wrong type, and routes clicks on the back
 * image to onViewClicked. unbind later undoes each of these steps.
 */
package com.evdato.xnj.Fragment.ticket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

/**
 * 领取优惠券
 */
public class GetTicketFragment_ViewBinding implements Unbinder {
  private GetTicketFragment target;

  private View view7f090158;

  @UiThread
  public GetTicketFragment_ViewBinding(final GetTicketFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mTicketList = Utils.findRequiredViewAsType(source, R.id.xrv_ticket, "field 'mTicketList'", XRecyclerView.class);
    // The back view is held in view7f090158 so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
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
    GetTicketFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mTicketList = null;

    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
