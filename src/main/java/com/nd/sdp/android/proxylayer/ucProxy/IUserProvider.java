/*
 * Exposes a user's uri, organization id, name and MAC token as strings.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

public interface IUserProvider{

    public String getUri();

    public String getOrgId();

    public String getName();

    public String getMacToken();
}
