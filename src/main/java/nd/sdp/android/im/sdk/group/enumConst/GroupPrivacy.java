package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Who may see the user's groups.
 */
public enum GroupPrivacy {
    Public,
    Private
}
