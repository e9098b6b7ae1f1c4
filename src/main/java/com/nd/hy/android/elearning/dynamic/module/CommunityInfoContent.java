package com.nd.hy.android.elearning.dynamic.module;

/**
 * The content of a community's (COMMUNITY_INFO) dynamic, built by Gson from the dynamic's content map (DynamicUtil.disposeContent), which
 * sets only its type.
 */
public class CommunityInfoContent extends IContent {
}
