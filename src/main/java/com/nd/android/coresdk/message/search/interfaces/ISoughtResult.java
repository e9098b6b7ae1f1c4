package com.nd.android.coresdk.message.search.interfaces;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.ArrayList;
import java.util.List;

public interface ISoughtResult {
    long getOffset();

    List<ISoughtMessage> getSearchedMessageList();
}
