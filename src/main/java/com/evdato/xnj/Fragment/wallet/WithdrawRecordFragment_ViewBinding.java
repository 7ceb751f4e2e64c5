/*
 * Looks up the fragment's title text and record list by resource id and assigns them to its
 * fields, and routes taps on the back image to onViewClicked. unbind clears those fields and the
 * listener again and may be called only once.
 */
package com.evdato.xnj.Fragment.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class WithdrawRecordFragment_ViewBinding implements Unbinder {
    private WithdrawRecordFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View view7f090158;

    @UiThread
    public WithdrawRecordFragment_ViewBinding(final WithdrawRecordFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
        target.mWithdrawRecordList = Utils.findRequiredViewAsType(source, R.id.xrv_withdraw_record, "field 'mWithdrawRecordList'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view7f090158 = view;
        // The debouncing listener ignores taps that follow one another too quickly, so one fast
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WithdrawRecordFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadTitle = null;
        target.mWithdrawRecordList = null;

        view7f090158.setOnClickListener(null);
        view7f090158 = null;
    }
}
