/*
 * Abstract base that gives presenters an empty onStart, leaving onDestroy to subclasses.
 */
package com.nd.hy.android.sdp.qa.presenter;

/**
 * @desc 基础presenter
 */
public abstract  class BasePresenter implements IBasePresenter {

    public void onStart() {
    }

}
