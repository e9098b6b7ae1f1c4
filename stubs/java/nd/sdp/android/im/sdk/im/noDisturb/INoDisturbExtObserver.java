// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: an observer of the
// do-not-disturb settings that also hears a setting that failed.
package nd.sdp.android.im.sdk.im.noDisturb;

public interface INoDisturbExtObserver extends INoDisturbObserver {
    void onNoDisturbStatusFail(String conversationId, boolean noDisturb);
}
