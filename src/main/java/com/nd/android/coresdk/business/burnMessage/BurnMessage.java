package com.nd.android.coresdk.business.burnMessage;

import com.nd.android.coresdk.message.interfaces.IMessage;
import rx.Observable;

public interface BurnMessage extends com.nd.android.coresdk.business.IBusiness {
    IMessage getMessage(String localMsgId);

    int getRemainTime(String localMsgId);

    Observable<Integer> getRemainTimeObservable(String localMsgId);

    boolean isBurning(String localMsgId);

    void startTiming(String localMsgId);

    boolean stopTiming(String localMsgId);
}
