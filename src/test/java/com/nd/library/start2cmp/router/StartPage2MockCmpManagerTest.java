package com.nd.library.start2cmp.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.script.webkit.H5ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartPage2MockCmpManagerTest {

    /**
     * Without a router of the app's own, a page goes straight to its activity, and an address through
     * AppFactory.goPage.
     */
    @Test
    public void pagesOpenThroughTheDefaultRouter() {
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        Intent page = new Intent(launcher, H5ContainerActivity.class);
        StartPage2MockCmpManager.INSTANCE.startToPage(launcher, "cmp://com.nd.social.voting/votingHomePage", page,
                new HashMap<String, String>());
        assertEquals(page, shadowOf(launcher).getNextStartedActivity());

        StartPage2MockCmpManager.INSTANCE.startPage(launcher, "cmp://com.nd.social.voting/votingHomePage");
        assertEquals(H5ContainerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
