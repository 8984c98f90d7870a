// Stand-in for com.stone.network's transformer: runs the request in the background and reports to the listener.
package com.stone.network.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class BaseObservableTransformer<T> implements ObservableTransformer<T, T> {
    private final OnHttpResponseListener<T> listener;

    public BaseObservableTransformer(OnHttpResponseListener<T> listener) {
        this.listener = listener;
    }

    // Callers drop the compose result, so the request is subscribed here; cache() keeps it to one call.
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> shared = upstream.subscribeOn(Schedulers.io()).cache();
        shared.subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                listener.onSuccess(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (e instanceof HttpException) {
                    listener.onFailure(((HttpException) e).code(), ((HttpException) e).message());
                } else {
                    listener.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }
        });
        return shared;
    }
}
