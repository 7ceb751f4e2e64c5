/*
 * Connects SubOrderFragment's two @BindView fields to views found under the given root view, and
 * clears them again. The constructor looks up each view by id and type and fails if it is missing.
 * unbind nulls both fields and can run only once; a second call throws IllegalStateException.
 */
package com.evdato.xnj.Fragment.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class SubOrderFragment_ViewBinding implements Unbinder {
    private SubOrderFragment target;

    @UiThread
    public SubOrderFragment_ViewBinding(SubOrderFragment target, View source) {
        this.target = target;

        target.mMineOrderEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_empty, "field 'mMineOrderEmptyView'", TextView.class);
        target.mOrderList = Utils.findRequiredViewAsType(source, R.id.xrv_order, "field 'mOrderList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMineOrderEmptyView = null;
        target.mOrderList = null;
    }
}
