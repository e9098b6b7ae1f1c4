package com.nd.sdp.android.ndvote.groupstatistics.core;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * The base of the group statistics' pages: a page of the app's common compat activity.
 */
public abstract class BasicActivity extends CommonBaseCompatActivity {
}
