// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: told as a
// document loads.
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.model.Document;

public interface OnDocLoadingListener {
    void onDocLoadingStart();

    void onDocLoadingComplete(Document document);

    void onDocLoadingFailed(Throwable throwable);
}
