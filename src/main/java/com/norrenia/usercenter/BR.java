package com.norrenia.usercenter;

/** The data-binding variable ids of the usercenter layouts, in the form the generated BR has. */
public class BR {
    public static final int _all = 0;
    public static final int R = 1;
    public static final int eventCount = 2;
    public static final int userInfo = 3;
}
