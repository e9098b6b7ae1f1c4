package com.nd.hy.ele.channel.view.base;

import com.nd.smartcan.appfactory.mvpextend.IBasePresenter;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;

/** A presenter of the channel's pages: it holds its view while the page lives. */
public abstract class BaseViewPresenter<V> implements IBasePresenter {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /** The version of the presenter's protocol. */
    public int getVersion() {
        return 0;
    }

    /** A view handed in through the app factory's MVP protocol; the channel's pages attach theirs instead. */
    public void setView(IBaseView view) {
    }

    /** Lets the view go; the page calls it when it is destroyed. */
    public void destroy() {
        mView = null;
    }
}
