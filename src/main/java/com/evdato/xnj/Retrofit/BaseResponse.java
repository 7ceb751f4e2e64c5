/*
 * Holds one decoded server reply. Gson fills the fields by name, so the field names must match the
 * JSON keys, which is why page_count keeps its underscore.
 */
package com.evdato.xnj.Retrofit;

/**
 * 服务器统一返回格式
 * {"code": 200, "msg": "text", "data": T, "page_count": int(分页列表才有)}
 */
public class BaseResponse<T> {

    /**
     * Defaults to 0 when the key is absent, which BaseObserver treats as a failure because only
     * 200 counts as success.
     */
    private int code;
    private String msg;
    private T data;
    /**
     * Stays 0 for replies that are not paged lists.
     */
    private int page_count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}
