/*
 * Holds process-wide HTTP state: the application context, the OkHttp client, a default base URL
 * and one Retrofit per base URL. createApi() turns the base into a form ending in "/", reuses or
 * builds the Retrofit for it, and returns a new proxy each time; init() replaces context and
 * client and clears the cache, so APIs created later use the new client.
 */
package com.ds.http;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit APIs over one OkHttp client. createApi("", X.class) uses the default base URL;
 * any other first argument is a base URL of its own. Init or a new base URL drops the cached APIs.
 */
public class RxHttpUtils {
    private static Context context;
    private static OkHttpClient client = new OkHttpClient();
    private static String baseUrl = "http://localhost/";
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static void init(Context appContext, OkHttpClient okHttpClient) {
        context = appContext;
        client = okHttpClient;
        retrofits.clear();
    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Synchronized to guard the HashMap cache during lookup and insertion.
     */
    public static synchronized <T> T createApi(String url, Class<T> cls) {
        String base = TextUtils.isEmpty(url) ? baseUrl : url;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Retrofit retrofit = retrofits.get(base);
        if (retrofit == null) {
            // Retrofit tries converters in registration order, so Strings and primitives go
            // through scalars as plain text and everything else through Gson as JSON.
            retrofit = new Retrofit.Builder().baseUrl(base).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(base, retrofit);
        }
        return retrofit.create(cls);
    }
}
