/*
 * Subscribes to the observable through the library's scheduler switch and forwards each result to
 * the DataCallback. A library ApiException is turned into this package's ApiException carrying the
 * same message.
 */
package com.norrenia.core.network.datarequest;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.exception.ApiException;

import io.reactivex.Observable;

/** Runs a request and hands its answer, or its failure, to a DataCallback on the main thread. */
public class DataRequest {
    public interface DataCallback<T> {
        /**
         * request always passes true for qQuery.
         */
        void onSuccess(boolean qQuery, T result);

        void onFail(ApiException exception);
    }

    public static <T> void request(Observable<T> observable, DataCallback<T> callback) {
        observable.compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<T>() {
            @Override
            protected boolean isHideToast() {
                // True asks the library observer not to show its own toast, which leaves any
                // message display to the callback.
                return true;
            }

            @Override
            protected void onSuccess(T t) {
                callback.onSuccess(true, t);
            }

            @Override
            protected void onError(com.ds.http.exception.ApiException e) {
                // Only the message is copied into the new exception.
                callback.onFail(new ApiException(e.getMessage()));
            }
        });
    }
}
