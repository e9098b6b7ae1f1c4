/*
 * Is the Jackson target for one page of message search results: the items array becomes
 * SoughtMessage objects and offset is kept, and callers read the page through the ISoughtResult
 * view.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageSoughtResultList implements ISoughtResult {
    @JsonProperty("items")
    @JsonSerialize(contentAs = SoughtMessage.class)
    private List<SoughtMessage> items = new ArrayList<SoughtMessage>();
    @JsonProperty("offset")
    private long offset;

    public MessageSoughtResultList() {
    }

    public List<SoughtMessage> getItems() {
        return this.items;
    }

    @Override
    public long getOffset() {
        return this.offset;
    }

    @Override
    public List<ISoughtMessage> getSearchedMessageList() {
        // Copies into a new list because a List<SoughtMessage> cannot be returned as a
        // List<ISoughtMessage>; a null list yields an empty result.
        ArrayList<ISoughtMessage> searchedMesageList = new ArrayList<>();
        if(this.items != null){
            searchedMesageList.addAll(this.items);
        }
        return searchedMesageList;
    }

    public void setItems(List<SoughtMessage> items) {
        this.items = items;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
