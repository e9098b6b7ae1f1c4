package nd.sdp.android.im.reconstruct.interfaces;

import nd.sdp.android.im.sdk.group.Group;

/**
 * A group as the SDK hands it to callers that take groups of any kind.
 */
public interface IGroup {
    Group getGroup();
}
