/*
 * A single enum instance fans message and connection events out to listener objects and to RxJava
 * BehaviorSubjects. Listeners found at construction through manifest metadata and ServiceLoader
 * form a base set that clear() restores; others join through addIMObserver. Each listener call is
 * wrapped so a Throwable is reported to ErrorProxy and the loop goes on to the next listener.
 * Since the subjects are BehaviorSubjects, a new subscriber at once receives the latest event of
 * that kind.
 */
package com.nd.android.coresdk.message;

import com.nd.android.coresdk.common.IAttrCommonObserver;
import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.android.coresdk.conversation.interfaces.IMessageObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 描述：消息接口分发处理类<br/>
 */
public enum MessageDispatcher {
    // 单例类，使用枚举，
    instance;
    /**
     * Filled only in the constructor and kept as the base set that clear() restores.
     */
    private final Set<ICommonObserver> commonObservers = new HashSet<>();
    // 普通观察者集合
    private final CopyOnWriteArraySet<ICommonObserver> observers = new CopyOnWriteArraySet<>();

    /**
     * Each BehaviorSubject replays its most recent value to every new subscriber.
     */
    private BehaviorSubject<Void> forceOfflineSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> connectionStatusSubject = BehaviorSubject.create();

    private BehaviorSubject<IMessage> msgReceivedSubject = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgRecalledSubject = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgDeletedSubject = BehaviorSubject.create();
    private BehaviorSubject<String> allMsgDeletedSubject = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgFlagUpdatedSubject = BehaviorSubject.create();
    private BehaviorSubject<IMessage> msgAttrUpdatedSubject = BehaviorSubject.create();

    MessageDispatcher() {
        // The set is a HashSet, so an observer found by more than one lookup is held once.
        commonObservers.addAll(MetaDataUtils.initFromMetaData("im_common_observer", ICommonObserver.class));
        commonObservers.addAll(ServiceLoaderUtils.getFromServiceLoader(ICommonObserver.class));

        commonObservers.addAll(ServiceLoaderUtils.getFromServiceLoader(IAttrCommonObserver.class));

        observers.addAll(commonObservers);
    }

    public void addIMObserver(ICommonObserver observer) {
        if (observer == null) {
            return;
        }
        observers.add(observer);
    }

