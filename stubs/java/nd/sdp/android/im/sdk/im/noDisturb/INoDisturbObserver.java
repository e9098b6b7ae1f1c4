// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: an observer of the
// conversations' do-not-disturb settings.
package nd.sdp.android.im.sdk.im.noDisturb;

public interface INoDisturbObserver {
    void onNoDisturbStatusChanged(String conversationId, boolean noDisturb);
}
