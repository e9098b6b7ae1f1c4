/*
 * Wraps a signaling channel observer in a dynamic proxy whose calls can be switched off.
 * getProxyInstance builds a proxy that routes every interface method through invoke. While
 * enabled, invoke forwards each call to the wrapped observer; when disabled, it logs the call and
 * returns null. setEnabled flips that switch.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class SignalingChannelObserverProxy implements InvocationHandler {

    public static final String TAG = "OWT-SignalingChannelObserverProxy";

    private final SignalingChannel.SignalingChannelObserver observer;
    /**
     * Starts true, so a new proxy forwards calls until setEnabled(false) is called.
     */
    private boolean enabled=true;

    SignalingChannelObserverProxy(SignalingChannel.SignalingChannelObserver observer) {
        Logger.info(TAG,"make proxy from "+observer.hashCode()+" to "+this.hashCode());
        this.observer = observer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if(enabled) {
            // An exception thrown by the observer reaches the caller wrapped in the
            // InvocationTargetException raised by Method.invoke.
            return method.invoke(observer, args);
        }else{
            Logger.warn(TAG, "proxy("+this.hashCode()+") is disabled, method = "+method.getName()+" args = "+args);
            return null;
        }
    }

    /**
     * Each call creates a new proxy object, but all of them share this handler, so one
     * setEnabled(false) silences every proxy it has returned.
     */
    public SignalingChannel.SignalingChannelObserver getProxyInstance() {
        return (SignalingChannel.SignalingChannelObserver) Proxy.newProxyInstance(
                observer.getClass().getClassLoader(),
                new Class[] { SignalingChannel.SignalingChannelObserver.class },
                this
        );
    }
    public void setEnabled(boolean enabled){
        Logger.info(TAG, "setEnabled "+enabled+" "+this.hashCode());
        this.enabled=enabled;
    }
}
