/*
 * Sets the icon and title fields of a MineAdapter.MineHolder from its row view and nulls them on
 * unbind, which is allowed once per instance.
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

public class MineAdapter$MineHolder_ViewBinding implements Unbinder {
  private MineAdapter.MineHolder target;

  @UiThread
  public MineAdapter$MineHolder_ViewBinding(MineAdapter.MineHolder target, View source) {
    this.target = target;

    // Both lookups throw at construction if the id is absent from source or the view has the wrong
    // type.
    target.mMineImg = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'mMineImg'", ImageView.class);
    target.mMineTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mMineTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAdapter.MineHolder target = this.target;
    // A repeated unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMineImg = null;
    target.mMineTitle = null;
  }
}