    /**
     * Drops observers added at runtime but keeps the ones discovered at construction.
     */
    public void clear() {
        observers.clear();
        observers.addAll(commonObservers);
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot emit.
     */
    public Observable<String> getAllMsgDeleted() {
        return allMsgDeletedSubject.asObservable();
    }

    public Observable<Void> getForceOffline() {
        return forceOfflineSubject.asObservable();
    }

    public Observable<Integer> getIMConnectionStatus() {
        return connectionStatusSubject.asObservable();
    }

    public Observable<IMessage> getMsgAttrUpdated() {
        return msgAttrUpdatedSubject.asObservable();
    }

    public Observable<IMessage> getMsgDeleted() {
        return msgDeletedSubject.asObservable();
    }

    public Observable<IMessage> getMsgFlagUpdated() {
        return msgFlagUpdatedSubject.asObservable();
    }

    public Observable<IMessage> getMsgRecalled() {
        return msgRecalledSubject.asObservable();
    }

    public Observable<IMessage> getMsgReceived() {
        return msgReceivedSubject.asObservable();
    }

    public void onForceOffLine() {
        // The sync event fires first, then the listeners, then the subject. The uid is reset to 0
        // only at the end, so all of them run while the old uid is still set.
        EventProxy.triggerEventSync(IMSDKGlobalVariable.getContext(), "im_notify_force_offline", null);
        for (ICommonObserver commonObserver : observers) {
            try {
                commonObserver.onForceOffLine();
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorProxy.onError("im-component", 0, e);
            }
        }

        // The subject is typed Void, so the event carries null.
        forceOfflineSubject.onNext(null);

        // 设置uid为0
        IMSDKGlobalVariable.setUid(0L);
    }


    public void onIMConnectionStatusChanged(int status) {
        for (ICommonObserver commonObserver : observers) {
            try {
                commonObserver.onIMConnectionStatusChanged(status);
            } catch (Throwable e) {
                ErrorProxy.onError("im-component", 0, e);
            }
        }
        // Listeners get the status before the subject emits it.
        connectionStatusSubject.onNext(status);
    }

    public void onMessageAttrUpdate(IMMessage message, String name, String oldValue, String newValue) {
        if (message == null) {
            return;
        }
        // The subject emits first. Only observers that also implement IAttrCommonObserver get the
        // attribute name and the old and new values.
        msgAttrUpdatedSubject.onNext(message);
        for (ICommonObserver commonObserver : observers) {
            if (commonObserver instanceof IAttrCommonObserver) {
                try {
                    ((IAttrCommonObserver) commonObserver).onMessageAttrChanged(message, name, oldValue, newValue);
                } catch (Throwable e) {
                    ErrorProxy.onError("im-component", 0, e);
                }
            }
        }

    }

    public void onMessageDeleted(IMMessage message, String convID) {

        for (ICommonObserver object : observers) {
            // Each observer is cast to IMessageObserver before its callback is made.
            IMessageObserver tmpObserver = (IMessageObserver) object;
            try {
                tmpObserver.onMessageDeleted(message, convID);
            } catch (Throwable e) {
                ErrorProxy.onError("im-component", 0, e);
            }
        }

        // A null message means the whole conversation was cleared, so allMsgDeleted emits the
        // conversation id instead.
        if (message != null) {
            msgDeletedSubject.onNext(message);
        } else {
            allMsgDeletedSubject.onNext(convID);
        }
    }

    public void onMessageFlagUpdate(IMMessage message, int flagType, int flagValue, String attachedData) {
        if (message == null) {
            return;
        }

        // Unlike received messages, the subject emits before the listeners are called.
        msgFlagUpdatedSubject.onNext(message);
        for (ICommonObserver object : observers) {
            IMessageObserver tmpObserver = (IMessageObserver) object;
            try {
                tmpObserver.onMessageFlagChanged(message,flagType,flagValue,attachedData);
            } catch (Throwable e) {
                ErrorProxy.onError("im-component", 0, e);
            }
        }
    }

    public void onMessageRecalled(IMMessage message) {
        if (message == null) {
            return;
        }

        // Only recall flags 5 or 2 are dispatched. A throw from one observer does not stop
        // the remaining observers.
        if (message.getRecallFlag() == 5 || message.getRecallFlag() == 2) {
            // The subject emits before the listeners are called.
            msgRecalledSubject.onNext(message);
            for (ICommonObserver object : observers) {
                try {
                    object.onMessageRecalled(message);
                } catch (Throwable e) {
                    ErrorProxy.onError("im-component", 0, e);
                }
            }
        }
    }

    public void onMessageReceived(IMessage message) {
        if (message == null) {
            return;
        }
        for (ICommonObserver object : observers) {
            IMessageObserver tmpObserver = (IMessageObserver) object;
            try {
                tmpObserver.onMessageReceived(message);
            } catch (Throwable e) {
                ErrorProxy.onError("im-component", 0, e);
            }
        }

        // The subject emits only after every listener has been called.
        msgReceivedSubject.onNext(message);

    }

    /**
     * Has no subject; only listeners hear about sent messages, including those passed in by
     * IMSDKMessageUtils.saveAndNotify.
     */
    public void onMessageSend(IMMessage message) {
        if (message == null) {
            return;
        }
        for (ICommonObserver object : observers) {
            IMessageObserver tmpObserver = (IMessageObserver) object;
            try {
                tmpObserver.onMessageSend(message);
            } catch (Throwable e) {
                ErrorProxy.onError("im-component", 0, e);
            }
        }

    }


    /**
     * A discovered observer removed here comes back on the next clear().
     */
    public void removeIMObserver(ICommonObserver observer) {
        if (observer == null) {
            return;
        }
        observers.remove(observer);
    }
}
