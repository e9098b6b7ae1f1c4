package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.body.impl.BaseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system message: a JSON object whose "cmd" names the command that a processor carries out.
 */
public class SystemMessageBody extends BaseBody {

    public static final String CONTENT_TYPE = "system/json";

    public SystemMessageBody() {
        mContentType = CONTENT_TYPE;
        mIsNeedFeedback = false;
    }

    /** The command of the content; null where the content names none. */
    public String getCommand() {
        if (mContent == null) {
            return null;
        }
        try {
            return new JSONObject(mContent).optString("cmd", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
