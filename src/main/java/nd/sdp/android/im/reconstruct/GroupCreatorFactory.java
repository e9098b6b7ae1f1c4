package nd.sdp.android.im.reconstruct;

import nd.sdp.android.im.reconstruct.interfaces.IGroup;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Makes the IGroup of a group (none of none).
 */
public final class GroupCreatorFactory {
    private GroupCreatorFactory() {
    }

    public static IGroup createGroup(final Group group) {
        if (group == null) {
            return null;
        }
        return new IGroup() {
            @Override
            public Group getGroup() {
                return group;
            }
        };
    }
}
