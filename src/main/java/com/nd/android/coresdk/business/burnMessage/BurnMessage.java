package com.nd.android.coresdk.business.burnMessage;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.IMCore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import rx.Observable;
import rx.Subscriber;

public interface BurnMessage {
    IMessage getMessage(String localMsgId);

    int getRemainTime(String localMsgId);

    Observable<Integer> getRemainTimeObservable(String localMsgId);

    boolean isBurning(String localMsgId);

    void startTiming(final String localMsgId);

    void onError(Throwable throwable);

    void onNext(Integer integer);

    void onCompleted();

    boolean stopTiming(String localMsgId);
}
