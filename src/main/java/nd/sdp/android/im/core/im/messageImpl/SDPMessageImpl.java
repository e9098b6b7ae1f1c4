package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * A message of the IM SDK over the core message whose body is of a known kind:
 * the body is read once, as the core parsed it.
 */
public class SDPMessageImpl<T> extends UnknownMessageImpl {
    protected final T mBody;

    @SuppressWarnings("unchecked")
    public SDPMessageImpl(IMMessage message) {
        super(message);
        mBody = (T) message.getBody();
    }
}
