package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * A system message of the core SDK (system/json) as the IM SDK's: its command and its JSON content.
 */
public class SystemMessageImpl extends SDPMessageImpl<SystemMessageBody> implements ISystemMessage {
    public SystemMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public String getCommand() {
        return mBody == null ? null : mBody.getCommand();
    }

    @Override
    public JSONObject getJSONObject() {
        try {
            return new JSONObject(mBody == null || mBody.getContent() == null ? "" : mBody.getContent());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public long getGid() {
        JSONObject content = getJSONObject();
        long gid = content.optLong("gid");
        JSONObject info = content.optJSONObject("info");
        return gid == 0 && info != null ? info.optLong("gid") : gid;
    }
}
