package com.nd.sdp.android.ndvote.module;

/**
 * The test page as a page of another component (the component's getPage "test"): the same entries.
 */
public class TestGroupActivity extends TestActivity {
}
