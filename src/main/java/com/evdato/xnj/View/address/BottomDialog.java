/*
 * Builds the dialog window with no title, full width, a fixed height and a white background, and
 * sets the selector, created with the same context, as its content. Listeners and preselection are
 * kept inside the selector, not in the dialog.
 */
package com.evdato.xnj.View.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.evdato.xnj.R;

/**
 * Dialog at the bottom of the screen holding one AddressSelector. The setters hand on to that
 * selector; the caller dismisses the dialog from its listeners.
 */
public class BottomDialog extends Dialog {

    private AddressSelector selector;

    public BottomDialog(Context context) {
        super(context);
        // Must come before setContentView; asking for a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        setContentView(selector);
        // Sized after the content is set: the fixed height keeps the dialog from resizing as the
        // selector's list changes from one level to the next.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.address_selector_height));
        // A plain color background replaces the default dialog frame, so the panel spans the full
        // width.
        window.setBackgroundDrawableResource(R.color.colorWhite);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    /**
     * This listener is told the list positions before the area listener; kept and passed back to
     * setDisplaySelectorArea, they let each code be found without a search.
     */
    public void setSelectorAreaPositionListener(AddressSelector.onSelectorAreaPositionListener listener) {
        selector.setSelectorAreaPositionListener(listener);
    }

    /**
     * Preselects the area with these codes; see AddressSelector.setDisplaySelectorArea.
     */
    public void setDisplaySelectorArea(String provinceCode, int provincePosition, String cityCode, int cityPosition,
                                       String countyCode, int countyPosition, String streetCode, int streetPosition) {
        selector.setDisplaySelectorArea(provinceCode, provincePosition, cityCode, cityPosition,
                countyCode, countyPosition, streetCode, streetPosition);
    }
}
