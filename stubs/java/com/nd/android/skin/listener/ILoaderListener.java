// Stand-in for the maker's skin library (com.nd.android.skin.listener): told how loading a skin went.
package com.nd.android.skin.listener;

public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
