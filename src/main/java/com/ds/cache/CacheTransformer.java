/*
 * Stores the last value each response type emits as JSON in the "ds_cache" shared preferences and
 * replays it in place of a later error. prefs() reaches the store through RxHttpUtils' context, so
 * RxHttpUtils.init must have run before a wrapped stream emits or fails.
 */
package com.ds.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ds.http.RxHttpUtils;
import com.ds.http.utils.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/** Keeps the last good response of a type and serves it when a later request fails. */
public class CacheTransformer {

    public static <T> ObservableTransformer<T, T> transformer(Class<T> cls) {
        // The class name is the only key, so every stream of the same type shares one entry and
        // overwrites it.
        String key = cls.getName();
        return upstream -> upstream
                .doOnNext(t -> prefs().edit().putString(key, GsonUtils.toJson(t)).apply())
                .onErrorResumeNext(error -> {
                    T cached = GsonUtils.getObject(prefs().getString(key, null), cls);
                    // When nothing usable is stored, the original error goes on downstream
                    // unchanged.
                    return cached != null ? Observable.just(cached) : Observable.error(error);
                });
    }

    private static SharedPreferences prefs() {
        return RxHttpUtils.getContext().getSharedPreferences("ds_cache", Context.MODE_PRIVATE);
    }
}
