/*
 * Connects a MyTeamFragment to its inflated view using ButterKnife helpers. The constructor looks
 * up the three views into the fragment's fields and then attaches the back-button listener. unbind
 * reverses both steps. The binding keeps the fragment and the back view so that unbind can clear
 * them, and unbind may run only once per binding.
 */
package com.evdato.xnj.Fragment.team;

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
 * Binds the title, the team list and its empty view, and sends back clicks to onViewClicked.
 */
public class MyTeamFragment_ViewBinding implements Unbinder {
  private MyTeamFragment target;

  private View imgBackView;

  @UiThread
  public MyTeamFragment_ViewBinding(final MyTeamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails at bind time.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mTeamList = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mTeamList'", RecyclerView.class);
    target.mTeamEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_team_empty, "field 'mTeamEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps do not call onViewClicked repeatedly.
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
    MyTeamFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mTeamList = null;
    target.mTeamEmptyView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
