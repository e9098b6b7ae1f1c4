/*
 * Sends an activity to a list of users with a PUT whose path carries the activity id and whose
 * body wraps the user ids.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送活动给指定用户
 */
public class SendConferenceDao extends BasicRestDao<Object> {

    public void sendConference(String ext, String actId, List<Long> uids) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", actId);
        // The ids are wrapped so that the body serializes as an object with a to_uids field
        // instead of a bare array.
        SendUidList sendUidList = new SendUidList();
        sendUidList.setUidList(uids);
        Map<String, Object> options = getOptions(ext);
        put(getResourceUri(), sendUidList, params, Object.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/send";
    }

    /**
     * Request body holder whose single field is written to JSON under the name to_uids.
     */
    public class SendUidList{
        @JsonProperty(value = "to_uids")
        private List<Long> uidList;

        public List<Long> getUidList() {
            return uidList;
        }

        public void setUidList(List<Long> uidList) {
            this.uidList = uidList;
        }
    }
}
