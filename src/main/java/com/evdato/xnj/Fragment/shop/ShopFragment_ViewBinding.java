/*
 * Connects ShopFragment to its inflated layout. The constructor finds each required view in
 * source, stores it in the fragment's fields, and attaches debounced click listeners to seven
 * views that forward to onViewClicked. The clickable views are also kept here so unbind can detach
 * their listeners later. The constructor must run on the UI thread before the fragment touches its
 * views, and unbind may run only once; afterwards the fragment's view fields are null.
 */
package com.evdato.xnj.Fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class ShopFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ShopFragment target;

    /**
     * Own references to the clicked views, including ones the fragment has no field for, such as
     * the back and share views.
     */
    private View viewBtAttention;
    private View viewImgBack;
    private View viewAllCommodity;
    private View viewNewCommodity;
    private View viewHotCommodity;
    private View viewShopPhone;
    private View viewShopShare;

    @UiThread
    public ShopFragment_ViewBinding(final ShopFragment target, View source) {
        this.target = target;

        View view;
        // bt_attention is both a field and a click view, so it is looked up once and used for
        // both; the description names both uses for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.bt_attention, "field 'btAttention' and method 'onViewClicked'");
        target.btAttention = Utils.castView(view, R.id.bt_attention, "field 'btAttention'", Button.class);
        viewBtAttention = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a fast
        // double tap on this button sends one follow request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Display-only views are found and cast in one step, so a missing id or a view of another
        // type fails here instead of later in the fragment.
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
        target.mShopImg = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mShopImg'", ImageView.class);
        target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
        target.mAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mAttentionNum'", TextView.class);
        target.mShopService1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_1, "field 'mShopService1'", TextView.class);
        target.mShopService1Sub = Utils.findRequiredViewAsType(source, R.id.img_shop_service_1_sub, "field 'mShopService1Sub'", ImageView.class);
        target.mShopService2 = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_2, "field 'mShopService2'", TextView.class);
        target.mShopService2Sub = Utils.findRequiredViewAsType(source, R.id.img_shop_service_2_sub, "field 'mShopService2Sub'", ImageView.class);
        target.mShopService3 = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_3, "field 'mShopService3'", TextView.class);
        target.mShopService3Sub = Utils.findRequiredViewAsType(source, R.id.img_shop_service_3_sub, "field 'mShopService3Sub'", ImageView.class);
        target.mAllCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_all_commodity_num, "field 'mAllCommodityNum'", TextView.class);
        target.mNewCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_new_commodity_num, "field 'mNewCommodityNum'", TextView.class);
        target.mHotCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_commodity_num, "field 'mHotCommodityNum'", TextView.class);
        target.mShopCommodityList = Utils.findRequiredViewAsType(source, R.id.xrv_shop_commodity, "field 'mShopCommodityList'", XRecyclerView.class);

        // The remaining click views have no field in the fragment; only the listener is attached.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.view_all_commodity, "method 'onViewClicked'");
        viewAllCommodity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.view_new_commodity, "method 'onViewClicked'");
        viewNewCommodity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.view_hot_commodity, "method 'onViewClicked'");
        viewHotCommodity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_shop_phone, "method 'onViewClicked'");
        viewShopPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_shop_share, "method 'onViewClicked'");
        viewShopShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the fragment's views can still be
        // nulled below.
        ShopFragment target = this.target;
        if (target == null) {
            // A second unbind is an error, since the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulls every view field; ShopFragment.onDestroy tests mShopCommodityList for null, which
        // is the state left here.
        target.btAttention = null;
        target.mHeadTitle = null;
        target.mShopImg = null;
        target.mShopName = null;
        target.mAttentionNum = null;
        target.mShopService1 = null;
        target.mShopService1Sub = null;
        target.mShopService2 = null;
        target.mShopService2Sub = null;
        target.mShopService3 = null;
        target.mShopService3Sub = null;
        target.mAllCommodityNum = null;
        target.mNewCommodityNum = null;
        target.mHotCommodityNum = null;
        target.mShopCommodityList = null;

        // Listeners are removed from the kept views so those views no longer call back into the
        // fragment.
        viewBtAttention.setOnClickListener(null);
        viewBtAttention = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewAllCommodity.setOnClickListener(null);
        viewAllCommodity = null;
        viewNewCommodity.setOnClickListener(null);
        viewNewCommodity = null;
        viewHotCommodity.setOnClickListener(null);
        viewHotCommodity = null;
        viewShopPhone.setOnClickListener(null);
        viewShopPhone = null;
        viewShopShare.setOnClickListener(null);
        viewShopShare = null;
    }
}
