package nd.sdp.android.im.sdk.group.enumConst;

/**
 * What became of a user that was invited to a group: added, waiting for the user's or an admin's yes, or refused.
 */
public enum GroupJoinResultType {
    GroupJoinAccepted,
    GroupJoinPendingApprove,
    GroupJoinRejected
}
