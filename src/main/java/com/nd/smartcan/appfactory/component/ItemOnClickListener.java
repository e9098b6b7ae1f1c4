package com.nd.smartcan.appfactory.component;

/**
 * A tab page's fragment that the host tells when its tab item is tapped (isPress: tapped while it shows).
 */
public interface ItemOnClickListener {
    void itemOnClick(boolean isPress);
}
