// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: the user's do-not-disturb
// conversations. A setting is sent to the IM server through the core SDK's business service and kept; the observers
// hear each change on the main thread (their switches show it).
package nd.sdp.android.im.sdk.im.noDisturb;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.business.disturb.INoDisturbCoreRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public enum NoDisturbManager {
    INSTANCE;

    private final Set<String> noDisturb = ConcurrentHashMap.newKeySet();
    private final Set<INoDisturbObserver> observers = new CopyOnWriteArraySet<>();

    public void addNoDisturbObserver(INoDisturbObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        observers.remove(observer);
    }

    public boolean isNoDisturb(String conversationId) {
        return conversationId != null && noDisturb.contains(conversationId);
    }

    /** Sets a conversation's do-not-disturb on the server and here; false when there is no such conversation. */
    public boolean setNoDisturb(final String conversationId, final boolean on) {
        if (conversationId == null) {
            return false;
        }
        CoreSdkImpl.getBusinessService().getBusiness(INoDisturbCoreRequest.class).setUserNoDisturb(conversationId, on);
        if (on) {
            noDisturb.add(conversationId);
        } else {
            noDisturb.remove(conversationId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (INoDisturbObserver observer : observers) {
                    observer.onNoDisturbStatusChanged(conversationId, on);
                }
            }
        });
        return true;
    }
}
