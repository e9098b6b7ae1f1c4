package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's own settings of a group (its message setting).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupUserConf {
    @JsonProperty("msg_config")
    private int msgConfig;

    public int getMsgConfig() {
        return msgConfig;
    }

    public void setMsgConfig(int msgConfig) {
        this.msgConfig = msgConfig;
    }
}
