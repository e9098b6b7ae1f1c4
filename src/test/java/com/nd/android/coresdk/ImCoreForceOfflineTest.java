package com.nd.android.coresdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The IM core component's force-offline event (another device signed the user in) signs the user out of the app.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the account stand-in keeps the signed-out state for the rest of the sandbox.
@Config(instrumentedPackages = "com.nd.android.coresdk.component")
public class ImCoreForceOfflineTest {
    @Test
    public void theForceOfflineEventSignsTheUserOut() {
        assertFalse(UCManager.getInstance().isGuest());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_notify_force_offline",
                new MapScriptable<String, Object>());
        assertTrue(UCManager.getInstance().isGuest());
    }
}
