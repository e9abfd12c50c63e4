package com.ds.datacolleciton.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SecretUtil {
    /** Base64 of the UTF-8 text without line breaks; null stays null. */
    public static String base64Encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
