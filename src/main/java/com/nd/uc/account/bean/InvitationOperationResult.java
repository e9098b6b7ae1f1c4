package com.nd.uc.account.bean;

/**
 * The outcome of accepting or refusing an invitation.
 */
public interface InvitationOperationResult {
}
