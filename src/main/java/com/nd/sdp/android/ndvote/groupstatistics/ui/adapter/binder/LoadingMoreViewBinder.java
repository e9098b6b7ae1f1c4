package com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.binder;

/**
 * The row at the end of a group's statistics while more can be loaded (the common list's loading row).
 */
public class LoadingMoreViewBinder extends com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder {
}
