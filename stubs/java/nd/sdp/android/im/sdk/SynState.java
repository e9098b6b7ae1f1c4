// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: the state of a sync with the
// server.
package nd.sdp.android.im.sdk;

public enum SynState {
    unstart,
    syning,
    success
}
