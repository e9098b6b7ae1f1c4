package com.nd.android.coresdk.business.convMsgComplete;


public interface IConvMessageResult {
}
