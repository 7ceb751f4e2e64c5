/*
 * Binds the InvitePeopleFragment's title text and poster list by id. Taps on the back, copy-link
 * and share images all go to its one onViewClicked method, which receives the tapped view and
 * switches on its id. Each click view is kept in its own field so unbind can detach its listener.
 * unbind also nulls the fragment's two view fields.
 */
package com.evdato.xnj.Fragment.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class InvitePeopleFragment_ViewBinding implements Unbinder {
  private InvitePeopleFragment target;

  private View view7f090158;

  private View view7f090161;

  private View view7f09015b;

  @UiThread
  public InvitePeopleFragment_ViewBinding(final InvitePeopleFragment target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.mInvitePeopleList = Utils.findRequiredViewAsType(source, R.id.rv_invite_people, "field 'mInvitePeopleList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090158 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_copy_link, "method 'onViewClicked'");
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_click_share, "method 'onViewClicked'");
    view7f09015b = view;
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
    InvitePeopleFragment target = this.target;
    // Bindings can be cleared once; a repeat call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.mInvitePeopleList = null;

    // Listeners are removed from the kept views so they no longer call into the released fragment.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
  }
}
