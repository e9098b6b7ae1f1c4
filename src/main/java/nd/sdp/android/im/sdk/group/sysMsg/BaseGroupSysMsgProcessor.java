package nd.sdp.android.im.sdk.group.sysMsg;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group system message's processor: the message's content as JSON (mMessageObject), and its business.
 */
public abstract class BaseGroupSysMsgProcessor implements ISysMsgProcessProxy {
    protected JSONObject mMessageObject = new JSONObject();

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setContent(String content) {
        try {
            mMessageObject = new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            LogProxy.e("BaseGroupSysMsgProcessor", getCommand() + ": not JSON: " + content);
            mMessageObject = new JSONObject();
        }
    }

    @Override
    public void procBusiness() {
        procSelfBusiness();
    }

    /** A change of a group's information is applied, not kept as a message (a processor whose message is shown says so). */
    @Override
    public boolean needStore() {
        return false;
    }

    protected abstract void procSelfBusiness();
}
