/*
 * Constants interface that declares no members.
 */
package com.nd.sdp.android.activityframe.data.constants;

public interface EafConstants {
}
