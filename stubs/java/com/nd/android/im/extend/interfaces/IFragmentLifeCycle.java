// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): the life cycle of the conversation
// list that the host hands to its plug-ins.
package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IRecentFragmentContext;

public interface IFragmentLifeCycle {
    void onCreate(IRecentFragmentContext context);

    void onActivityCreated(IRecentFragmentContext context);

    void onResume(IRecentFragmentContext context);

    void onPause(IRecentFragmentContext context);

    void onDestroy(IRecentFragmentContext context);
}
