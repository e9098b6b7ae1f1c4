/*
 * Hosts a new TestFragment as the activity's only fragment.
 */
package com.nd.hy.elearnig.certificate.sdk.view.main;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

public class TestActivity extends BaseSingleFragmentActivity<TestFragment> {
    @Override
    protected TestFragment onCreateFragment() {
        return TestFragment.newInstance();
    }
}
