package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The users who wrote notes on a target, as user ids.
 */
public class NoteUserListVo implements Serializable {
    @JsonProperty("user_id_list")
    private List<String> userIdList;

    public List<String> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }
}
