// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: what hands the
// player a document to show.
package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;

public abstract class ContentProvider {
    public abstract void load(OnDocLoadingListener onDocLoadingListener);
}
