/*
 * Reusable RxJava transformer, applied with compose, that subscribes the upstream on the io
 * scheduler and delivers its items and errors on the Android main thread.
 */
package rjh.yilin.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * IoToMainTransformer
 * 描述:请求在io线程执行,结果回到主线程
 */
public class IoToMainTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
