// Stand-in for the maker's IM group SDK (nd.sdp.android.im.group), which no registry serves: the error of a group
// request, with the proxy layer's error that caused it.
package nd.sdp.android.im.group;

public class GroupException extends Exception {
    private static final long serialVersionUID = 1L;

    public GroupException(String message) {
        super(message);
    }

    public GroupException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
