package com.nd.uc.account.interfaces;

/**
 * The account SDK's converter, as OtherManager.getConverter hands it out.
 */
public interface IConverter {
}
