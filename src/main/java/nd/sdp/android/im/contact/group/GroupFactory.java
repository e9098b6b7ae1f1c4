package nd.sdp.android.im.contact.group;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Where the group SDK finds its server: the IM component's service setting GROUP_URL.
 */
public final class GroupFactory {
    private GroupFactory() {
    }

    public static String getBaseUrl() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        return bean == null ? null : bean.getProperty("GROUP_URL", null);
    }
}
