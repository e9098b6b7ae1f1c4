/*
 * Single-method callback that hands a component URI string to its receiver.
 */
package com.nd.sdp.channel.views.plate;

public interface GoCmpCallback {
    public void onCmpValid(String cmpUri);
}
