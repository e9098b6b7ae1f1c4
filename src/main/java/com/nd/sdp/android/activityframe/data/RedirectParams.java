/*
 * Serializable holder of five public string fields for activity instance, set instance, node,
 * context and access type.
 */
package com.nd.sdp.android.activityframe.data;

import java.io.Serializable;

public class RedirectParams implements Serializable {
	public String activity_instance_id;
	public String activity_set_instance_id;
	public String node_id;
	public String context_id;
	public String access_type;
}
