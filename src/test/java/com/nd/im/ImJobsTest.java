package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.group_invitation.appfactory.GroupInvitationComponent;

import com.nd.android.coresdk.stub.ImServer;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.activity.EmptyHolderActivity;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupNoticeItem;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.module_im.group.invitation.GroupInvitationDetailPresenterImpl;
import com.nd.module_im.group.invitation.IGroupInvitationPresenter;
import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.module_im.group.presenter.impl.AcceptInvitationPresenter;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.DynTitleMenuUtils;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.ITitleMenu;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_DynAdd;

import com.nd.android.im.groupconfig.GroupConfigManager;
import com.nd.android.im.groupconfig.SMPGroupConfigChanged;
import com.nd.android.im.groupconfig.pojo.GroupConfig;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;

import nd.sdp.android.im.contact.group.dao.GroupInvitationDao;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.contact.group.stub.GroupServer;
import com.nd.sdp.im.group.member.presenter.IModifyOtherGroupNickPresenter;
import com.nd.sdp.im.group.member.presenter.impl.ModifyOtherGroupNickPresenter;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupIconChanged;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetGroupRolesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetRolesTemplatesDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The im part's jobs, through its components as the running program creates them from the config and the events that
 * reach them through AppFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    private static final String USER_INFO = "com.nd.sdp.component.userinfo-view-single-app";
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static final String GROUP_CONFIG_URL = "service.com.nd.social.im.IM_GROUP_CONFIG_URL";
    private static ImServer server;
    private static GroupServer groups;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ImServer();
        System.setProperty("service." + USER_INFO + ".host", server.baseUrl() + "/userinfo");
        groups = new GroupServer();
        System.setProperty(GROUP_URL, groups.baseUrl());
        System.setProperty(GROUP_CONFIG_URL, groups.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service." + USER_INFO + ".host");
        System.clearProperty(GROUP_URL);
        System.clearProperty(GROUP_CONFIG_URL);
        server.stop();
        groups.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theComponentsStartFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.groupinvitation") instanceof GroupInvitationComponent);
        assertTrue(AppFactory.instance().getComponent(USER_INFO) instanceof UserInfoGroupViewComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.social.im") instanceof IMComponent);
    }

    @Test
    public void atSignInTheUserInfoViewGetsTheTimeOfItsTemplates() {
        AppFactory.instance().getComponent(USER_INFO).loginEvent(new MapScriptable());
        assertEquals(server.templatesUpdateTime(), UIVSInstance.instance().getTemplateUpdateTime());
    }

    @Test
    public void refreshingANameSourceRefreshesTheUsersThreeNamesAndAWrongUidNone() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        String nickName = UCManager.getInstance().getCurrentUser().getUser().getNickName();
        MapScriptable<String, Object> refresh = new MapScriptable<>();
        refresh.put("uid", me);
        refresh.put("source_type", "UC_USER_NAME");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "userinfo_event_refresh_data_source", refresh);
        assertNotNull(nickName);
        assertEquals(nickName, UIVSInstance.instance().getSourceValue(me, "UC_NICKNAME"));
        assertEquals(nickName, UIVSInstance.instance().getSourceValue(me, "REMARK_NAME_DISPLAY_NAME"));

        refresh.put("uid", "-" + me);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "userinfo_event_refresh_data_source", refresh);
        assertEquals(null, UIVSInstance.instance().getSourceValue("-" + me, "UC_NICKNAME"));
    }

    @Test
    public void theUpdateEventRefreshesTheUsersSourcesInTheBackground() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        UIVSInstance.instance().putSourceValue(me, "UC_AVATAR", null);
        MapScriptable<String, Object> update = new MapScriptable<>();
        update.put("uid", me);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "userinfo_event_update", update);
        waitFor(() -> UIVSInstance.instance().getSourceValue(me, "UC_AVATAR") != null);
    }

    @Test
    public void aNewLanguageIsBroadcastToTheViews() throws Exception {
        String[] got = new String[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent.getStringExtra("new_lang");
            }
        }, new IntentFilter(String.valueOf(R.id.uivs_lang_changed)));
        MapScriptable<String, Object> language = new MapScriptable<>();
        language.put("new_app_language", "en");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_app_language_changed", language);
        waitFor(() -> "en".equals(got[0]));
    }

    @Test
    public void aGroupsInvitationIsReadChangedAndAcceptedUntilItEnds() throws Exception {
        groups.addGroup("7001", "Join us", "by_request", 7);
        Invitation invitation = new GroupInvitationDao("7001").get();
        assertEquals("Join us", invitation.getText());
        assertEquals(GroupInvitationPolicy.BY_REQUEST, invitation.getPolicy());
        long week = invitation.getEndTime() - invitation.getUpdateTime();
        assertEquals(7L * 24 * 60 * 60 * 1000, week);

        ModifyInvitationParam change = new ModifyInvitationParam();
        change.setText("Everyone welcome");
        change.setPolicy(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
        change.setDays(1);
        Invitation changed = new GroupInvitationDao("7001").modify(change);
        assertEquals("Everyone welcome", changed.getText());
        assertEquals(GroupInvitationPolicy.ALLOW_ALL_INVITEE, changed.getPolicy());
        assertEquals(24L * 60 * 60 * 1000, changed.getEndTime() - changed.getUpdateTime());

        new GroupInvitationDao("7001").accept();
        assertEquals(1, groups.acceptances("7001"));

        groups.addGroup("7002", "Closed", "by_request", -1);
        try {
            new GroupInvitationDao("7002").accept();
            throw new AssertionError("an ended invitation was accepted");
        } catch (GroupException expected) {
            assertEquals(0, groups.acceptances("7002"));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> view, java.util.List<Object[]> calls) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            if (method.getName().equals("getContext")) {
                return RuntimeEnvironment.getApplication();
            }
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            return null;
        });
    }

    @Test
    public void theInvitationPageShowsTheGroupsNumberThenItsInvitationAndAcceptingOneJoinsItsGroup() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        groups.setUser(me);
        long mine = MyGroups.INSTANCE.createGroup("Hiking", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null).getGid();
        groups.addGroup(String.valueOf(mine), "Come walk with us", "by_request", 3);
        java.util.List<Object[]> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        new GroupInvitationDetailPresenterImpl(recorder(IGroupInvitationPresenter.View.class, shown), mine).loadGroupDetail();
        waitFor(() -> shown.size() == 4);
        assertEquals("getGroupNumSuccess", shown.get(1)[0]);
        assertEquals(mine, shown.get(1)[1]);
        assertEquals("Come walk with us", ((Invitation) shown.get(3)[1]).getText());

        groups.setUser(10005);
        long theirs = MyGroups.INSTANCE.createGroup("Running", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null).getGid();
        groups.setUser(me);
        groups.addGroup(String.valueOf(theirs), "Run with us", "allow_all_invitee", 3);
        java.util.List<Object[]> accepting = new java.util.concurrent.CopyOnWriteArrayList<>();
        new AcceptInvitationPresenter(recorder(IAcceptInvitationPresenter.IView.class, accepting)).accept(String.valueOf(theirs));
        waitFor(() -> accepting.size() == 3);
        assertEquals("onAcceptSuccess", accepting.get(1)[0]);
        assertEquals("the joined group is kept", "Running", MyGroupsProxy.getInstance().getGroupFromDb(theirs).getGroupName());
    }

    @Test
    public void aGroupIsCreatedListedKeptItsMembersReadAndInvitedAndItsOwnerMayNotQuit() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        groups.setUser(me);
        Group created = MyGroups.INSTANCE.createGroup("Chess club", "Fridays", GroupJoinRequestPolicy.MANUAL_GRANT,
                java.util.Arrays.asList("10001"), GroupMsgPolicy.Normal, null);
        assertEquals("Chess club", created.getGroupName());
        assertEquals(2, created.getGroupDetail().get("member_num"));

        MyGroups.INSTANCE.init();
        java.util.List<Group> mine = MyGroups.INSTANCE.getGroupList();
        Group listed = null;
        for (Group group : mine) {
            listed = group.getGid() == created.getGid() ? group : listed;
        }
        assertEquals("the owner", 1, listed.getRoleID());
        assertEquals("Chess club", MyGroups.INSTANCE.getGroupByConversationId(created.getConvid()).getGroupName());

        Group group = MyGroups.INSTANCE.getLocalGroupByGid(created.getGid());
        assertEquals(2, group.getMembersAll().size());
        assertEquals(3, group.getGroupMemberByUid("10001").getRoleId());
        java.util.Map<GroupJoinResultType, java.util.List<String>> invited = group.inviteMembers("10002", "10001");
        assertEquals(java.util.Arrays.asList("10002"), invited.get(GroupJoinResultType.GroupJoinAccepted));
        assertEquals(java.util.Arrays.asList("10001"), invited.get(GroupJoinResultType.GroupJoinRejected));
        assertEquals(3, group.getMembersAll().size());

        assertFalse(MyGroups.INSTANCE.quitGroup(created.getGid()));
        assertEquals(mine.size(), MyGroups.INSTANCE.getGroupList().size());
    }

    @Test
    public void theOwnerGivesMembersGroupNicknamesButNotSomeoneOutsideTheGroup() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        Group group = MyGroups.INSTANCE.createGroup("Choir", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Arrays.asList("10001"), GroupMsgPolicy.Normal, null);
        String gid = String.valueOf(group.getGid());
        java.util.List<Object> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        IModifyOtherGroupNickPresenter.IView view = new IModifyOtherGroupNickPresenter.IView() {
            public void onModifySucs(java.util.Map<String, String> params) {
                results.add(params);
            }

            public void onModifyFaild(Throwable e) {
                results.add(e);
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        };
        ModifyOtherGroupNickPresenter presenter = new ModifyOtherGroupNickPresenter(view);
        presenter.modify(gid, java.util.Collections.singletonMap("10001", "Tenor"));
        waitFor(() -> results.size() == 1);
        assertEquals(java.util.Collections.singletonMap("10001", "Tenor"), results.get(0));
        MyGroups.INSTANCE.updateGroupMember(group.getGid());
        assertEquals("Tenor", MyGroups.INSTANCE.getLocalGroupByGid(group.getGid()).getGroupMemberByUid("10001").getNote());

        presenter.modify(gid, java.util.Collections.singletonMap("10009", "Bass"));
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof Throwable);
    }

    @Test
    public void aGroupsSettingIsChangedOnTheServerReadOnceAndUpdatedByItsSystemMessage() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        Group group = MyGroups.INSTANCE.createGroup("Book club", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null);
        GroupConfig welcome = new GroupConfig();
        welcome.setConfigName("welcome");
        welcome.setConfigValue(java.util.Collections.<String, Object>singletonMap("text", "Hello"));
        GroupConfigManager configs = GroupConfigManager.getInstance();
        assertEquals("Hello", configs.modifyConfigItemObservable(group.getConvid(), welcome).toBlocking().first()
                .getConfigValue().get("text"));
        assertEquals("Hello", configs.getConfigItemObservable0(group.getConvid(), "welcome").toBlocking().first()
                .getConfigValue().get("text"));

        SMPGroupConfigChanged message = new SMPGroupConfigChanged();
        message.setContent("{\"im_msg_origin\":1,\"im_msg_time\":" + System.currentTimeMillis() + ",\"gid\":"
                + group.getGid() + ",\"value\":{\"welcome\":{\"text\":\"Hi all\"}}}");
        message.procBusiness();
        assertEquals("Hi all", configs.getConfigItemObservable0(group.getConvid(), "welcome").toBlocking().first()
                .getConfigValue().get("text"));
        SMPGroupConfigChanged old = new SMPGroupConfigChanged();
        old.setContent("{\"im_msg_origin\":1,\"im_msg_time\":1,\"gid\":" + group.getGid()
                + ",\"value\":{\"welcome\":{\"text\":\"Old\"}}}");
        old.procBusiness();
        assertEquals("an older message changes nothing", "Hi all", configs.getConfigItemObservable0(group.getConvid(),
                "welcome").toBlocking().first().getConfigValue().get("text"));
    }

    @Test
    public void aGroupsNewIconComesByItsSystemMessageAndAnOlderOneIsIgnored() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = MyGroups.INSTANCE.createGroup("Photo club", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null).getGid();
        String icon = "{\"gid\":\"" + gid + "\",\"version\":%d,\"avatar_path\":\"http://cs.local/%s_{size}.{ext}\"}";
        for (String[] message : new String[][]{{"1", "first"}, {"5", "new"}, {"4", "old"}}) {
            SMPGroupIconChanged changed = new SMPGroupIconChanged();
            changed.setContent(String.format(icon, Integer.parseInt(message[0]), message[1]));
            changed.procBusiness();
        }
        assertEquals(5, MyGroups.INSTANCE.getLocalGroupByGid(gid).getAvatarVersion());
        Group kept = MyGroupsProxy.getInstance().getGroupFromDb(gid);
        assertEquals(5, kept.getAvatarVersion());
        assertEquals("http://cs.local/new_80.webp", kept.getAvatarPath());
    }

    @Test
    public void aGroupsAvatarGoesToTheContentServiceAndTheGroupGetsItsNewVersion() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        Group group = MyGroups.INSTANCE.createGroup("Painters", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "painters.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        java.util.List<Object[]> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        group.setGroupAvatar(picture.getPath(), RuntimeEnvironment.getApplication(), recorder(IUploadCallback.class, told));
        waitFor(() -> told.size() == 2);
        assertEquals("onSuccess", told.get(1)[0]);
        assertEquals(1, MyGroupsProxy.getInstance().getMyGroupFromNetAndSaveLocal(group.getGid()).getAvatarVersion());
    }

    @Test
    public void aGroupsAvatarThatTheServerRefusesIsToldAsAFailure() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        java.util.List<Object[]> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        new Group(7199L).setGroupAvatar(picture.getPath(), RuntimeEnvironment.getApplication(),
                recorder(IUploadCallback.class, told));
        waitFor(() -> told.size() == 1);
        assertEquals("onFail", told.get(0)[0]);
    }

    @Test
    public void theSettingsNoticeRowOpensTheGroupsNoticeWhereAMemberPublishesANewOne() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        Group group = MyGroups.INSTANCE.createGroup("Gardeners", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null);
        android.app.Activity settings = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GroupSettingGroupNoticeItem row = new GroupSettingGroupNoticeItem(settings);
        row.initItem(java.util.Collections.<String, Object>singletonMap("gid", group.getGid()));
        row.getView().performClick();
        GroupShowNoticeActivity page = Robolectric.buildActivity(GroupShowNoticeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView notice = page.findViewById(com.nd.module_im.R.id.tv_group_notice);
        waitFor(() -> notice.getText().toString().equals("No notice yet"));
        ((EditText) page.findViewById(com.nd.module_im.R.id.et_group_notice)).setText("Meet at nine");
        page.findViewById(com.nd.module_im.R.id.btn_publish_notice).performClick();
        waitFor(() -> notice.getText().toString().equals("Meet at nine"));
        assertEquals("Meet at nine", group.getNoticebyPage(0, 1).getItems().get(0).getContent());
    }

    @Test
    public void theGroupNoticePageAddressOpensTheGroupsNoticeReadOnlyWhenAsked() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        Group group = MyGroups.INSTANCE.createGroup("Readers", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                java.util.Collections.<String>emptyList(), GroupMsgPolicy.Normal, null);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/groupNotice?gid=" + group.getGid() + "&edit=false");
        Intent notice = nextPage();
        assertEquals(GroupShowNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(group.getGid(), notice.getLongExtra("gid", 0));
        assertFalse(notice.getBooleanExtra("edit", true));
    }

    @Test
    public void theIMPagesOpenByNameUnlessTheSwitchHoldsThemAndAMissingOneIsNotSupported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/new_msg_notify_setting");
        waitFor(() -> "Not supported in this version".equals(ShadowToast.getTextOfLatestToast()));
        MapScriptable<String, Object> state = new MapScriptable<>();
        state.put("state", 1);
        AppFactory.instance().triggerEvent(app, "im_function_switch", state);
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/empty_holder");
        waitFor(() -> "Messages are switched off for now".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        state.put("state", 0);
        AppFactory.instance().triggerEvent(app, "im_function_switch", state);
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/empty_holder");
        assertEquals(EmptyHolderActivity.class.getName(), nextPage().getComponent().getClassName());
    }

    @Test
    public void aGroupsRolesComeWholeThenOnlyWhenChangedAndTemplatesByPages() throws Exception {
        groups.addGroup("7101", "Roles", "by_request", 7);
        groups.addRole("7101", 1, "Owner");
        groups.addRole("7101", 2, "Member");
        GroupRoleList all = new GetGroupRolesDao().get("7101");
        assertEquals(2, all.getRoleList().size());
        assertEquals("Owner", all.getRoleList().get(0).getName());
        assertEquals(2, all.getRoleList().get(1).getId());

        assertEquals(2, new GetGroupRolesDao().getByUpdate("7101").getRoleList().size());
        assertTrue(new GetGroupRolesDao().getByUpdate("7101").getRoleList().isEmpty());
        groups.addRole("7101", 3, "Guest");
        assertEquals(3, new GetGroupRolesDao().getByUpdate("7101").getRoleList().size());

        for (int i = 1; i <= 3; i++) {
            groups.addTemplate(i, "School " + i, 1);
        }
        groups.addTemplate(4, "Company", 2);
        RoleTemplatesList page = new GetRolesTemplatesDao().getByTag(1, 2, 20);
        assertEquals(1, page.getTempList().size());
        assertEquals("School 3", page.getTempList().get(0).getName());
        assertEquals(4, new GetRolesTemplatesDao().get(0, 20).getTempList().size());
    }

    @Test
    public void aGroupsRolesComeWholeAfterAnotherGroupsRolesWereFetched() throws Exception {
        groups.addGroup("7102", "Older", "by_request", 7);
        groups.addRole("7102", 1, "Owner");
        groups.addGroup("7103", "Newer", "by_request", 7);
        groups.addRole("7103", 1, "Owner");
        assertEquals(1, new GetGroupRolesDao().getByUpdate("7103").getRoleList().size());
        assertEquals(1, new GetGroupRolesDao().getByUpdate("7102").getRoleList().size());
    }

    @Test
    public void aMenuItemOpensItsPageAndAWebAddressInTheAppOnlyWhenTheWhiteListNamesItsHost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new TitleMenu_DynAdd(0, "Notes", "cmp://com.nd.sdp.component.ele-note/my_note").onClick(app);
        Intent notes = nextPage();
        assertTrue(notes.getComponent().getClassName().contains("note"));

        // the white list that the IM white-list SDK keeps on the device
        File list = new File(app.getCacheDir(), "im-white/list.txt");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "{\"hosts\":[\"docs.example.org\"]}".getBytes());
        // the app's own web page takes it (through AppFactory, with the IM page menus), not the device's browser
        assertEquals("https://docs.example.org/guide?id=1&_maf_down_start_event_name=im_web_url_download_event_name"
                + "&_maf_menu_ids=a%2Cb", WebViewManager.combineParams("https://docs.example.org/guide?id=1", null, "a", "b"));
        new TitleMenu_DynAdd(0, "Docs", "https://docs.example.org/guide?id=1").onClick(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        new TitleMenu_DynAdd(0, "Elsewhere", "https://other.example.net/").onClick(app);
        Intent browser = nextPage();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example.net/", browser.getDataString());
    }

    @Test
    public void aWebAddressWhoseHostIsOnlyAPartOfAListedHostOpensInTheBrowser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File list = new File(app.getCacheDir(), "im-white/list.txt");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "{\"hosts\":[\"docs.example.org\"]}".getBytes());
        new TitleMenu_DynAdd(0, "Example", "https://example.org/").onClick(app);
        Intent browser = nextPage();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/", browser.getDataString());
    }

    @Test
    public void aShareToFriendsWhoseExtendAsksForSeveralPeopleLetsThemBePicked() {
        // the group invitation's share, as its page builds it
        ShareComponentUtil.ShareInfo info = ShareComponentUtil.getShareInfo(RuntimeEnvironment.getApplication(),
                new ShareComponentUtil.ShareParamBuilder("Group invitation").appendShareJumpWebUrl("https://docs.example.org/join")
                        .appendShareExtend(java.util.Collections.<String, Object>singletonMap("multiSelect", true)).build());
        assertTrue(info.isShareMulti);
    }

    @Test
    public void theConversationListsTitleMenuListsTheItemsThatComponentsProvide() {
        java.util.List<ITitleMenu> menus = DynTitleMenuUtils.getTitleMenuOb().toBlocking().first();
        ITitleMenu conference = null;
        for (ITitleMenu menu : menus) {
            if (menu.getUrl().equals("cmp://com.nd.rtc.ndrtcconference/myconference")) {
                conference = menu;
            }
        }
        assertNotNull(conference);
        assertEquals("|a" + conference.getLabel(RuntimeEnvironment.getApplication()), conference.getSortName());
    }

    @Test
    public void anArticleMessageOfTheCoreReachesTheIMSdkAsAnArticleWithItsItems() {
        IMMessage message = new IMMessage(Instance.get(MessageBodyParserFactory.class).parse("article/xml",
                "<article><item><title>Open day</title><summary>Saturday</summary></item></article>"));
        ISDPMessage translated = MessageTransfer.translate(message);
        assertTrue(translated instanceof IArticleMessage);
        assertEquals("Open day", ((IArticleMessage) translated).getDisplayText());
        assertEquals("Saturday", ((IArticleMessage) translated).getItems().get(0).summary);
    }

    private static Intent nextPage() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
