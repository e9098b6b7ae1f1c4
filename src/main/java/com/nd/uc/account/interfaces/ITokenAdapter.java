package com.nd.uc.account.interfaces;

/**
 * Follows the organisation account's token: AuthenticationManager tells it of each change.
 */
public interface ITokenAdapter {
}
