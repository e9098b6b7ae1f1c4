package com.nd.android.brametra.fakesearchview;

/**
 * An item that the fake search's filter keeps when it matches the typed text.
 */
public interface SearchItem {
    boolean match(CharSequence constraint);
}
