/*
 * Supplies the group settings screen with an invitation entry. The host calls getString with JSON
 * extra info that carries a gid. The provider finds the group, checks that its tag enables
 * invitations, and returns the input JSON extended with the entry's id, label, target URL and
 * placement. The other getters return null, and updates are ignored.
 */
package nd.sdp.android.im.group_invitation.appfactory.provider;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroupSettingItemInvitationProvider
 */
public class GroupSettingItemInvitationProvider extends KvDataProviderBase {

    private static final String TAG = "GRPSettingItemProvider";

    private static final String FILTER_INJECT_ITEM = "com.nd.sdp.android.im.filter.group.setting";

    private static final String CMP_GROUP_SHARE = "event://im_event_go_group_invitation";
    
    @Override
    public String getProviderName() {
        return this.getClass().getName();
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> filterList = new ArrayList<String>();
        // getProviderFilter returns this as its only filter name.
        filterList.add(FILTER_INJECT_ITEM);
        return filterList;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String extraInfo) {
        if (extraInfo == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(extraInfo);
            // optString yields an empty string when the gid key is absent, and that text is then
            // parsed to a long for the lookup.
            String gid = object.optString("gid");
            Group group = MyGroupsProxy.getInstance().getGroup(StringUtils.getLong(gid));
            if (group == null) {
                LogProxy.e(TAG, "can't find group:" + gid);
                return null;
            }

            if (!GroupCore.isBusinessValid(group.getTag(), "ENABLE_GROUP_INVITATION")) {
                LogProxy.e(TAG, "invitation not valid for group tag:" + group.getTag());
                return null;
            }
            // Parses the input again, so every field the caller sent is kept and only the entry
            // fields below are added or overwritten.
            JSONObject ret = new JSONObject(extraInfo);
            ret.put("id", getProviderName());
            ret.put("type", 0);
            ret.put("url", CMP_GROUP_SHARE + "?gid=" + gid);
            ret.put("label", EnvironmentProxy.getContext().getString(R.string.im_chat_group_invitation));
            ret.put("group", 1);
            ret.put("position", 7);
            ret.put("visible", true);
            return ret.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any JSON or lookup failure ends here, so callers get null, just as for an unknown group
        // or one with invitations disabled.
        return null;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> map) {
    }
}
