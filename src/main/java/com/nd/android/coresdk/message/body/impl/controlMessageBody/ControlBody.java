/*
 * Base for control messages, which by default are not saved to the database, not acknowledged, not
 * shown in a conversation, and are sent through NoNeedFeedBackMessageSender. encode builds a JSON
 * object by calling the putValue hook, which subclasses override to add their own fields, and
 * returns the object's text. The content type is fixed at "ctl/json". Subclass constructors run
 * after this one, so they can replace these flags and the sender and set mControlType.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.messageSender.impl.NoNeedFeedBackMessageSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ControlBody extends BaseBody {

    public static final String SHAKING = "SHAKE_WINDOW"; // 窗口抖动

    public static final String BURN = "BURN_AFTER_READ"; // 焚毁

    public static final String TYPING = "TYPING"; // 正在输入

    public static final String RECALL_MESSAGE = "RECALL_MESSAGE"; // 消息撤回

    public static final String UPDATE_CONVMSG_ATTRS = "UPDATE_CONVMSG_ATTRS"; // 更新会话属性消息

    /**
     * Set by each subclass constructor to one of the constants here and read through
     * getControlType.
     */
    protected String mControlType;

    public static final String FORCE_OFF_LINE = "FORCE_OFF_LINE";

    public static final String UPLOAD_TO_SERVER = "UPLOAD_TO_SERVER";

    public static final String UPLOAD_TO_SERVER_RESPOND = "UPLOAD_TO_SERVER_RESPOND";

    public static final String UPDATE_MSG_FLAG = "UPDATE_MSG_FLAG"; //更新message falg

    private static final long serialVersionUID = 2220254661760140122L;

    /**
     * Extra key/value pairs stored by setParam; the upload subclass copies them into its encoded
     * JSON.
     */
    protected Map<String, String> mParams;

    public ControlBody() {
        mIsNeedSaveDb = false;
        mIsNeedFeedback = false;
        mIsNeedShowInConversation = false;
        mSender = new NoNeedFeedBackMessageSender();
    }

    @Override
    public String encode() {
        JSONObject controlContent = new JSONObject();
        try {
            putValue(controlContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return controlContent.toString();
    }

    protected void putValue(JSONObject content) throws JSONException {

    }

    @Override
    public String getContentType() {
        return "ctl/json";
    }

    public String getControlType() {
        return mControlType;
    }

    public void setParam(Map<String, String> params) {
        mParams = params;
    }
}
