/*
 * Holds a point-to-point conversation record that Jackson maps from gid, conv_id, conv_type,
 * members and archived, ignoring unknown keys. getMember resolves the other party from the members
 * list against IMSDKGlobalVariable.getCurrentUri(), and toString renders all fields for logging.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PConversationInfo {

    @JsonProperty("gid")
    private long gid;

    @JsonProperty("conv_id")
    private String convid = "";

    @JsonProperty("conv_type")
    private int convType;

    @JsonProperty("members")
    private List<String> members;

    @JsonProperty("archived")
    private String archived;

    /**
     * A comma follows each entry, so ["a"] renders as "[a,]"; a null list renders as null.
     */
    private String membersToString() {
        if (members == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder("[");
        for (String member : members) {
            sb.append(member);
            sb.append(",");
        }
        sb.append("]");

        return sb.toString();
    }

    public String getConvid() {
        return convid;
    }

    /**
     * 如果成员1是自己, 返回成员2, 否则返回成员1
     */
    public String getMember() {
        // Unlike ConversationInfo.getMember, fewer than two entries returns null, so ["me"] gives
        // null. With current URI "me", both ["me","bob"] and ["bob","me"] give "bob".
        if (members == null || members.size() < 2) {
            return null;
        }

        String member1 = members.get(0);
        if (member1 == null) {
            return null;
        }

        if (member1.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return members.get(1);
        }

        return member1;
    }

    @Override
    public String toString() {
        return "P2PConversationInfo{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", conv_type=" + convType +
                ", members=" + membersToString() +
                ", archived='" + archived + '\'' +
                '}';
    }
}
