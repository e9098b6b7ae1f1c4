package nd.sdp.android.im.contact.group;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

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
}
