package com.nd.smartcan.appfactory.delegate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClassDelegateTest {

    /**
     * The Application starts through ClassDelegate: the signature check runs first (the package under Robolectric
     * carries no signature, so reading it fails and ClassDelegate logs that), then AppFactory comes up from the config
     * that ClassDelegate built.
     */
    @Test
    public void theAppStartsThroughClassDelegateBehindTheSignatureCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppFactoryApplication);
        assertSame(app, AppFactory.instance().getApfConfig().getContext());
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.lottery"));
        boolean checked = false;
        for (int i = 0; i < 50 && !checked; i++) {
            checked = ShadowLog.getLogsForTag("ClassDelegate").stream()
                    .anyMatch(l -> l.msg.contains("carries no signing certificate"));
            Thread.sleep(100);
        }
        assertTrue(checked);
        try {
            AppCertUtils.isAPKNotBeChange(app);
            throw new AssertionError("an unsigned package passed the check");
        } catch (IllegalStateException expected) {
        }
        assertFalse(ClassDelegate.checkProcName("com.nd.smartcan.appfactory:im", "com.nd.smartcan.appfactory"));
        assertTrue(ClassDelegate.checkProcName("com.nd.smartcan.appfactory:apf_start", "com.nd.smartcan.appfactory"));
    }
}
