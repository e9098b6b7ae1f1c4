/*
 * Names of the two app factory events, one for custom practice actions and one for online practice
 * status.
 */
package com.nd.sdp.eval.pract.macro;

public final class BizEvent {
    public static final String FAC_EVENT_CUSTOM_PRACT_ACTION = "appfactory_on_custom_pract_action_event";
    public static final String FAC_EVENT_ONLINE_PRACT_STATUS = "appfactory_on_online_pract_status_event";
}
