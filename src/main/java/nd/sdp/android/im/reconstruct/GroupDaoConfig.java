package nd.sdp.android.im.reconstruct;

import nd.sdp.android.im.contact.group.GroupFactory;

/**
 * Where the group SDK finds the group recommendation calls (interest groups): on the group server, as the config
 * names no other host for them.
 */
public final class GroupDaoConfig {
    private GroupDaoConfig() {
    }

    public static String getGroupRecommendUrl() {
        return GroupFactory.getBaseUrl();
    }
}
