package com.norrenia.core.utils;

/** The password error text from the settings, shown when a login password fails the rule. */
public class LoginUtils {
    private static String password_error_msg;

    public static void setPassword_error_msg(String msg) {
        password_error_msg = msg;
    }

    public static String getPassword_error_msg() {
        return password_error_msg;
    }
}
