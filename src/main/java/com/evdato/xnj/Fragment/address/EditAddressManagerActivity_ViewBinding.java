/*
 * Binds EditAddressManagerActivity to its layout for ButterKnife. The constructor finds each
 * annotated view in the given root, casts it into the activity's field and attaches click
 * listeners that forward to onViewClicked. The four clickable views are kept in fields so unbind
 * can detach their listeners and drop the activity reference. unbind may run only once.
 */
package com.evdato.xnj.Fragment.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class EditAddressManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as released.
     */
    private EditAddressManagerActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f090361;

    private View view7f090064;

    private View view7f090158;

    private View view7f09041e;

    @UiThread
    public EditAddressManagerActivity_ViewBinding(EditAddressManagerActivity target) {
        // Binds against the activity's decor view, so views anywhere in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressManagerActivity_ViewBinding(final EditAddressManagerActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
        target.mInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mInputName'", EditText.class);
        target.mAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'mAreaName'", TextView.class);
        target.mInputDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_input_detail_address, "field 'mInputDetailAddress'", EditText.class);
        target.mDefaultSwitch = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'mDefaultSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_address, "field 'mDeleteAddressButton' and method 'onViewClicked'");
        target.mDeleteAddressButton = Utils.castView(view, R.id.tv_delete_address, "field 'mDeleteAddressButton'", TextView.class);
        view7f090361 = view;
        // The debouncing listener ignores clicks that follow too quickly, then calls the
        // id-switching onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_edit_address, "field 'mEditAddressButton' and method 'onViewClicked'");
        target.mEditAddressButton = Utils.castView(view, R.id.bt_edit_address, "field 'mEditAddressButton'", Button.class);
        view7f090064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'mInputPhone'", EditText.class);
        // The back image gets only a click handler, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view7f090158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_area, "method 'onViewClicked'");
        view7f09041e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, which opens the area picker.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAddressManagerActivity target = this.target;
        // A second unbind throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadTitle = null;
        target.mInputName = null;
        target.mAreaName = null;
        target.mInputDetailAddress = null;
        target.mDefaultSwitch = null;
        target.mDeleteAddressButton = null;
        target.mEditAddressButton = null;
        target.mInputPhone = null;

        // Removing the listeners drops the views' hold on the activity through the anonymous
        // listener classes.
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
        view7f090064.setOnClickListener(null);
        view7f090064 = null;
        view7f090158.setOnClickListener(null);
        view7f090158 = null;
        view7f09041e.setOnClickListener(null);
        view7f09041e = null;
    }
}
