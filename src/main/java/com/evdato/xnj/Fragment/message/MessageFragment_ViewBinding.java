/*
 * Fills MessageFragment's title, message list and empty-text fields from the root view, and hooks
 * the back arrow to a debounced listener. Unbind nulls those fields and detaches the listener, and
 * it throws if called a second time.
 */
package com.evdato.xnj.Fragment.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * Binds the title, the message list and its empty view, and sends back clicks to onViewClicked.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * The back arrow is held only so unbind can remove its listener.
   */
  private View imgBackView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mMessageList'", RecyclerView.class);
    target.mMessageEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_message_empty, "field 'mMessageEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since this target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails the null check.
    this.target = null;

    target.mHeadTitle = null;
    target.mMessageList = null;
    target.mMessageEmptyView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
