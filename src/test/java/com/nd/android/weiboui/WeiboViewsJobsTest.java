package com.nd.android.weiboui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nd.android.weiboui.adapter.historyselect.MonthAdapter;
import com.nd.android.weiboui.adapter.historyselect.YearAdapter;
import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.business.ScopeNameManager;
import com.nd.android.weiboui.business.dao.MicroblogAutoSaveDao;
import com.nd.android.weiboui.dialog.SelectDateView;
import com.nd.android.weiboui.widget.gif.GifDecoder;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.ActivityStartWrapper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The microblog screens' helpers that run on their own: the history date wheels, the GIF player's decoder, the
 * compose page's draft store, the cache of scope names and the gallery that pictures open in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboViewsJobsTest {

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAMonthOnTheWheelsGivesItsTime() {
        Context context = RuntimeEnvironment.getApplication();
        SelectDateView view = new SelectDateView(context);
        view.setFirstWvAdapter(new YearAdapter(context, 2024, 2025));
        view.setSecondWvAdapter(new MonthAdapter(context, 2025, 1, 12, "%d"));
        // the person taps the month 3 on the second wheel
        findText(view.findViewById(R.id.second_wl), "3").performClick();

        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(view.getCurrentTimeStramp(2));
        assertEquals(2025, picked.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, picked.get(Calendar.MONTH));
        assertEquals("2024 3", view.getWholeText(2));
    }

    @Test
    public void aGifIsDecodedFrameByFrame() {
        // a 1x1 GIF: two colours (red, black), one frame of 100 ms showing colour 0
        byte[] gif = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, 0,
                0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        final List<Bitmap> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();
        GifDecoder decoder = new GifDecoder();
        decoder.setBitmapDecodeCallback(new GifDecoder.BitmapDecodeCallback() {
            @Override
            public void onDecoded(Bitmap bitmap, int delay) {
                frames.add(bitmap);
                delays.add(delay);
            }
        });
        assertEquals(0, decoder.read(new ByteArrayInputStream(gif)));
        assertEquals(1, frames.size());
        assertEquals(100, (int) delays.get(0));
        assertEquals(Color.RED, frames.get(0).getPixel(0, 0));
        // what isn't a GIF is refused
        assertTrue(decoder.read(new ByteArrayInputStream(new byte[]{1, 2, 3})) != 0);
    }

    @Test
    public void aDraftIsKeptReplacedAndDeleted() {
        MicroblogAutoSaveDao dao = new MicroblogAutoSaveDao();
        MicroblogAutoSaveInfo draft = new MicroblogAutoSaveInfo();
        draft.setId("compose-1");
        draft.setContent("Half a thought");
        dao.insertOrUpdateMicroblogAutoSaveInfo(draft);
        draft.setContent("A whole thought");
        dao.insertOrUpdateMicroblogAutoSaveInfo(draft);
        assertEquals("A whole thought", dao.fetchMicroblogAutoSaveInfo("compose-1").getContent());

        assertTrue(dao.delMicroblogAutoSaveInfo("compose-1"));
        assertNull(dao.fetchMicroblogAutoSaveInfo("compose-1"));
        assertFalse(dao.delMicroblogAutoSaveInfo("compose-1"));
    }

    @Test
    public void fetchedScopeNamesAreThereAfterARestart() {
        HashMap<String, String> names = new HashMap<>();
        names.put("scope-42", "Biology club");
        ScopeNameManager.getInstance().saveData(names);
        ScopeNameManager.getInstance().getScopeNames().clear();
        ScopeNameManager.getInstance().initData();
        assertEquals("Biology club", ScopeNameManager.getInstance().getScopeNames().get("scope-42"));
    }

    @Test
    public void picturesOpenFullScreenAtTheTappedOneAndATapCloses() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        List<GalleryData> pictures = Arrays.<GalleryData>asList(
                GalleryImage.newImage(Uri.parse("file:///sdcard/a.jpg"), Uri.parse("file:///sdcard/a.jpg")),
                GalleryImage.newImage(Uri.parse("file:///sdcard/b.jpg"), Uri.parse("file:///sdcard/b.jpg")));
        final GalleryPager[] shown = new GalleryPager[1];
        ActivityStartWrapper.start(list, new ActivityStartWrapper.StartGalleryCallback(
                Gallery.with(list).data(pictures).position(1).tapExit()) {
            @Override
            protected void afterStart(GalleryPager pager) {
                shown[0] = pager;
            }
        });
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityStartWrapper.class.getName(), opened.getComponent().getClassName());
        ActivityStartWrapper gallery = Robolectric.buildActivity(ActivityStartWrapper.class, opened).setup().get();

        assertNotNull(shown[0]);
        assertEquals(2, shown[0].getViewPager().getAdapter().getCount());
        assertEquals(1, shown[0].getCurrentItem());
        shown[0].getViewPager().getChildAt(0).performClick();
        assertTrue(gallery.isFinishing());
    }
}
