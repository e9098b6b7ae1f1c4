package com.nd.android.coresdk.message.search.interfaces;

import java.util.List;

public interface ISoughtResult {
    long getOffset();

    List<ISoughtMessage> getSearchedMessageList();
}
