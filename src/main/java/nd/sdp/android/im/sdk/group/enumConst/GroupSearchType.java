package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Where a group search looks: among the user's groups by keyword, or on the server by the group's number.
 */
public enum GroupSearchType {
    GroupSearchByKeyword,
    GroupSearchByGid
}
