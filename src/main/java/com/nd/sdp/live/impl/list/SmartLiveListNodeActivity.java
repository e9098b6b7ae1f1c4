package com.nd.sdp.live.impl.list;

import com.nd.sdp.live.impl.base.BaseFragmentActivity;

/**
 * The list page of one category node. The first commit names it only as a page from which a replay asks before it
 * plays on a mobile network; none of its screens are there.
 */
public abstract class SmartLiveListNodeActivity extends BaseFragmentActivity {
}
