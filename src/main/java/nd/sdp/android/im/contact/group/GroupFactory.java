package nd.sdp.android.im.contact.group;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

/**
 * Where the group SDK finds its server: the IM component's service setting GROUP_URL.
 */
public final class GroupFactory {
    private static final GroupOperator OPERATOR = new ContactGroupOperator();

    private GroupFactory() {
    }

    /** The group operator of the signed-in user. */
    public static GroupOperator getDefaultOperator() {
        return OPERATOR;
    }

    /** The operator of a group: the signed-in user's, which holds all of the user's groups. */
    public static GroupOperator getGroupOperator(long gid) {
        return OPERATOR;
    }

    public static String getBaseUrl() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        return bean == null ? null : bean.getProperty("GROUP_URL", null);
    }

    /** Drops the group's icon that the image loader keeps (memory and disk), so that its next showing fetches it anew. */
    public static void removeGroupIconCache(String gid) {
        Group group = GroupCacheManager.getInstance().getGroupById(Long.parseLong(gid));
        if (group == null || TextUtils.isEmpty(group.getAvatarPath()) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().removeFromMemCache(group.getAvatarPath());
        ImageLoader.getInstance().getDiskCache().remove(group.getAvatarPath());
    }

    /** Where a group's avatar lies in the groups' avatar content service (GROUP_AVATAR_SERVICE), by its gid. */
    public static String getGroupAvatarPath(String gid) {
        return "/" + GroupDaoConfig.getGroupAvatarService() + "/avatar/" + gid + ".jpg";
    }
}
