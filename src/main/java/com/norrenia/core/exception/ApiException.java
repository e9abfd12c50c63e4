package com.norrenia.core.exception;

/** A user-centre request that failed; the message is fit to show. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
