package com.ds.floatview;

/** Where a floating view lives: INNER keeps it inside the screen, at its margins from the gravity corner. */
public enum Floating {
    INNER
}
