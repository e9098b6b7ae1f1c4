// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): the life cycle of the
// chat screen that the host hands to its plug-ins.
package com.nd.android.im.extend.interfaces;

public interface IGroupChatFragmentLifeCycle<T> {
    void onCreate(T chatContext);

    void onActivityCreated(T chatContext);

    void onStart(T chatContext);

    void onResume(T chatContext);

    void onPause(T chatContext);

    void onStop(T chatContext);

    void onFinish(T chatContext);

    void onDestroy(T chatContext);
}
