package com.nd.hy.ele.channel.module;

/** A content library's CDN index (its time stamp and resource files), as the content library SDK reads it. */
public class CdnPartResult extends com.nd.sdp.android.safetycompliance.sdk.contentlib.model.CdnPartResult {
}
