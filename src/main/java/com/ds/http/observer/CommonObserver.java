/*
 * Subclasses override onSuccess and may override isHideToast to silence the toast. They may also
 * override onError(ApiException) to add handling, calling super to keep the toast. onSubscribe
 * keeps no Disposable, so a subscriber cannot cancel through this class.
 */
package com.ds.http.observer;

import android.widget.Toast;

import com.ds.http.RxHttpUtils;
import com.ds.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands each result to onSuccess; a failure becomes an ApiException and a toast unless isHideToast. */
public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    protected boolean isHideToast() {
        return false;
    }

    protected void onError(ApiException e) {
        // The toast also needs RxHttpUtils to hold a context; without one the error passes with no
        // message.
        if (!isHideToast() && RxHttpUtils.getContext() != null) {
            Toast.makeText(RxHttpUtils.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.handle(e));
    }

    @Override
    public void onComplete() {
    }
}
