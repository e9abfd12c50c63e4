package com.norrenia.liveshop;

/** The data-binding variable ids of this module's layouts, in the form the compiler generates. */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int viewModel = 2;
}
