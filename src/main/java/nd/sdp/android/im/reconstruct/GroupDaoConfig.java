package nd.sdp.android.im.reconstruct;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import nd.sdp.android.im.contact.group.GroupFactory;

/**
 * Where the group SDK finds the group recommendation calls (interest groups): on the group server, as the config
 * names no other host for them; and the content service of the groups' avatars (the IM service setting
 * GROUP_AVATAR_SERVICE).
 */
public final class GroupDaoConfig {
    private GroupDaoConfig() {
    }

    public static String getGroupRecommendUrl() {
        return GroupFactory.getBaseUrl();
    }

    public static String getGroupAvatarService() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        return bean == null ? null : bean.getProperty("GROUP_AVATAR_SERVICE", null);
    }
}
