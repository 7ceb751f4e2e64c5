/*
 * Assigns the fragment's four view fields from the given root view and wires the tv_function and
 * img_back views to onViewClicked. Each lookup fails with an exception naming the field if the
 * view is missing from the layout. unbind reverses this: it clears the fields and removes both
 * click listeners. It may run only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.evdato.xnj.Fragment.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class AddressManagerFragment_ViewBinding implements Unbinder {
    private AddressManagerFragment target;

    /**
     * These fields keep the two clicked views only so that unbind can detach their listeners.
     */
    private View view2131297135;
    private View view2131296600;

    @UiThread
    public AddressManagerFragment_ViewBinding(final AddressManagerFragment target, View source) {
        this.target = target;

        View view;
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
        // tv_function is looked up once and serves both as the mFunction field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.tv_function, "field 'mFunction' and method 'onViewClicked'");
        target.mFunction = Utils.castView(view, R.id.tv_function, "field 'mFunction'", TextView.class);
        view2131297135 = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so onViewClicked is not fired
        // twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAddressManagerList = Utils.findRequiredViewAsType(source, R.id.xrv_address_manager, "field 'mAddressManagerList'", XRecyclerView.class);
        target.mAddressEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'mAddressEmptyView'", TextView.class);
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
        AddressManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind call fails at the check above
        // instead of clearing the fields again.
        this.target = null;

        target.mHeadTitle = null;
        target.mFunction = null;
        target.mAddressManagerList = null;
        target.mAddressEmptyView = null;

        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131296600.setOnClickListener(null);
        view2131296600 = null;

    }
}
