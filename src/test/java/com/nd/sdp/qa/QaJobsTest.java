package com.nd.sdp.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.UrlSpan;
import com.nd.hy.android.sdp.qa.view.common.PhotoPreviewActivity;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchHistoryLayer;
import com.nd.sdp.qa.discuss.request.manager.DiscussFollowManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.spanner.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The part's jobs that run without its components yet: the user's follows of discussions, kept in the discussion
 * component's database until they expire; the Q&A search's recent searches; the pictures of a question opened in
 * the preview; the web addresses in a question's text as links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.hy.android.sdp.qa.view.widget") // a sandbox of its own: the tests before leave pages and users behind
public class QaJobsTest {
    private static final long HOUR = 3600_000L;

    @Before
    public void context() {
        // as the discussion component does at start
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    private static DiscussFollowPo follow(String questionId, boolean followed, long expireTime) {
        DiscussFollowPo po = new DiscussFollowPo();
        po.setQuestionId(questionId);
        po.setUserId(7L);
        po.setCustomId("course-1");
        po.setCustomType("t_course");
        po.setFollowed(followed);
        po.setOperateTime(System.currentTimeMillis());
        po.setExpireTime(expireTime);
        po.setQuestion("{\"id\":\"" + questionId + "\"}");
        return po;
    }

    @Test
    public void aFollowIsKeptOncePerQuestionAndUserAndDroppedWhenItExpires() {
        long now = System.currentTimeMillis();
        assertTrue(DiscussFollowManager.followDiscuss(follow("q1", true, now + HOUR)).blockingFirst());
        // following again (here: unfollowing) replaces the user's row of the question
        assertTrue(DiscussFollowManager.followDiscuss(follow("q1", false, now + HOUR)).blockingFirst());
        assertTrue(DiscussFollowManager.followDiscuss(follow("q2", true, now - HOUR)).blockingFirst());

        DiscussFollowPo q1 = DiscussFollowManager.getDiscussFollowPo("q1", 7L).blockingFirst().getResult();
        assertFalse(q1.getFollowed());
        assertEquals(2, DiscussFollowManager.queryDiscussFollowList("course-1", 7L).blockingFirst().getResult().size());

        List<DiscussFollowPo> valid = DiscussFollowManager.queryValidDiscussFollowList("course-1", 7L).blockingFirst().getResult();
        assertEquals(1, valid.size());
        assertEquals("q1", valid.get(0).getQuestionId());
        // the expired follow is gone from the database too
        assertEquals(1, DiscussFollowManager.queryDiscussFollowList("course-1", 7L).blockingFirst().getResult().size());
    }

    private static String text(SearchHistoryLayer layer, int row) {
        return ((TextView) layer.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }

    /** Lets the app work (the saves and loads run on a background thread) until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theSearchKeepsTheLastFiveSearchesNewestFirstAndForgetsADeletedOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SearchHistoryLayer layer = new SearchHistoryLayer(app);
        for (String search : new String[]{"tides", "moon", "orbit", "comet", "stars", "planets"}) {
            layer.appendRecent(search);
        }
        // the title, the five newest searches, newest first, and the row that clears them
        assertEquals(7, layer.getChildCount());
        assertEquals("planets", text(layer, 1));
        assertEquals("moon", text(layer, 5));

        layer.getChildAt(3).findViewById(R.id.btn_delete).performClick();
        assertEquals(6, layer.getChildCount());
        assertEquals("orbit", text(layer, 3));
        await(() -> app.getSharedPreferences("ele_qa_sp", Context.MODE_PRIVATE)
                .getString("ele_qa_recent_search", "").equals("[\"moon\",\"orbit\",\"stars\",\"planets\"]"));

        // the search page opened again shows them as they were left
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryLayer again = new SearchHistoryLayer(page);
        page.setContentView(again);
        await(() -> again.getChildCount() == 6);
        assertEquals("planets", text(again, 1));
        assertEquals("moon", text(again, 4));
    }

    private static GalleryPager galleryIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            GalleryPager found = child instanceof GalleryPager ? (GalleryPager) child
                    : child instanceof ViewGroup ? galleryIn((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedPictureOpensThePreviewAtItAndItsToolbarClosesIt() throws Exception {
        Activity question = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(question).getNextStartedActivity() != null) {
            // the pages that the tests before opened
        }
        PhotoPreviewUtil.startPhotoPreview(question, Arrays.asList("/sdcard/tides.jpg", "http://pics/moon.jpg", "/sdcard/orbit.jpg"), 1);
        Intent started = shadowOf(question).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), started.getComponent().getClassName());

        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup().get();
        // the page is made once the Q&A component is ready, which it tells on the main thread from a worker's setup
        await(() -> galleryIn((ViewGroup) preview.getWindow().getDecorView()) != null);
        GalleryPager gallery = galleryIn((ViewGroup) preview.getWindow().getDecorView());
        // the gallery over the page, at the tapped picture, and its toolbar telling where it is
        assertEquals(1, gallery.getCurrentItem());
        Toolbar toolbar = gallery.getExtViewContainer().findViewById(R.id.ext_toolbar);
        assertEquals("2/3", toolbar.getTitle().toString());
        gallery.getViewPager().setCurrentItem(2);
        assertEquals("3/3", toolbar.getTitle().toString());

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick(); // the toolbar's back button
            }
        }
        assertTrue(preview.isFinishing());
        assertFalse(gallery.isAttachedToWindow());
    }

    @Test
    public void theWebAddressesInATextBecomeLinksWithAScheme() {
        SpannableString text = LinkUtil.getUrlLink(RuntimeEnvironment.getApplication(),
                "Tide tables at www.example.org/tides and HTTPS://example.org/moon today");
        UrlSpan[] links = text.getSpans(0, text.length(), UrlSpan.class);
        assertEquals(2, links.length);
        assertEquals("http://www.example.org/tides", links[0].getURL());
        assertEquals("www.example.org/tides", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // the scheme in lower case
        assertEquals("https://example.org/moon", links[1].getURL());
        assertEquals(0, LinkUtil.getUrlLink(RuntimeEnvironment.getApplication(), "no address here")
                .getSpans(0, 15, UrlSpan.class).length);
    }
}
