/*
 * Request body for following users: one list of uids that Jackson reads and writes under the JSON
 * key "idol_uids".
 */
package com.nd.android.weibo.dao.relation.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogFriendUids extends MicroblogBaseType{
    private static final long serialVersionUID = 6407723358123770253L;
    
    /**
     * The field, getter and setter all carry the same name, so serialization and deserialization
     * use "idol_uids".
     */
    @JsonProperty(value = "idol_uids")
    private List<Long> mIdolUids;

    @JsonProperty(value = "idol_uids")
    public List<Long> getIdolUids() {
        return mIdolUids;
    }

    @JsonProperty(value = "idol_uids")
    public void setIdolUids(List<Long> idolUids) {
        mIdolUids = idolUids;
    }
    
    

}
