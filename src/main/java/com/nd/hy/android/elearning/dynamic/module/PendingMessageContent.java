package com.nd.hy.android.elearning.dynamic.module;

/**
 * The content of a notice's (PENDING_MESSAGE and the categories of DynamicUtil.filterString) dynamic, built by Gson from the dynamic's content map (DynamicUtil.disposeContent), which
 * sets only its type.
 */
public class PendingMessageContent extends IContent {
}
