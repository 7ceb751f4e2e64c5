/*
 * Wraps a request in a modal loading dialog: onSubscribe shows it, and onNext, onError and
 * onComplete each dismiss it before the base class dispatches the result.
 */
package com.evdato.xnj.Retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * 带加载框的 Observer：showLoading 为 true 时，请求期间显示一个 ProgressDialog，结束或出错时关闭。
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    private Context mContext;
    private boolean mShowLoading;
    private ProgressDialog mDialog;

    public MyObserver(Context context, boolean showLoading) {
        this.mContext = context;
        this.mShowLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog needs a live Activity window, so nothing is shown with an Application
        // context, with a finishing Activity, or with showLoading false.
        if (mShowLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void onNext(Object value) {
        // Dismissing first means the dialog is gone before onSuccess or onFailure shows a toast or
        // navigates.
        dismissLoading();
        super.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the reference makes later calls, such as onComplete after onNext, do nothing.
        mDialog = null;
    }
}
