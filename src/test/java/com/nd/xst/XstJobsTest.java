package com.nd.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.android.xst.config.ChannelStudyLoginConf;
import com.nd.android.xst.config.ClassConf;
import com.nd.android.xst.config.GroupConf;
import com.nd.android.xst.config.ImConf;
import com.nd.xst.interact.sdk.utils.TimeGapUtil;

import org.json.JSONObject;

import org.junit.Test;

/**
 * The xst SDK's public calls that other parts use, as they call them.
 */
public class XstJobsTest {

    /** The cache time step of a request: now, floored to the configured step and cut after its unit. */
    @Test
    public void timeGapFloorsNowToTheStep() {
        String before, gap, hours, now;
        do {  // again if the minute turned meanwhile
            before = TimeGapUtil.INSTANCE.getYmdhmString();
            gap = TimeGapUtil.INSTANCE.getTimeGap("30min");
            hours = TimeGapUtil.INSTANCE.getTimeGap("8hour");
            now = TimeGapUtil.INSTANCE.getYmdhmString();
        } while (!before.equals(now));
        assertEquals(12, gap.length());
        int minute = Integer.parseInt(now.substring(10, 12));
        assertEquals(now.substring(0, 10) + String.format("%02d", minute - minute % 30), gap);
        int hour = Integer.parseInt(now.substring(8, 10));
        assertEquals(now.substring(0, 8) + String.format("%02d", hour - hour % 8), hours);
        assertEquals(1577905445000L, TimeGapUtil.INSTANCE.getIsoTime("2020-01-02T03:04:05.000+0800"));
        assertEquals(0L, TimeGapUtil.INSTANCE.getIsoTime("yesterday"));
    }

    /** The app's class settings: bit 0 of each flag tells; without settings everything is allowed. */
    @Test
    public void classSettingsFromTheConfiguration() throws Exception {
        ClassConf conf = ClassConf.Companion.create(new JSONObject("{\"c_join\":3,\"c_invite\":2,\"c_exit\":1}"));
        assertTrue(conf.getCanJoin());
        assertFalse(conf.getCanInvite());
        assertTrue(conf.getCanExist());
        assertFalse("a missing flag reads 0", conf.getCanSearch());
        assertTrue(ClassConf.Companion.create(null).getCanSearch());
        assertTrue(GroupConf.Companion.create(null).getCanCreateResearchGroup());
        ChannelStudyLoginConf login = ChannelStudyLoginConf.Companion.create(new JSONObject("{\"QQ\":1,\"wx\":0}"));
        assertEquals(Boolean.TRUE, login.getChannelLoginMap().get("qq"));
        assertEquals(Boolean.FALSE, login.getChannelLoginMap().get("wx"));
    }

    /** The IM settings' group flags: joining and creating a research group are allowed each by its own key. */
    @Test
    public void researchGroupJoinAndCreateAreSeparateSettings() throws Exception {
        GroupConf group = ImConf.Companion.create(new JSONObject(
                "{\"c_show\":1,\"group\":{\"c_join_research_group\":1,\"c_create_research_group\":0}}")).getGroupConf();
        assertTrue(group.getCanJoinResearchGroup());
        assertFalse(group.getCanCreateResearchGroup());
    }
}
