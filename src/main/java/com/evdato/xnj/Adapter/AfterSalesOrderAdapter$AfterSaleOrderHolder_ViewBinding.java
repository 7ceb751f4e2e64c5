/*
 * Binds the six views of an after-sale row, including the nested goods RecyclerView, from the
 * inflated source view into AfterSaleOrderHolder's fields, and clears them on unbind. Each lookup
 * uses ButterKnife's findRequiredViewAsType, which throws with the field name if the id is absent
 * or the view has another type. unbind drops the target before nulling the fields, so it works
 * once and any later call throws IllegalStateException.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class AfterSalesOrderAdapter$AfterSaleOrderHolder_ViewBinding implements Unbinder {
    private AfterSalesOrderAdapter.AfterSaleOrderHolder target;

    @UiThread
    public AfterSalesOrderAdapter$AfterSaleOrderHolder_ViewBinding(AfterSalesOrderAdapter.AfterSaleOrderHolder target,
                                                                   View source) {
        this.target = target;

        target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
        target.mShopView = Utils.findRequiredViewAsType(source, R.id.view_shop, "field 'mShopView'", LinearLayout.class);
        // The goods list is bound only as a view here; AfterSalesOrderAdapter gives it a layout
        // manager and an adapter on each bind.
        target.mSubOrderList = Utils.findRequiredViewAsType(source, R.id.rv_sub_order, "field 'mSubOrderList'", RecyclerView.class);
        target.mAfterSaleStatusImg = Utils.findRequiredViewAsType(source, R.id.img_after_sale_status, "field 'mAfterSaleStatusImg'", ImageView.class);
        target.mAfterSaleStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_status, "field 'mAfterSaleStatusTitle'", TextView.class);
        target.mWatchAfterSaleDetail = Utils.findRequiredViewAsType(source, R.id.tv_watch_after_sale_detail, "field 'mWatchAfterSaleDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSalesOrderAdapter.AfterSaleOrderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopName = null;
        target.mShopView = null;
        target.mSubOrderList = null;
        target.mAfterSaleStatusImg = null;
        target.mAfterSaleStatusTitle = null;
        target.mWatchAfterSaleDetail = null;
    }
}
