package com.nd.smartcan.appfactory.mvpextend;

/**
 * The presenter that a component gives a page's view.
 */
public interface IBasePresenter {
}
