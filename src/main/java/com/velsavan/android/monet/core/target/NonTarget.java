package com.velsavan.android.monet.core.target;

/**
 * The target of a load that only gives its result back (no view).
 */
public class NonTarget {
}
