/*
 * Extends the success path for paged lists: after the ordinary onSuccess call it passes the same
 * msg and data, with page_count, to onPageSuccess, so subclasses receive both callbacks in that
 * order.
 */
package com.evdato.xnj.Retrofit;

import android.content.Context;

/**
 * 分页列表的 Observer：成功时先回调 onSuccess(msg, data)，再回调 onPageSuccess(msg, data, page_count)。
 */
public abstract class MyPageObserver<T> extends MyObserver<T> {

    public MyPageObserver(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    @Override
    protected void onSuccessResponse(BaseResponse<T> response) {
        super.onSuccessResponse(response);
        onPageSuccess(response.getMsg(), response.getData(), response.getPage_count());
    }

    public abstract void onPageSuccess(String msg, T data, int pageCount);
}
