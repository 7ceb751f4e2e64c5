/*
 * Immutable pair carried by RxBus: an integer that subscribers compare to pick the event kind, and
 * an untyped payload they cast themselves.
 */
package com.evdato.xnj.Retrofit;

/**
 * RxBus 事件：code 区分事件类型，object 为附带的数据
 */
public class RxEvent {

    private int code;
    private Object object;

    public RxEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
