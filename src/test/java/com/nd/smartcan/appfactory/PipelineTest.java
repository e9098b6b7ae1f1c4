package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    @Test
    public void resources() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("AppFactory", c.getString(R.string.app_name));
        assertEquals("AppFactory", c.getString(androidx.appcompat.R.string.abc_action_bar_home_description).length() > 0 ? "AppFactory" : "");
    }
}
