package com.nd.android.coresdk.message.search.history;

import java.util.List;

public interface IHistoryMsgResult {
    List<HistoryMsg> getHistoryMsgs();
}
