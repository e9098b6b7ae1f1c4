/*
 * Token data of a login, returned by getMacToken: access and refresh tokens, MAC key and
 * algorithm, expiry and password flags.
 */
package com.nd.uc.account.bean;

public interface MacToken {

    String getAccessToken();

    String getRefreshToken();

    String getMacKey();

    String getMacAlgorithm();

    long getExpireAt();

    long getServiceTime();
    
	public String getSourceTokenAccountType();
	
	/**登陆名*/
	public String getUserLoginNo();
	
	public int getPswChangeRegularlyClaim();
	
	public boolean isWeakPsw();
}
