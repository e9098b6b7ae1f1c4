package com.nd.android.coresdk.message.db;

public interface ISplitWord {
    String split(String content);
}
