package nd.sdp.android.im.sdk.im.message;

import org.json.JSONObject;

/**
 * A system message of the IM SDK: a command of a server (such as a group's invitation) with its JSON content.
 */
public interface ISystemMessage extends ISDPMessage {
    /** The command that the content names ("cmd"). */
    String getCommand();

    /** The content; an empty object where it is not JSON. */
    JSONObject getJSONObject();

    /** The group that the message is about ("gid"), else 0. */
    long getGid();
}
