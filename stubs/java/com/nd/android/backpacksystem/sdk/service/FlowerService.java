// Stand-in for the maker's backpack SDK (not served by any registry): the flower calls to the backpack server
// ({backpack}/flowers/…): flowers received, what the user may still send, sending one person or a batch, the ask and
// thanks messages, the recommended people, and the give-back list.
package com.nd.android.backpacksystem.sdk.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfoList;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class FlowerService {

    static ClientResource resource(String path) {
        return new ClientResource(BackpackSdkConfig.getEnvironmentUrl() + path);
    }

    private static String flowers(int itemType) {
        return "/flowers/" + itemType;
    }

    /** The item type of flowers. */
    public int getFlowerItemType() throws DaoException {
        return json(get("/flowers/item_type")).optInt("item_type");
    }

    /** How many flowers uid received. */
    public int getCacheFlowerAmount(int itemType, long uid, boolean forceNet) throws DaoException {
        return json(get(flowers(itemType) + "/users/" + uid + "/amount")).optInt("amount");
    }

    public FlowerValidCountInfo getFlowerValidCount(int itemType, long uid) throws DaoException {
        List<FlowerValidCountInfo> items = getBatchFlowerValidCount(itemType, String.valueOf(uid)).getItems();
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    /** The valid counts of the people uids ("1,2,3"), in that order. */
    public FlowerValidCountInfoList getBatchFlowerValidCount(int itemType, String uids) throws DaoException {
        try {
            return resource(flowers(itemType) + "/valid_count?uids=" + uids).get(FlowerValidCountInfoList.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public FlowerSendResult sendFlower2NoGami(FlowerSendRequest request) throws DaoException {
        try {
            return resource(flowers(request.getItemTypeId()) + "/send").post(request, FlowerSendResult.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Gives back the batch; the server's answer. */
    public String mulSendFlower(String itemType, SendFlowerPostData data) throws DaoException {
        try {
            return resource("/flowers/" + itemType + "/batch_send").post(new ObjectMapper().writeValueAsString(data));
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (Exception e) {
            throw new DaoException(-1, e.getMessage());
        }
    }

    /** Empties the user's give-back list. */
    public String cleanGiveBackList(String itemType) throws DaoException {
        try {
            return resource("/flowers/" + itemType + "/give_back").delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** uid's message asking for flowers: {"message":…} or {"voice_message":…}. */
    public String getCacheAskMessage(int itemType, long uid, boolean forceNet) throws DaoException {
        return get(flowers(itemType) + "/users/" + uid + "/ask_message");
    }

    public String setAskMessage(int itemType, String message, String voiceMessage) throws DaoException {
        return put(flowers(itemType) + "/ask_message", message, voiceMessage);
    }

    /** The user's thanks message, as getCacheAskMessage. */
    public String getThanksMessage(int itemType) throws DaoException {
        return get(flowers(itemType) + "/thanks_message");
    }

    public String setThanksMessage(int itemType, String message, String voiceMessage) throws DaoException {
        return put(flowers(itemType) + "/thanks_message", message, voiceMessage);
    }

    public SendTargetUsers getRecommendationList(int itemType, int limit) throws DaoException {
        try {
            return resource(flowers(itemType) + "/recommendations?limit=" + limit).get(SendTargetUsers.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    static String get(String path) throws DaoException {
        try {
            return resource(path).get();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static String put(String path, String message, String voiceMessage) throws DaoException {
        try {
            return resource(path).put(new JSONObject().put("message", message).put("voice_message", voiceMessage).toString());
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (JSONException e) {
            throw new DaoException(-1, e.getMessage());
        }
    }

    static JSONObject json(String body) throws DaoException {
        try {
            return new JSONObject(body == null ? "{}" : body);
        } catch (JSONException e) {
            throw new DaoException(-1, e.getMessage());
        }
    }
}
