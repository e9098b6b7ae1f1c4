// Stand-in for the share SDK's share entity (a third-party share service); handed to the click listeners.
package com.nd.android.socialshare.sdk.bean;

public class SocializeEntity {
}
