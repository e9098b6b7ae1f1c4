package com.nd.sdp.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.qa.discuss.request.manager.DiscussFollowManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.spanner.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The discussion component's jobs that run without its pages yet: the user's follows of discussions, kept in the
 * component's database until they expire.
 */
@RunWith(RobolectricTestRunner.class)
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
}
