/*
 * Turns any stream error into one exception that carries an HTTP status, or -1, and a message.
 * handle() passes an existing ApiException through unchanged, prefers a non-empty error body over
 * the status text for HTTP errors, uses a fixed network-failure text for other I/O errors, and
 * otherwise uses the throwable's message.
 */
package com.ds.http.exception;

import java.io.IOException;

import retrofit2.HttpException;

/** A failed request: the HTTP code (or -1 without one) and a message fit to show. */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String body = null;
            try {
                body = http.response() != null && http.response().errorBody() != null ? http.response().errorBody().string() : null;
            } catch (IOException ignored) {
            }
            return new ApiException(http.code(), body == null || body.isEmpty() ? http.message() : body, e);
        }
        if (e instanceof IOException) {
            return new ApiException(-1, "网络连接失败", e);
        }
        // A null message becomes the text "null".
        return new ApiException(-1, String.valueOf(e.getMessage()), e);
    }
}
