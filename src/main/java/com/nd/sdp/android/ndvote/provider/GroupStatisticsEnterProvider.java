package com.nd.sdp.android.ndvote.provider;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteComConfig;
import com.nd.sdp.android.ndvote.VoteComponent;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The group statistics' entry in a group chat's input menu: the vote component's data provider that the config names
 * (com.nd.social.component.ndvote.gs.ProviderName, filter com.nd.social.im.GetChatInputMenuItem2). Asked with the
 * chat's argument ({"type", "entityType", "contactId"}), it offers for a group chat, while the component's
 * vote_statistics_in_bottom_menu is on, one item that opens the group's statistics page (GSMain).
 */
public class GroupStatisticsEnterProvider extends KvDataProviderBase {
    private static final String FILTER = "com.nd.social.im.GetChatInputMenuItem2";
    /** The chat argument's type of a group chat (1 is a person's chat). */
    private static final String TYPE_GROUP = "2";

    @Override
    public String getProviderName() {
        return "com.nd.social.component.ndvote.gs.ProviderName";
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> filters = new ArrayList<>();
        filters.add(FILTER);
        return filters;
    }

    @Override
    public String getString(String json) {
        JSONArray items = new JSONArray();
        if (json == null || !VoteComConfig.instance.isStatisticsInBottom()) {
            return items.toString();
        }
        try {
            JSONObject param = new JSONObject(json);
            String groupId = param.optString("contactId");
            if (!TYPE_GROUP.equals(param.optString("type")) || groupId.isEmpty()) {
                return items.toString();
            }
            JSONObject item = new JSONObject();
            item.put("cmpId", VoteComponent.COMPONENT_ID);
            item.put("icon", R.drawable.ndvote_group_statistics_menu);
            item.put("title", R.string.ndvote_group_statistics_title);
            item.put("url", "cmp://" + VoteComponent.COMPONENT_ID + "/" + VoteComponent.PAGE_GROUP_STATISTICS_MAIN
                    + "?" + VoteConstants.PARAM_VOTE_SCOPE_ID + "=" + groupId);
            items.put(item);
        } catch (JSONException e) {
            return new JSONArray().toString();
        }
        return items.toString();
    }
}
