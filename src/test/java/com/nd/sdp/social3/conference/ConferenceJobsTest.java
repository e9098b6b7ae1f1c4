package com.nd.sdp.social3.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.apply.IApplyBiz;
import com.nd.sdp.social3.conference.repository.area.IAreaBiz;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.sdp.social3.conference.repository.production.IProductionBiz;
import com.nd.sdp.social3.conference.repository.remind.IActRemindBiz;
import com.nd.sdp.social3.conference.repository.statistics.IStatistics;
import com.nd.sdp.social3.conference.stub.ActivityServer;
import com.nd.sdp.social3.conference.utils.ActParamsUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conference part's jobs, through its repositories as the activity screens call them (RepositoryManager), with
 * the hosts that the app's service settings give, against the loopback activity server
 * (stubs/java/com/nd/sdp/social3/conference/stub/ActivityServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest {
    private static final String BIZ = "biz";
    private static final long HOUR = 3600_000L;
    private static ActivityServer server;
    private static String lecture;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ActivityServer(UCManager.getInstance().getCurrentUserId());
        for (String key : new String[]{"activitypro_host_url", "apply_url", "sign_url", "voting_url", "cfgcenter_url",
                "portal_host", "area_url"}) {
            System.setProperty("service.com.nd.social.activitypro." + key, server.baseUrl());
        }
        lecture = server.addType("Lecture");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static IActivityBiz activities() {
        return RepositoryManager.getRepository().getActivityBizRepository();
    }

    private static IApplyBiz applies() {
        return RepositoryManager.getRepository().getApplyBizRepository();
    }

    /** Publishes an activity that begins in an hour; apply and sign may be null. */
    private static ActivityEntity publish(String name, Apply apply, ActSign sign) throws DaoException {
        return publish(name, apply, sign, System.currentTimeMillis() + HOUR, System.currentTimeMillis() + 3 * HOUR);
    }

    private static ActivityEntity publish(String name, Apply apply, ActSign sign, long begin, long end) throws DaoException {
        ActivityEntity entity = new ActivityEntity();
        entity.setName(name);
        entity.setType(lecture);
        entity.setBeginTime(begin);
        entity.setEndTime(end);
        entity.setApply(apply);
        entity.setActSign(sign);
        return activities().saveActivity(BIZ, entity);
    }

    private static Apply apply(boolean approve) {
        Apply apply = new Apply();
        apply.setApprove(approve);
        apply.setApplyLimit(10);
        return apply;
    }

    private static int status(DaoException e) {
        return e.getStatus().getCode();
    }

    @Test
    public void publishedActivityReadsBackWithItsTypeAndIsListed() throws Exception {
        ActivityEntity published = publish("Spring meeting", null, null);

        ActivityEntity detail = activities().getActivityDetail(BIZ, published.getId());
        assertEquals("Spring meeting", detail.getName());
        assertEquals("Lecture", detail.getTypeName());
        assertEquals(CofConst.CofStatus.NOT_BEGIN, detail.getActStatus());

        Map<String, String> filter = new HashMap<>();
        filter.put(ActParamsUtil.GetListParamsKey.TYPE_IDS, "type_id eq " + lecture);
        filter.put(ActParamsUtil.GetListParamsKey.KEYWORD, "keyword=Spring");
        assertTrue(ids(activities().queryActivity(BIZ, 0, 20, filter, true, "", "")).contains(published.getId()));
        filter.put(ActParamsUtil.GetListParamsKey.KEYWORD, "keyword=Autumn");
        assertFalse(ids(activities().queryActivity(BIZ, 0, 20, filter, true, "", "")).contains(published.getId()));
        assertTrue(ids(activities().queryMyPublishActList(BIZ, 0, 20, -2, Integer.MIN_VALUE, "", "", ""))
                .contains(published.getId()));
        assertEquals("Spring meeting", activities().queryActListByIdList(BIZ,
                Collections.singletonList(published.getId())).get(0).getName());
    }

    @Test
    public void publisherEditsAndDeletesAnActivity() throws Exception {
        ActivityEntity published = publish("Draft name", null, null);
        ActivityEntity change = new ActivityEntity();
        change.setName("Final name");
        assertEquals("Final name", activities().editActivity(BIZ, published.getId(), change).getName());

        activities().deleteActivity(BIZ, published.getId());
        assertFalse(server.hasActivity(published.getId()));
        try {
            activities().getActivityDetail(BIZ, published.getId(), false);
            fail("a deleted activity has no detail");
        } catch (DaoException e) {
            assertEquals(404, status(e));
        }
    }

    @Test
    public void applicationIsReviewedThenTheMemberQuits() throws Exception {
        ActivityEntity entity = new ActivityEntity();
        ApplyField name = new ApplyField();
        name.setColumnName("name");
        name.setTitle("Name");
        name.setFieldType(CofConst.ApplyFormFieldType.NAME);
        ApplyTemplate template = new ApplyTemplate();
        template.setFields(Collections.singletonList(name));
        entity.setName("Workshop");
        entity.setBeginTime(System.currentTimeMillis() + HOUR);
        entity.setEndTime(System.currentTimeMillis() + 2 * HOUR);
        entity.setApply(apply(true));
        entity.setApplyTemplate(template);
        ActivityEntity published = activities().saveActivity(BIZ, entity);
        String applyId = published.getApplyId();

        assertEquals("Name", applies().queryApplyTemplate(BIZ, published.getApplyTemplateId()).getFields().get(0).getTitle());
        ApplyRecord record = applies().addApply(BIZ, applyId, Collections.singletonMap("name", "Li Lei"));
        assertEquals(CofConst.ApplyStatus.NOT_APPROVE, record.getStatus());
        try {
            applies().addApply(BIZ, applyId, Collections.singletonMap("name", "Li Lei"));
            fail("one application a person");
        } catch (DaoException e) {
            assertEquals(400, status(e));
        }

        List<ApplyInfo> waiting = applies().queryApplyInfoList(BIZ, applyId, 0, 20, CofConst.ApplyStatus.NOT_APPROVE);
        assertEquals("Li Lei", waiting.get(0).getName());
        applies().approveApplyInfoList(BIZ, applyId, Collections.singletonList(waiting.get(0).getId()),
                CofConst.ApplyStatus.APPROVED, null, null);
        assertEquals(CofConst.ApplyStatus.APPROVED, applies().getApply(BIZ, applyId).getStatus());
        assertEquals(1, activities().getActivityDetail(BIZ, published.getId(), false).getApplyNum());
        assertTrue(ids(activities().queryMyAppliedActList(BIZ, 0, 20, CofConst.ApplyStatus.APPROVED, ""))
                .contains(published.getId()));
        List<ActivityMember> members = RepositoryManager.getRepository().getActMemberBizRepository()
                .getActSignUpMember(BIZ, 0, 20, published.getId(), "2");
        assertEquals("Li Lei", members.get(0).getUserName());
        assertTrue(RepositoryManager.getRepository().getActRemindBizRepository().getMsgCount(BIZ).getNotifyNum() > 0);

        assertEquals(CofConst.ApplyStatus.QUIT, applies().exitApply(BIZ, applyId, record.getId()).getStatus());
        assertEquals(0, activities().getActivityDetail(BIZ, published.getId(), false).getApplyNum());
    }

    @Test
    public void memberSignsInAndOutAtTheActivityClock() throws Exception {
        ActSign sign = new ActSign();
        sign.setEnableSignIn(true);
        sign.setEnableSignOut(true);
        ActivityEntity published = publish("Field trip", apply(false), sign);
        long clock = published.getActSign().getClockId();
        try {
            RepositoryManager.getRepository().getSignBizRepository().signIn(BIZ, 120.1, 30.2, "Gate", clock);
            fail("only members sign in");
        } catch (DaoException e) {
            assertEquals(403, status(e));
        }

        applies().addApply(BIZ, published.getApplyId(), Collections.singletonMap("name", "Han Meimei"));
        UserSignDetail in = RepositoryManager.getRepository().getSignBizRepository().signIn(BIZ, 120.1, 30.2, "Gate", clock);
        assertTrue(in.getInTime() > 0);
        assertEquals("Gate", in.getInAddress());
        UserSignDetail out = RepositoryManager.getRepository().getSignBizRepository().signOut(BIZ, 120.1, 30.2, "Hall", clock);
        assertTrue(out.getOutTime() >= out.getInTime());
        assertEquals("Hall", RepositoryManager.getRepository().getSignBizRepository().getUserSignDetail(BIZ, clock).getOutAddress());
    }

    @Test
    public void albumIsUploadedEditedAndDeleted() throws Exception {
        String activity = publish("Photo walk", null, null).getId();
        CofAtlas atlas = RepositoryManager.getRepository().getAtlasBizRepository()
                .uploadAtlas(BIZ, Arrays.asList("d1", "d2"), activity);
        assertEquals(Arrays.asList("d1", "d2"),
                RepositoryManager.getRepository().getAtlasBizRepository().queryAtlasList(BIZ, 0, 20, activity).get(0).getDentryIdList());

        RepositoryManager.getRepository().getAtlasBizRepository()
                .editAtlas(BIZ, activity, atlas.getAtlasId(), Collections.singletonList("d2"));
        assertEquals(Collections.singletonList("d2"),
                RepositoryManager.getRepository().getAtlasBizRepository().queryAtlasList(BIZ, 0, 20, activity).get(0).getDentryIdList());
        RepositoryManager.getRepository().getAtlasBizRepository().deleteAtlas(BIZ, activity, atlas.getAtlasId());
        assertTrue(RepositoryManager.getRepository().getAtlasBizRepository().queryAtlasList(BIZ, 0, 20, activity).isEmpty());
    }

    @Test
    public void noteIsSavedReadEditedAndDeleted() throws Exception {
        Note note = new Note();
        note.setName("Plan");
        note.setType(lecture);
        String id = activities().saveNote(BIZ, note).getId();

        Note read = activities().getNote(BIZ, id);
        assertEquals("Plan", read.getName());
        assertEquals("Lecture", read.getTypeName());
        note.setName("Plan B");
        assertEquals("Plan B", activities().editNote(BIZ, id, note).getName());
        assertTrue(ids(activities().queryNote(BIZ, 0, 20, "", "", "")).contains(id));
        activities().deleteNote(BIZ, id);
        assertFalse(ids(activities().queryNote(BIZ, 0, 20, "", "", "")).contains(id));
    }

    @Test
    public void entryIsVotedForOnceADay() throws Exception {
        String vote = publish("Photo contest", null, null).getId();
        String entry = RepositoryManager.getRepository().getProductionBizRepository()
                .addExhibits(BIZ, vote, Collections.singletonList(product("Sunrise")), null).getId();

        RepositoryManager.getRepository().getProductionBizRepository().voteExhibits(BIZ, vote, entry);
        Exhibits listed = RepositoryManager.getRepository().getProductionBizRepository().getExhibitsList(BIZ, vote, 1, 20).get(0);
        assertEquals("Sunrise", listed.getSubject());
        assertEquals(1, listed.getSupportTimes());
        assertTrue(listed.isHasVoted());
        try {
            RepositoryManager.getRepository().getProductionBizRepository().voteExhibits(BIZ, vote, entry);
            fail("one vote an entry");
        } catch (DaoException e) {
            assertEquals(400, status(e));
        }
        long me = UCManager.getInstance().getCurrentUserId();
        assertEquals(1, RepositoryManager.getRepository().getProductionBizRepository().getVoteMatches(BIZ, vote, me).getVotedMatches());
    }

    @Test
    public void applicationIsCancelled() throws Exception {
        String applyId = publish("Open day", apply(true), null).getApplyId();
        ApplyRecord record = applies().addApply(BIZ, applyId, Collections.singletonMap("name", "Li Lei"));
        applies().cancelApply(BIZ, applyId, record.getId());
        assertNull(applies().getApply(BIZ, applyId));
    }

    @Test
    public void endedActivityShowsItsConclusion() throws Exception {
        long now = System.currentTimeMillis();
        String id = publish("Autumn fair", null, null, now - 3 * HOUR, now - HOUR).getId();
        assertEquals(CofConst.CofStatus.END, activities().getActivityDetail(BIZ, id, false).getActStatus());
        server.setConclusion(id, "200 visitors", "Read more", "http://act.test/fair");

        ActConclusion conclusion = activities().getConclusion(BIZ, id);
        assertEquals("200 visitors", conclusion.getDetail());
        assertEquals("Read more", conclusion.getButtonName());
        assertTrue(conclusion.isJump());
    }

    @Test
    public void sharingIsReported() throws Exception {
        String id = publish("Concert", null, null).getId();
        activities().shareReport(BIZ, id);
        assertEquals(1, server.shares(id));
    }

    @Test
    public void memberIsRemindedAndNoticed() throws Exception {
        IConfigureBiz config = RepositoryManager.getRepository().getConfigureBizRepository();
        config.updateRemindConfig(BIZ, new RemindConfig(true, 30));
        assertEquals(30, config.getRemindConfig(BIZ, true).getMinutes());
        ActivityEntity published = publish("Reading club", apply(true), null);
        ApplyRecord record = applies().addApply(BIZ, published.getApplyId(), Collections.singletonMap("name", "Li Lei"));
        applies().approveApplyInfoList(BIZ, published.getApplyId(), Collections.singletonList(record.getId()),
                CofConst.ApplyStatus.APPROVED, null, null);

        IActRemindBiz remind = RepositoryManager.getRepository().getActRemindBizRepository();
        remind.notifyActivityChange(BIZ, published.getId());
        List<Long> times = new ArrayList<>();
        for (ActMessageRemind r : remind.queryActRemindList(BIZ, 0, 100, false)) {
            if (published.getId().equals(r.getActivityId())) {
                times.add(r.getRemindType() == CofConst.ActRemindType.ACT_WILL_START ? r.getRemindTime() : -1L);
            }
        }
        assertEquals(Arrays.asList(published.getBeginTime() - 30 * 60_000L, -1L), times);
        boolean noticed = false;
        for (ActMessageNotify n : remind.queryMessageNotifyList(BIZ, 0, 100, false)) {
            noticed |= published.getId().equals(n.getActivityId())
                    && n.getNotifyType() == CofConst.MessageNotifyType.ACT_APPLY_APPROVE;
        }
        assertTrue(noticed);
        assertTrue(remind.getMsgCount(BIZ).getRemindNum() > 0);
    }

    @Test
    public void appSettingsReachTheActivityScreens() throws Exception {
        IConfigureBiz config = RepositoryManager.getRepository().getConfigureBizRepository();
        server.setRequireApprove(true);
        try {
            assertTrue(config.getConfigure(BIZ, true, "", "").isPublishApprove());
            assertEquals(CofConst.AuditStatus.TO_BE_AUDITED, publish("Needs approval", null, null).getAuditStatus());
        } finally {
            server.setRequireApprove(false);
        }
        server.addBanner("Welcome", "a1");
        assertEquals("Welcome", config.getBanners(BIZ, true).get(0).getTitle());
        server.setCenterConfig("activity2", Collections.<String, Object>singletonMap("webUrl", "http://act.test/share"));
        assertEquals("http://act.test/share", config.getActCenterConfig(BIZ, "activity2").getWebUrl());
        server.setWebHost("act.test");
        assertEquals("act.test", config.getWebUrl(BIZ));
    }

    @Test
    public void timeSpentAtActivitiesIsCounted() throws Exception {
        ActSign sign = new ActSign();
        sign.setEnableSignIn(true);
        long begin = System.currentTimeMillis() + 10 * HOUR;
        ActivityEntity published = publish("Volunteer day", apply(false), sign, begin, begin + 2 * HOUR);
        applies().addApply(BIZ, published.getApplyId(), Collections.singletonMap("name", "Li Lei"));
        long clock = published.getActSign().getClockId();
        RepositoryManager.getRepository().getSignBizRepository().signIn(BIZ, 120.1, 30.2, "Gate", clock);
        RepositoryManager.getRepository().getSignBizRepository().signOut(BIZ, 120.1, 30.2, "Gate", clock);

        IStatistics statistics = RepositoryManager.getRepository().getStatisticsRepository();
        Statistics spent = statistics.getStatistics(BIZ, "", begin - HOUR, begin + HOUR);
        assertEquals(2 * 3600, spent.getActivityDuration());
        assertTrue(spent.getSignDuration() < 60);
        assertEquals(Collections.singletonList(published.getId()),
                ids(statistics.queryStatisticsActivity(BIZ, "", 0, 20, begin - HOUR, begin + HOUR, true).getItems()));
    }

    @Test
    public void timeSpentListIsReadPageByPage() throws Exception {
        long begin = System.currentTimeMillis() + 100 * HOUR;
        List<String> joined = new ArrayList<>();
        for (String name : new String[]{"Reading club", "Chess club"}) {
            ActivityEntity published = publish(name, apply(false), null, begin, begin + HOUR);
            applies().addApply(BIZ, published.getApplyId(), Collections.singletonMap("name", "Li Lei"));
            joined.add(published.getId());
        }
        IStatistics statistics = RepositoryManager.getRepository().getStatisticsRepository();
        List<String> pages = new ArrayList<>();
        for (int offset = 0; offset < 2; offset++) {
            pages.addAll(ids(statistics.queryStatisticsActivity(BIZ, "", offset, 1, begin - HOUR, begin + HOUR, true).getItems()));
        }
        assertEquals(joined, pages);
    }

    @Test
    public void entryIsEditedAndWithdrawn() throws Exception {
        String vote = publish("Poster contest", null, null).getId();
        IProductionBiz production = RepositoryManager.getRepository().getProductionBizRepository();
        String entry = production.addExhibits(BIZ, vote, Collections.singletonList(product("Draft")), null).getId();
        production.editApplyExhibits(BIZ, vote, entry, Collections.singletonList(product("Final")), null);
        List<Object> mine = production.getMyApplyExhibitsList(BIZ, vote, 0, 20);
        assertEquals("Final", ((ApplyExhibits) mine.get(0)).getProductList().get(0).getName());
        production.deleteApplyExhibits(BIZ, vote, entry);
        assertTrue(production.getMyApplyExhibitsList(BIZ, vote, 0, 20).isEmpty());
    }

    @Test
    public void areasAreChosenFromTheNationsTree() throws Exception {
        server.addArea(86, 0, "China");
        server.addArea(350000, 86, "Fujian");
        server.addArea(350100, 350000, "Fuzhou");
        server.addArea(110000, 86, "Beijing");
        IAreaBiz areas = RepositoryManager.getRepository().getAreaBizRepository();
        assertEquals("China", areas.getNations(BIZ).get(0).getAreaName());

        AreaTreeNode all = areas.getAreaTreeNode(BIZ, 86);
        assertEquals(2, all.getAreaTreeNodes().size());
        AreaTreeNode fujian = areas.getAreaTreeNode(BIZ, 86, Collections.singletonList(350100L)).getAreaTreeNodes().get(0);
        assertEquals("Fujian", fujian.getAreaName());
        assertEquals("Fuzhou", fujian.getAreaTreeNodes().get(0).getAreaName());
    }

    @Test
    public void uploadTokenIsGivenForAPath() throws Exception {
        TokenRequestEntity request = new TokenRequestEntity();
        request.setTokenType("UPLOAD_NORMAL");
        request.setPath("/activities/a1");
        String first = RepositoryManager.getRepository().getTokenBizRepository().getToken(BIZ, request);
        request.setPath("/activities/a2");
        String second = RepositoryManager.getRepository().getTokenBizRepository().getToken(BIZ, request);
        assertTrue(first.contains("/activities/a1"));
        assertFalse(first.equals(second));
    }

    private static Product product(String name) {
        Product product = new Product();
        product.setName(name);
        product.setDentryIdList(Collections.singletonList("d9"));
        return product;
    }

    private static List<String> ids(List<? extends ActivityEntity> items) {
        assertNotNull(items);
        String[] ids = new String[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getId();
        }
        return Arrays.asList(ids);
    }
}
