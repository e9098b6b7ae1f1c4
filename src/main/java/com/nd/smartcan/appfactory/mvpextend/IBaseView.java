package com.nd.smartcan.appfactory.mvpextend;

/**
 * A page's view, as a component's presenter sees it.
 */
public interface IBaseView {
}
