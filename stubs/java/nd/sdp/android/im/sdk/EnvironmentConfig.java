// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: the IM environment's settings; the
// content service of the groups' avatars is the IM service setting GROUP_AVATAR_SERVICE.
package nd.sdp.android.im.sdk;

import nd.sdp.android.im.reconstruct.GroupDaoConfig;

public final class EnvironmentConfig {
    private EnvironmentConfig() {
    }

    public static String getGroupAvatarService() {
        return GroupDaoConfig.getGroupAvatarService();
    }
}
