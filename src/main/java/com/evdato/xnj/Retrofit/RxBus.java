/*
 * Provides one app-wide event stream: post wraps a code and payload in an RxEvent and pushes it
 * into a shared subject, and toObservable lets subscribers filter that stream by class.
 */
package com.evdato.xnj.Retrofit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 PublishSubject 的事件总线
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object> bus;

    private RxBus() {
        // A PublishSubject delivers only to subscribers present at post time and replays nothing;
        // toSerialized serializes onNext calls made from several threads.
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送事件
     */
    public void post(int code, Object o) {
        bus.onNext(new RxEvent(code, o));
    }

    /**
     * 根据类型接收事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // post emits only RxEvent objects, so subscribers pass RxEvent.class and switch on
        // getCode.
        return bus.ofType(eventType);
    }
}
