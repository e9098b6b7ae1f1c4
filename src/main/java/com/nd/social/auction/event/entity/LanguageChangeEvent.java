/*
 * Marker event with no data; only its type carries meaning to listeners.
 */
package com.nd.social.auction.event.entity;

public class LanguageChangeEvent {

	public LanguageChangeEvent() {

    }
}
