// Stand-in for the maker's hermes frame (com.nd.hy.android.hermes.frame.lifecycle): the steps of a fragment's life
// that work bound to a page may stop at.
package com.nd.hy.android.hermes.frame.lifecycle;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
