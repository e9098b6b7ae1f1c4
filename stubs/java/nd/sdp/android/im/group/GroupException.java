// Stand-in for the maker's IM group SDK (nd.sdp.android.im.group), which no registry serves: the error of a group
// request, with the proxy layer's error that caused it (and its code).
package nd.sdp.android.im.group;

import com.nd.sdp.android.proxylayer.ProxyException;

public class GroupException extends Exception {
    private static final long serialVersionUID = 1L;

    private int mCode;

    public GroupException(String message) {
        super(message);
    }

    public GroupException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        if (cause instanceof ProxyException) {
            mCode = ((ProxyException) cause).getCode();
        }
    }

    /** The HTTP status of the failed request, 0 when it has none. */
    public int getCode() {
        return mCode;
    }
}
