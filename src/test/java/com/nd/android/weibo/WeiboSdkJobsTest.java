package com.nd.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weibo.stub.MicroblogServer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The microblog SDK's jobs (publish, read, the timelines, delete, follow, topics) against the loopback microblog
 * server (stubs/java/com/nd/android/weibo/stub/MicroblogServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboSdkJobsTest {
    private static MicroblogServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MicroblogServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static long me() {
        return UCManager.getInstance().getCurrentUserId();
    }

    private static void pointSdk() {
        server.setUser(me());
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(new IMicroblogConfigInterface() {
            @Override
            public long getCurrentUid() {
                return me();
            }

            @Override
            public String getMicroblogUrl() {
                return server.baseUrl();
            }
        });
    }

    private static MicroblogInfo publish(String content) throws DaoException {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().createSquareMicroblog(info);
    }

    @Test
    public void publishReadAndList() throws Exception {
        pointSdk();
        MicroblogInfo first = publish("Morning run done");
        MicroblogInfo second = publish("Lunch at noon");
        assertEquals(me(), ((Number) server.post(second.getId()).get("uid")).longValue());
        assertEquals("0", server.post(second.getId()).get("scope_type"));

        MicroblogInfo read = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(first.getId());
        assertEquals("Morning run done", read.getContent());

        MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogListByScope("0", 0, 20, true);
        assertEquals(second.getId(), list.getItems().get(0).getId());
        assertEquals(first.getId(), list.getItems().get(1).getId());
        // the next page: below the older post's mid
        MicroblogDetailList older = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogListByScope("0", first.getMid(), 20, true);
        for (MicroblogInfo item : older.getItems()) {
            assertTrue(item.getMid() < first.getMid());
        }
    }

    @Test
    public void deleteOwnPost() throws Exception {
        pointSdk();
        MicroblogInfo post = publish("Soon gone");
        MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(post.getId());
        try {
            MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(post.getId());
            fail("a deleted post is read");
        } catch (DaoException expected) {
            assertEquals(404, expected.getCode());
        }
        String other = server.addPost(me() + 1, "Not yours");
        try {
            MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(other);
            fail("another user's post is deleted");
        } catch (DaoException expected) {
            assertEquals(403, expected.getCode());
        }
    }

    @Test
    public void followAndUnfollow() throws Exception {
        pointSdk();
        long other = me() + 7;
        MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(other);
        assertEquals(MicroblogRelation.FOCUS_OTHER,
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationShipWithOther(other).getRelation());
        MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(other);
        assertEquals(MicroblogRelation.NOT_FOCUS,
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationShipWithOther(other).getRelation());
    }

    @Test
    public void hotTopics() throws Exception {
        pointSdk();
        publish("#Sports# finals tonight");
        publish("Who won? #Sports#");
        publish("#Books# a new novel");
        MicroblogTopicList topics = MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(1, 20, true);
        assertEquals("Sports", topics.getItems().get(0).getName());
        assertEquals("2", topics.getItems().get(0).getHeat());
    }
}
