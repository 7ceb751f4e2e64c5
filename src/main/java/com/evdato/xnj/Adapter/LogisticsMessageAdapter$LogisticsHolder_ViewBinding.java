/*
 * Binds the location icon, the time and message texts and the two connector views of a
 * LogisticsMessageAdapter.LogisticsHolder from its row layout, and clears all five on unbind.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class LogisticsMessageAdapter$LogisticsHolder_ViewBinding implements Unbinder {
  private LogisticsMessageAdapter.LogisticsHolder target;

  @UiThread
  public LogisticsMessageAdapter$LogisticsHolder_ViewBinding(
      LogisticsMessageAdapter.LogisticsHolder target, View source) {
    this.target = target;

    target.mLogisticsLocationImg = Utils.findRequiredViewAsType(source, R.id.img_logistics_location, "field 'mLogisticsLocationImg'", ImageView.class);
    target.mLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'mLogisticsTime'", TextView.class);
    target.mLogisticsMessage = Utils.findRequiredViewAsType(source, R.id.tv_logistics_message, "field 'mLogisticsMessage'", TextView.class);
    // The two connector fields use findRequiredView with no type check because the holder declares
    // them as plain View, so any view type with these ids is accepted.
    target.mLogisticsView = Utils.findRequiredView(source, R.id.view_logistics, "field 'mLogisticsView'");
    target.mFirstLogisticsView = Utils.findRequiredView(source, R.id.view_first_logistics, "field 'mFirstLogisticsView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsMessageAdapter.LogisticsHolder target = this.target;
    // Unbind works only once: target marks the binding as live, and a second call throws instead
    // of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogisticsLocationImg = null;
    target.mLogisticsTime = null;
    target.mLogisticsMessage = null;
    target.mLogisticsView = null;
    target.mFirstLogisticsView = null;
  }
}
