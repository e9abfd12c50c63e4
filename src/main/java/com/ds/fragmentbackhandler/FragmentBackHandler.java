package com.ds.fragmentbackhandler;

/** A fragment that may use the back key itself; true means the press was used. */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
