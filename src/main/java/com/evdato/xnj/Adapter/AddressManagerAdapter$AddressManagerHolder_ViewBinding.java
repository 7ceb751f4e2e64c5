/*
 * Binds the six row views of an address item from the inflated source view into
 * AddressManagerHolder's fields, and clears them again on unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws if the id is missing or the view has another type, and
 * names the field in its message. unbind can run only once: it drops the target first, so a second
 * call finds null and throws.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class AddressManagerAdapter$AddressManagerHolder_ViewBinding implements Unbinder {
    private AddressManagerAdapter.AddressManagerHolder target;

    @UiThread
    public AddressManagerAdapter$AddressManagerHolder_ViewBinding(AddressManagerAdapter.AddressManagerHolder target, View source) {
        this.target = target;

        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
        target.mAddressDefaultCB = Utils.findRequiredViewAsType(source, R.id.cb_address_default, "field 'mAddressDefaultCB'", CheckBox.class);
        target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_address_edit, "field 'mAddressEdit'", TextView.class);
        target.mAddressDelete = Utils.findRequiredViewAsType(source, R.id.tv_address_delete, "field 'mAddressDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManagerAdapter.AddressManagerHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the holder cannot be unbound twice.
        this.target = null;

        target.mUserName = null;
        target.mUserPhone = null;
        target.mAddress = null;
        target.mAddressDefaultCB = null;
        target.mAddressEdit = null;
        target.mAddressDelete = null;
    }
}
