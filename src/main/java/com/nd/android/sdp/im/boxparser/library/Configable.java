package com.nd.android.sdp.im.boxparser.library;

/** A view that holds a parsed box: the settings it was parsed with, for the elements inside it. */
public interface Configable {
    Config getConfig();

    /** Whether the box's width follows its widest row (style width: auto). */
    boolean isAutoWidth();
}
