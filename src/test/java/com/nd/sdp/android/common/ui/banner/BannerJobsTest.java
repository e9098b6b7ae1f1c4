package com.nd.sdp.android.common.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.nd.sdp.android.common.ui.banner.indicator.NumberIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The banner (as the activity list's top shows its pictures): it pages through its items by itself, round and
 * round, its number indicator counting along, and tells its listeners each item that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {
    @Test
    public void theBannerPlaysItsItemsRoundAndTheIndicatorCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NdBannerLayout banner = new NdBannerLayout(activity);
        NumberIndicatorView indicator = new NumberIndicatorView(activity);
        banner.setBannerIndicatorView(indicator);
        banner.setDuration(1000);
        List<Integer> shown = new ArrayList<>();
        banner.addOnBannerItemChangeListener(shown::add);
        activity.setContentView(banner);
        banner.setBannerItems(Arrays.asList(Uri.parse("file:///a.png"), Uri.parse("file:///b.png"),
                Uri.parse("file:///c.png")));
        assertEquals("1/3", indicator.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2/3", indicator.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("3/3", indicator.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1/3", indicator.getText().toString());
        assertEquals(Arrays.asList(0, 1, 2, 0), shown);
    }
}
