/*
 * Turns each server reply into one of two callbacks. onNext unwraps a BaseResponse and sends code
 * 200 to onSuccessResponse, which calls onSuccess. Other codes and stream errors go to onFailure
 * with a message fit to show the user. Subclasses implement onSuccess and onFailure, and they can
 * override onSuccessResponse to pass on more fields, as the paging observer does.
 */
package com.evdato.xnj.Retrofit;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 解析 BaseResponse：code == 200 为成功 -> onSuccess(msg, data)，其余 code -> onFailure(e, msg)；
 * 网络等异常 -> onFailure(e, 可读的提示)。
 * 泛型参数为 Observer&lt;Object&gt;，这样既能订阅 Observable&lt;BaseResponse&lt;T&gt;&gt;，
 * 也能订阅调用方写成原始类型 BaseResponse 或 Object 的流。
 */
public abstract class BaseObserver<T> implements Observer<Object> {

    public static final int SUCCESS_CODE = 200;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value) {
        BaseResponse<T> response = (BaseResponse<T>) value;
        if (response == null) {
            onFailure(new Exception("empty response"), "服务器返回数据为空");
        } else if (response.getCode() == SUCCESS_CODE) {
            onSuccessResponse(response);
        } else {
            // A failing reply without msg still gives the user text: code 401 with no msg yields
            // the message 请求失败 and an exception reading "code 401: 请求失败".
            String msg = response.getMsg() == null ? "请求失败" : response.getMsg();
            onFailure(new Exception("code " + response.getCode() + ": " + msg), msg);
        }
    }

    /**
     * 成功时的分发，MyPageObserver 在此处加上页数
     */
    protected void onSuccessResponse(BaseResponse<T> response) {
        onSuccess(response.getMsg(), response.getData());
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, errorMessage(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * 把异常转为提示文字
     */
    public static String errorMessage(Throwable e) {
        // Checks run top to bottom, so an unknown or refused host is reported as a connection
        // failure. HttpException carries the HTTP status, so 500 gives 服务器异常(500). Gson's syntax
        // errors are JsonParseException subclasses and give the parse message.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }

    public abstract void onSuccess(String msg, T data);

    public abstract void onFailure(Throwable e, String errorMsg);
}
