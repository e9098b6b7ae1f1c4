// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): a page on which the flow interaction
// plug-in may show and zoom its views.
package com.nd.android.im.extend.interfaces;

public interface IFlowInteractSupporter {
    boolean isSupportFlowInteract();

    boolean isSupportZoom();
}
