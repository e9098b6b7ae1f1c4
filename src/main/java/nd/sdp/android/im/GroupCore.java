package nd.sdp.android.im;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.group_tag.GroupTagManager;
import nd.sdp.android.im.group_tag.bean.GroupTagBean;

/**
 * The group SDK's view of the running app: its context, the signed-in user's IM address, and what the groups of a
 * tag may do (their tag's settings on the group server).
 */
public final class GroupCore {
    private GroupCore() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /** The signed-in user's IM address, the uid as text. */
    public static String getCurrentUri() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    /** Whether the groups of the tag have the business of that key ("ENABLE_GROUP_FILE" and the like) switched on. */
    public static boolean isBusinessValid(int tag, String key) {
        GroupTagBean bean = GroupTagManager.getInstance().getGroupTagById(tag);
        return bean != null && "true".equalsIgnoreCase(bean.getConfig(key));
    }
}
