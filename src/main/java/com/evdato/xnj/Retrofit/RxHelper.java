/*
 * Supplies the transformer that network and bus streams compose before subscribing. Both overloads
 * wrap io2Main. io2Main moves subscription to the IO scheduler, moves delivery to the main thread,
 * and adds lifecycle binding when the owner supports it.
 */
package com.evdato.xnj.Retrofit;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 子线程请求、主线程回调；传入的 Activity / Fragment 若是 LifecycleProvider（RxAppCompatActivity、RxFragment），
 * 请求随其生命周期结束而取消。
 * 返回原始类型：调用处有的写 RxHelper.<数据类型>observableIO2Main(this)，有的直接用于 RxBus 事件流，compose 后都按各自的 Observer 订阅。
 */
public class RxHelper {

    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer observableIO2Main(final Context context) {
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {
                return io2Main(upstream, context);
            }
        };
    }

    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer observableIO2Main(final Fragment fragment) {
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {
                return io2Main(upstream, fragment);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> io2Main(Observable<T> upstream, Object lifecycleOwner) {
        // subscribeOn puts the network call on an IO thread, and observeOn moves callbacks to the
        // main thread so observers can touch views.
        Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Owners that are not a LifecycleProvider, such as an Application context, get no
        // lifecycle binding, and the stream runs until it terminates.
        if (lifecycleOwner instanceof LifecycleProvider) {
            observable = observable.compose(((LifecycleProvider<?>) lifecycleOwner).<T>bindToLifecycle());
        }
        return observable;
    }
}
