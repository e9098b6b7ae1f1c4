package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.remind.stub.RemindServer;
import com.nd.android.flower.stub.FlowerServer;
import com.nd.android.lottery.stub.LotteryServer;
import com.nd.android.cmtirt.stub.InteractionServer;
import com.nd.android.weibo.stub.MicroblogServer;
import com.nd.component.MainContainerActivity;
import com.nd.erp.projectpool.stub.ProjectPoolServer;
import com.nd.ele.android.exp.stub.ExamServer;
import com.nd.ele.android.note.stub.NoteServer;
import com.nd.hy.android.enroll.stub.EnrollServer;
import com.nd.sdp.qa.discuss.stub.DiscussServer;
import com.nd.hy.elearnig.certificate.sdk.stub.CertificateServer;
import com.nd.module_emotionmall.stub.EmotionMallServer;
import com.nd.ele.collection.stub.CollectionServer;
import com.nd.android.sdp.netdisk.stub.NetdiskServer;
import com.nd.android.appbox.stub.AppBoxServer;
import com.nd.qrcode.stub.QrCodeServer;
import com.nd.social.sblssdk.stub.SlbsServer;
import com.amap.api.services.core.Places;
import com.nd.sdp.live.stub.LiveServer;
import com.nd.sdp.star.wallet.stub.WalletServer;
import com.nd.pbl.startup.stub.StartupServer;
import com.nd.rtc.client.sdk.adapter.client.stub.RtcServer;
import com.nd.sdp.android.elesubscription.stub.SubscriptionServer;
import com.nd.hy.ele.channel.stub.ChannelServer;
import com.nd.sdp.android.ndvotesdk.stub.VoteServer;
import com.nd.setting.stub.SettingServer;
import com.nd.social3.clockin.stub.ClockInServer;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import com.nd.sdp.translation.stub.TranslationServer;
import com.nd.social.auction.stub.AuctionServer;
import com.nd.sdp.social3.conference.stub.ActivityServer;
import com.nd.erp.stub.ErpServer;
import nd.sdp.elearning.studytasks.stub.TaskServer;

import org.json.JSONArray;
import org.json.JSONObject;


import nd.sdp.android.im.contact.group.stub.GroupServer;
import com.nd.im.friend.sdk.stub.FriendServer;
import com.nd.android.coresdk.stub.ImServer;
import com.nd.smartcan.content.obj.stub.ContentServer;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The start command: brings up the loopback servers and points the components at them, starts the app (its
 * Application brings AppFactory up from the config) and its launcher, the tab page; with -Dstart.open=cmp://... it
 * then opens that address through goPage, and with -Dstart.do=STEPS it takes a person's input, step by step (see
 * {@link #step}), doing what the system would in between (see {@link #settle}). It prints what the screen shows
 * after each and, with -Dstart.shot=FILE.png, writes a screenshot of the last. Without properties it runs its own
 * tests: the tab page, and the start's answers to what the app asks of the system.
 *
 *   mvn -B -q test -Dtest=StartApp -Dstart.open=cmp://com.nd.social.lottery/main -Dstart.do='tap:Start'
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen of a common phone
@Config(qualifiers = "w360dp-h780dp")
public class StartApp {
    /** The account that the start opens on UcServer, as if its owner had registered with the phone before. */
    static final String MOBILE = "13800000001";
    static final String PASSWORD = "Abc12345";
    /** The nickname that its owner gave the account. */
    static final String NICKNAME = "Li Ming";
    private static UcServer uc;
    private static boolean registered;
    private static LotteryServer lottery;
    private static ExamServer exam;
    private static ClockInServer clockIn;
    private static AuctionServer auction;
    private static MicroblogServer microblog;
    private static InteractionServer interaction;
    private static ErpServer erp;
    private static final Set<Long> erpUsers = new HashSet<>();
    /** The lottery type of the jackpot, and the item (ticket) that a draw takes. */
    private static final int TICKET = 10000;
    private static final Set<Long> lotteryUsers = new HashSet<>();
    private static FlowerServer flower;
    private static SlbsServer slbs;
    /** The users whom the flower and location servers know: each gets flowers and a location range when first seen. */
    private static final Set<Long> flowerAndLbsUsers = new HashSet<>();
    private static final List<Runnable> stops = new ArrayList<>();
    private static final List<String> pointed = new ArrayList<>();

    /** The pages on screen, the last on top, with the request that started each. */
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private CharSequence lastToast;
    /** What the handlers of the last step's event answered. */
    private MapScriptable[] answers;
    /** The implicit intents that no app on the phone took. */
    private final List<Intent> untaken = new ArrayList<>();
    /** The services that the app started and that run, with the id of their last start. */
    private final Map<ComponentName, Integer> startIds = new HashMap<>();

    /**
     * The loopback replacements (stubs/) of the servers that the built components call, started before the
     * Application and pointed at through the components' service settings (service.COMPONENT.KEY), each with
     * the data that a person finds there. A part that adds a loopback server adds it here.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        uc = new UcServer();
        uc.start();
        point("com.nd.sdp.uc_component", "UCNewVersionBaseUrl", uc.getBaseUrl());
        // the account that the start registers is the user whom the servers' data below is made for, and the people
        // who write to the user are colleagues in the app's organisation
        uc.joinAs(MOBILE, UCManager.DEFAULT_UID);
        uc.addColleague(UCManager.DEFAULT_UID + 1, "Ann");
        uc.addColleague(UCManager.DEFAULT_UID + 2, "Bo");
        stops.add(uc::stop);

        WalletServer wallet = new WalletServer(0);
        point("com.nd.sdp.component.wallet", "wallet_host", wallet.baseUrl(), "wallet_cert", wallet.baseUrl(),
                "loveFund_host", wallet.baseUrl(), "uc_host", wallet.baseUrl());
        stops.add(wallet::stop);
        wallet.addCurrency("CHANNEL_EMONEY", "Coins", "coins", "120");
        wallet.addBill("CHANNEL_EMONEY", "150", true, "Welcome gift", System.currentTimeMillis() - 3600000L);
        wallet.addBill("CHANNEL_EMONEY", "30", false, "Sticker pack", System.currentTimeMillis());
        // the Coins that the charge page offers (an order of them stays unpaid)
        wallet.addGood("virtualMoney", "g10", "CHANNEL_EMONEY", 10, "1");
        wallet.addGood("virtualMoney", "g60", "CHANNEL_EMONEY", 60, "6");
        wallet.addGood("virtualMoney", "g300", "CHANNEL_EMONEY", 300, "30");

        lottery = new LotteryServer(UCManager.DEFAULT_UID, System.nanoTime());
        point("com.nd.social.lottery", "lottery_url", lottery.baseUrl() + "/lottery/",
                "backpack_url", lottery.baseUrl() + "/backpack", "trade_url", lottery.baseUrl() + "/trade");
        stops.add(lottery::stop);
        lottery.openJackpot(1, TICKET);
        lottery.addPrizeClass(11, "Bicycle class", 1, 5, new LotteryServer.PrizeDef(101, "Bicycle", 1, true));
        lottery.addPrizeClass(12, "Pen class", 2, 20, new LotteryServer.PrizeDef(102, "Pen", 1, true));
        // the address manager asks the same trade server (its addresses and a country's areas)
        point("com.nd.social.component.address-manage", "address_api_host", lottery.baseUrl() + "/trade");
        lottery.addressBook().addArea(11, 100000, "Guangdong");
        lottery.addressBook().addArea(1101, 11, "Shenzhen");
        lottery.addressBook().addArea(110101, 1101, "Nanshan");
        lottery.addressBook().addArea(110102, 1101, "Futian");

        // the signed-in user's location range and trace: see welcome
        slbs = new SlbsServer();
        point("com.nd.social.lbs", "lbs_url", slbs.baseUrl());
        stops.add(slbs::stop);
        // The places that the map's search knows, around the position that the location stand-in reports.
        Places.add("p1", 26.0800, 119.2900, "West Lake Park", "Hubin Road 70", "Fujian", "Fuzhou", "Gulou", "0591");
        Places.add("p2", 26.0760, 119.2970, "Drum Tower", "Dongjie 1", "Fujian", "Fuzhou", "Gulou", "0591");

        NoteServer note = new NoteServer();
        point("com.nd.sdp.component.ele-note", "ele_note_api_host", note.baseUrl(), "ele_note_gate_way_host", note.baseUrl());
        stops.add(note::stop);

        exam = new ExamServer();
        point("com.nd.sdp.component.elearning-exam-player", "examplayer_onlineExamGatewayHost", exam.baseUrl(),
                "examplayer_ExamApiHost", exam.baseUrl(), "examplayer_answerApiHost", exam.baseUrl(),
                "examplayer_onlineExamGatewayCdnHost", exam.baseUrl(), "examplayer_markApiHost", exam.baseUrl(),
                "examplayer_resourceGatewayHost", exam.baseUrl());
        stops.add(exam::stop);
        exam.addOnlineExam("oe-1", "Fire safety exam", 3);
        exam.setAnswerKey("oe-1", "q1", "A", 5);
        exam.setAnswerKey("oe-1", "q2", "C", 5);
        exam.addPractice("op-1", "Fire safety practice", 5);
        exam.setAnswerKey("op-1", "q1", "A", 5);
        exam.setAnswerKey("op-1", "q2", "C", 5);
        exam.setUser(UCManager.DEFAULT_UID);

        CollectionServer collection = new CollectionServer();
        point("com.nd.sdp.component.e101-collection", "assist_host", collection.baseUrl());
        stops.add(collection::stop);
        collection.addCollection(UCManager.DEFAULT_UID, "e-course-c1", "Biology, chapter 1", "Cells and <b>tissues</b>",
                "cmp://com.nd.sdp.component.ele-note/my_note", System.currentTimeMillis() - 3 * 86400000L);
        collection.addCollection(UCManager.DEFAULT_UID, "e-train-t1", "Safety training", "Fire drill", null,
                System.currentTimeMillis());

        TaskServer tasks = new TaskServer();
        point("com.nd.sdp.component.ele-compulsory-learning-business", "eforcelearn2_host", tasks.baseUrl(),
                "elemytask_host", tasks.baseUrl(), "eoms_host", tasks.baseUrl(), "h5_host", tasks.baseUrl());
        stops.add(tasks::stop);
        // a task underway (one of its two sub-tasks passed) and a completed one
        tasks.addTask("t1", "Fire safety", "Learn the fire drill and pass its quiz.", System.currentTimeMillis() + 7 * 86400000L, true);
        tasks.addSubTask("t1", "s1", "Fire drill video", "custom", "cmp://com.nd.sdp.component.ele-note/my_note");
        tasks.addSubTask("t1", "s2", "Fire safety quiz", "qti", null);
        tasks.setStatus(UCManager.DEFAULT_UID, "s1", 3);
        tasks.addTask("t2", "Welcome week", "Get to know the company.", 0, false);
        tasks.addSubTask("t2", "s3", "Company handbook", "examinationpapers", null);
        tasks.setStatus(UCManager.DEFAULT_UID, "s3", 3);

        NetdiskServer netdisk = new NetdiskServer();
        point("com.nd.social.netdisk", "NETDISK_ENVKEY", netdisk.baseUrl());
        point("com.nd.sdp.grouphistoryfiles", "History_Group_File_Host", netdisk.baseUrl());
        stops.add(netdisk::stop);
        // the user's disk holds a folder
        netdisk.add(String.valueOf(UCManager.DEFAULT_UID), 0, "Reports", null, 0);

        QrCodeServer qrCode = new QrCodeServer();
        point("com.nd.social.qr-code", "QRCODE_BASE_URL", qrCode.baseUrl());
        stops.add(qrCode::stop);

        AppBoxServer appBox = new AppBoxServer();
        point("com.nd.social.appbox", "applist_url", appBox.baseUrl() + "/v0.1");
        stops.add(appBox::stop);
        // the app box's list for everyone: the note, wallet and netdisk components
        appBox.addApp("", "Study", "notes", "My notes", 2, "cmp://com.nd.sdp.component.ele-note/my_note");
        appBox.addApp("", "Study", "wallet", "Wallet", 2, "cmp://com.nd.sdp.component.wallet/wallet_home_page");
        appBox.addApp("", "Office", "disk", "Network disk", 2, "cmp://com.nd.social.netdisk/netdisk_main");

        flower = new FlowerServer();
        point("com.nd.sdp.sensitivewordfilter.sensitivewordfilter", "new_censor_url", flower.baseUrl() + "/censor");
        point("com.nd.social.rewardcenter", "rewardcenter_url", flower.baseUrl() + "/reward");
        stops.add(flower::stop);
        // the backpack server, whose address the lottery component hands the backpack SDK: the flowers here, the
        // lottery's tickets on LotteryServer
        point("com.nd.social.lottery", "backpack_url", flower.baseUrl() + "/pack");
        flower.passOthersTo(lottery.baseUrl() + "/backpack");
        // the give-back page's daily limits, and two people whom the send task recommends
        flower.setConfig("DAY_PER_RECEIVE_FLOWER_COUNT", 99);
        flower.setConfig("DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH", 199);
        flower.recommend(UCManager.DEFAULT_UID + 1);
        flower.recommend(UCManager.DEFAULT_UID + 2);

        EmotionMallServer mall = new EmotionMallServer();
        point("com.nd.social.emotionmall", "EMOTIONMALL_ENVKEY", mall.baseUrl());
        stops.add(mall::stop);
        mall.addCategory("c1", "Daily");
        mall.addCategory("c2", "Animals");
        mall.addPackage("smile", "Smiles", "c1", "", 0, true, "s1", "s2", "s3");
        mall.addPackage("dogs", "Dogs", "c1", "", 0, false, "d1", "d2");
        mall.addPackage("cats", "Cats", "c2", "CHANNEL_EMONEY", 6, false, "c1", "c2");

        ImServer im = new ImServer();
        point("com.nd.sdp.component.im.im-coresdk", "IM_LBS_HOST", "127.0.0.1", "IM_LBS_HOST_PORT", String.valueOf(im.port()),
                "IM_CORE_API", im.baseUrl() + "/api", "HISTORY_MSG_URL", im.baseUrl() + "/history/",
                "IM_CONV_FILE_URL", im.baseUrl() + "/files");
        stops.add(im::stop);
        point("com.nd.sdp.component.userinfo-view-single-app", "host", im.baseUrl() + "/userinfo");
        GroupServer groups = new GroupServer();
        point("com.nd.social.im", "GROUP_URL", groups.baseUrl(), "IM_GROUP_CONFIG_URL", groups.baseUrl());
        stops.add(groups::stop);
        // the user's group, and another person's group that the user may find and look at
        groups.setUser(UCManager.DEFAULT_UID);
        im.setGroups(groups);
        long reading = groups.createGroup(String.valueOf(UCManager.DEFAULT_UID), "Reading club", "Books every Friday", 0,
                0, 0, new ArrayList<>(Collections.singletonList(UCManager.DEFAULT_UID + 1)));
        long chess = groups.createGroup(String.valueOf(UCManager.DEFAULT_UID + 1), "Chess club", "Games on Sundays", 0, 0, 0, new ArrayList<>());
        // the invitation of the user's group (1001), which its owner may edit, as the members' nicknames
        groups.addGroup("1001", "Come and read with us", "by_request", 7);
        groups.addRole("1001", 1, "Owner", "EDIT_INVITATION", "MODIFY_MEMBER_NICKNAME");
        FriendServer friends = new FriendServer();
        point("com.nd.sdp.friend", "FRIEND_URL", friends.baseUrl());
        stops.add(friends::stop);
        // a friend of the user who is in none of the user's groups (the add-member picker offers him)
        friends.addFriend(String.valueOf(UCManager.DEFAULT_UID + 2));
        // the person who wrote to the user asks to become a friend
        friends.addRequest(String.valueOf(UCManager.DEFAULT_UID + 1), "Hello, it's Ann from the meeting");
        // that person invited the user to her group (the group server's system message, in her conversation)
        groups.invite(chess, String.valueOf(UCManager.DEFAULT_UID));
        im.sendSystem(String.valueOf(UCManager.DEFAULT_UID + 1), String.valueOf(UCManager.DEFAULT_UID),
                "{\"cmd\":\"NTF_GRP_INVITE\",\"gid\":" + chess + ",\"operator\":\"" + (UCManager.DEFAULT_UID + 1)
                        + "\",\"info\":{\"gid\":" + chess + ",\"gname\":\"Chess club\"}}");
        // before that, the person sent a picture (which the content service keeps) and a link to the user's groups
        ContentServer content = new ContentServer();
        System.setProperty("cs_url", content.baseUrl());
        pointed.add("cs_url");
        stops.add(content::stop);
        BufferedImage picture = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = picture.createGraphics();
        paint.setColor(new java.awt.Color(0xFF9800));
        paint.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        im.sendContent(String.valueOf(UCManager.DEFAULT_UID + 1), String.valueOf(UCManager.DEFAULT_UID), "img/xml",
                "<img src=\"" + content.hold(png.toByteArray(), "/im/meeting.png") + "\" name=\"meeting.png\"/>");
        im.sendContent(String.valueOf(UCManager.DEFAULT_UID + 1), String.valueOf(UCManager.DEFAULT_UID), "link/xml",
                "<link data-href=\"cmp://com.nd.social.im/group_list\"><title>Our groups</title>"
                        + "<summary>The groups you are in</summary></link>");
        // and a video of the meeting, with the picture as its cover
        im.sendContent(String.valueOf(UCManager.DEFAULT_UID + 1), String.valueOf(UCManager.DEFAULT_UID), "video/xml",
                "<div><video src=\"" + content.hold(new byte[]{0, 0, 0, 24}, "/im/meeting.mp4")
                        + "\" name=\"meeting.mp4\" dura=\"42000\"/><img src=\""
                        + content.hold(png.toByteArray(), "/im/meeting-cover.png") + "\" name=\"meeting-cover.png\"/></div>");
        // a person who has written to the user
        im.sendText(String.valueOf(UCManager.DEFAULT_UID + 1), String.valueOf(UCManager.DEFAULT_UID), "Hello, see you at the meeting");
        // and a member of the user's group, who wrote there
        im.sendGroupText(String.valueOf(UCManager.DEFAULT_UID + 1), "group-conv-" + reading, "Chapter three for Friday");

        TranslationServer translation = new TranslationServer();
        point("com.nd.sdp.component.translation", "TRANSLATION_URL", translation.baseUrl());
        stops.add(translation::stop);

        // the microblog (com.nd.social.weibo): two posts of another person on the square, one naming a topic
        microblog = new MicroblogServer();
        microblog.setUser(UCManager.DEFAULT_UID);
        point("com.nd.social.weibo", "microblog_url", microblog.baseUrl());
        stops.add(microblog::stop);
        // its comments and likes (no post has any yet)
        interaction = new InteractionServer();
        point("com.nd.social.weibo", "interaction_url", interaction.baseUrl());
        // the app box's component binds the same address of the interaction SDK
        point("com.nd.social.appbox", "interaction_url", interaction.baseUrl());
        stops.add(interaction::stop);
        interaction.setUserName(UCManager.DEFAULT_UID, NICKNAME);
        interaction.setUserName(UCManager.DEFAULT_UID + 1, "Ann");
        microblog.addPost(UCManager.DEFAULT_UID + 1, "Good morning from the library");
        microblog.addPost(UCManager.DEFAULT_UID + 1, "Who joins the #reading club# tonight?");

        clockIn = new ClockInServer(UCManager.DEFAULT_UID);
        point("com.nd.sdp.component.signin", "signin_host_url", clockIn.baseUrl(), "cfgcenter_url", clockIn.baseUrl(),
                "portal_host", clockIn.baseUrl());
        stops.add(clockIn::stop);
        // a clock-in of another person that the user signed in to, and one of the user's own that begins tomorrow
        long now = System.currentTimeMillis();
        String assembly = clockIn.addClock(UCManager.DEFAULT_UID + 1, "Morning assembly", now - 3600000L, now + 3600000L);
        clockIn.signIn(assembly, UCManager.DEFAULT_UID, "Hall A", 26.08, 119.29, now);
        clockIn.addClock(UCManager.DEFAULT_UID, "Team meeting", now + 86400000L, now + 90000000L);

        SettingServer setting = new SettingServer();
        // the page SDK's address, which the setting component and the page SDK's component both hand it
        point("com.nd.social.appsetting", "host_url", setting.baseUrl(), "maflogcollection_url", setting.baseUrl());
        point("com.nd.social.mypagesdk", "mypage_url", setting.baseUrl());
        point("com.nd.social.appbox", "mypage_url", setting.baseUrl());
        System.setProperty("app.history_url", setting.baseUrl());
        pointed.add("app.history_url");
        stops.add(setting::stop);
        // the settings page of the server (a study group) and two published versions
        setting.addPage("default_SETTING", null, "Settings", new JSONArray().put(new JSONObject().put("category_name", "Study")
                .put("items", new JSONArray().put(new JSONObject().put("item_id", "notes").put("item_name", "My notes").put("type", 1)
                        .put("target_uri", "cmp://com.nd.sdp.component.ele-note/my_note").put("addition", "{}")))));
        // the shortcuts page's one shortcut, and the invitation page's view with its link
        setting.addPage("default_Android_QUICK", null, "Shortcuts", new JSONArray().put(new JSONObject().put("category_name", "")
                .put("items", new JSONArray().put(new JSONObject().put("item_id", "q1").put("item_name", "My notes").put("type", 1)
                        .put("target_uri", "cmp://com.nd.sdp.component.ele-note/my_note").put("addition", "{}")))));
        setting.addView("default_Android", "Join us", "Learn with us", new JSONObject().put("url", setting.baseUrl() + "join").toString());
        setting.addVersion("1.0", now - 30 * 86400000L, "First release");
        setting.addVersion("1.1", now - 86400000L, "Notes can be shared");

        CertificateServer certificate = new CertificateServer();
        point("com.nd.sdp.component.ele-certificate", "ele-certificate_host", certificate.baseUrl());
        stops.add(certificate::stop);
        // a certificate type with one certificate that the user got and one that they may apply for
        certificate.addType("safety", "Safety");
        certificate.addCertificate("c1", "safety", "Fire warden", "Passed the fire drill", "course-fire", false);
        certificate.addCertificate("c2", "safety", "First aid", "Passed the first aid exam", "exam-aid", false);
        certificate.setStateForEveryone("c1", 3);
        certificate.setStateForEveryone("c2", 0);
        // a colleague in the user's organisation, whose certificates the user may look at
        uc.addColleague(10009L, "Dana");

        auction = new AuctionServer();
        point("com.nd.social.component.auction", "auction_api_host", auction.baseUrl(), "trade_api_host", auction.baseUrl());
        stops.add(auction::stop);
        // goods on auction with a bid of another person, goods that come up in an hour, and goods that ended unsold
        auction.addGoods(1, "Blue vase", 0, "100", "10", now - 3600000L, now + 86400000L);
        auction.bid(1, UCManager.DEFAULT_UID + 1, "120");
        auction.addGoods(2, "Desk lamp", 0, "40", "5", now + 3600000L, now + 7200000L);
        auction.addGoods(3, "Old clock", 0, "200", "20", now - 7200000L, now - 3600000L);

        ActivityServer activities = new ActivityServer(UCManager.DEFAULT_UID);
        point("com.nd.social.activitypro", "activitypro_host_url", activities.baseUrl(), "apply_url", activities.baseUrl(),
                "sign_url", activities.baseUrl(), "voting_url", activities.baseUrl(), "area_url", activities.baseUrl(),
                "cfgcenter_url", activities.baseUrl(), "portal_host", activities.baseUrl());
        stops.add(activities::stop);
        activities.setCenterConfig("activity2", java.util.Collections.singletonMap("isAutoLocation", false));
        // a reading club that begins tomorrow, open for sign-up until then
        activities.addActivity("Reading club", activities.addType("Club"), "Library, room 2", now + 86400000L,
                now + 90000000L);

        ChannelServer channels = new ChannelServer();
        point("com.nd.sdp.component.ele-channel", "echannel_new_host", channels.baseUrl(),
                "cdn_echannel_new_host", channels.baseUrl(), "cs_service_name", "content");
        stops.add(channels::stop);
        channels.addChannel("ch-learn", "Learning");
        channels.addBanner("ch-learn", "Welcome week", "Fire safety month");
        channels.addWindow("ch-learn", "Featured courses", "Fire safety basics", "First aid");
        channels.addLibraryPlate("ch-learn", "Safety library", "lib-safety");
        channels.setCatalogs("lib-safety", "cat-fire", "Fire", "cat-aid", "Aid");
        channels.addResource("lib-safety", "r-drill", "Fire drills", "cat-fire");
        channels.addResource("lib-safety", "r-bandage", "Bandaging", "cat-aid");
        point("com.nd.sdp.component.elsearch.ele-search", "echannelgateway_host", channels.baseUrl());
        channels.nameGroup("open-course", "Courses");
        channels.nameGroup("exam", "Exams");
        channels.addResourceOfType("exam", "lib-safety", "r-fire-exam", "Fire safety exam", "cat-fire");
        channels.addChannel("ch-news", "News");
        channels.addWindow("ch-news", "Latest", "Quarterly report");
        channels.addChannel("ch-staff", "Staff room", "teacher");

        VoteServer votes = new VoteServer();
        point("com.nd.social.component.ndvote", "ndvote_service_host", votes.baseUrl());
        stops.add(votes::stop);
        votes.addVote(10001L, "Team outing", false, "Hiking", "Bowling");

        SubscriptionServer subscriptions = new SubscriptionServer();
        point("com.nd.sdp.component.ele-subscription", "channel_host", subscriptions.baseUrl());
        stops.add(subscriptions::stop);

        // the user of the ERP pages
        String user = String.valueOf(UCManager.DEFAULT_UID);
        ProjectPoolServer pool = new ProjectPoolServer();
        point("com.nd.erp.todo", "project_transaction_pool_host", pool.baseUrl());
        stops.add(pool::stop);
        pool.addProject("p1", "Apollo launch", "PROJECT", user);
        // a task from Ann to the user, and one from the user to Ann, who has applied for a delay of it
        String ann = String.valueOf(UCManager.DEFAULT_UID + 1);
        long day = 86400000L;
        pool.addTask("a1", "p1", "Check the fuel lines", ann, "Ann", user, NICKNAME, System.currentTimeMillis() + 3 * day);
        pool.addTask("a2", "p1", "Book the launch pad", user, NICKNAME, ann, "Ann", System.currentTimeMillis() + 2 * day);
        pool.addApply("a2", "DELAY", System.currentTimeMillis() + 9 * day, "The pad is taken until next week");

        erp = new ErpServer();
        erp.setPool(pool);
        point("com.nd.erp.userlibrary", "ioa", erp.baseUrl(), "mobileioa", erp.baseUrl(), "work", erp.baseUrl(),
                "workdebug2", erp.baseUrl(), "jwork", erp.baseUrl(), "jworkdebug2", erp.baseUrl(), "rwork", erp.baseUrl(),
                "erp-api-service", erp.baseUrl());
        point("com.nd.erp.timetable", "scheduleUrl", erp.baseUrl());
        stops.add(erp::stop);
        // the user, a colleague in the department Office, and a to-do order
        erpUsers.add(UCManager.DEFAULT_UID);
        erpWelcome(user, NICKNAME);
        erp.addMember("D1", "Office", "20001", "Colleague", "13900000002", 20001L);
        // the organisation's people, whom the IM contact chooser offers, by their uids as codes
        erp.addPerson(String.valueOf(UCManager.DEFAULT_UID + 1), "Ann", null);
        erp.addPerson(String.valueOf(UCManager.DEFAULT_UID + 2), "Bo", null);
        erp.addPerson("10009", "Dana", null);
        erp.addOrder("T1", "Sign the contract");
        // the user's to-dos: one from the colleague, and one that the user gave the colleague
        erp.addTask("2001", "Write the report", "20001", user, "2030-01-31 18:00:00");
        erp.addTask("2002", "Book the meeting room", user, "20001", "2030-01-15 10:00:00");
        // the transactions of the person u100, with their positions (the affair pool's positionSelect)
        erp.addTransaction("u100", "T1", "Office", false);
        erp.addPosition("u100", "T1", "D1", "Sales", "P1", "Clerk");
        erp.addPosition("u100", "T1", "D1", "Sales", "P2", "Manager");
        erp.addTransaction("u100", "T2", "Warehouse", false);
        erp.addPosition("u100", "T2", "D2", "Stock", "P3", "Keeper");
        // the work platform's tools (cmp://com.nd.social.ERP/allTools)
        erp.addTool(1, "Office", 11, "Attendance", "cmp://com.nd.social.ERP/attendance");
        erp.addTool(1, "Office", 12, "Leave form", "cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2");
        erp.addTool(1, "Office", 13, "Message subscriptions", "cmp://com.nd.social.ERP/msgSubscription");
        erp.addTool(2, "Files", 21, "Network disk", "cmp://com.nd.social.netdisk/netdisk_main");
        // the notices of the leave forms
        erp.addMemo("181373", "Days off in lieu come out of your overtime; your manager approves them.");
        erp.addMemo("181372", "Leave needs your manager's approval; give a colleague who takes over your work.");

        RemindServer remind = new RemindServer();
        point("com.nd.social.ERP", "AIManagerHost", remind.baseUrl());
        stops.add(remind::stop);
        // the message subscriptions (cmp://com.nd.social.ERP/msgSubscription): one on, from 8 to 20 the same day, and one
        // off, from 20 to 6 the next day
        remind.addSubscription(1, "Task due", "08:00:00", "20:00:00", 1, true, true, 1, "09:00");
        remind.addSubscription(2, "Night report", "20:00:00", "06:00:00", 2, false, false, 2, "05:00");

        StartupServer startup = new StartupServer();
        point("com.nd.pbl.startup-alert-component", "baseHost", startup.baseUrl(), "messageService", startup.baseUrl());
        stops.add(startup::stop);
        // a splash picture of today, shown for two seconds, and a welcome message that the "showpop" page fills
        startup.addStartPage("today", now - 3600000L, now + 86400000L, 2, "2E7D32");
        startup.addTemplate("welcome", "en", "{\"style\":0,\"title\":\"Welcome, ${name}\",\"content\":[\"${text}\"],"
                + "\"buttons\":[{\"text\":\"My notes\",\"action\":\"cmp://com.nd.sdp.component.ele-note/my_note\"}]}");

        EnrollServer enroll = new EnrollServer();
        point("com.nd.sdp.component.elearn-enroll", "eenroll_gateway", enroll.baseUrl());
        stops.add(enroll::stop);

        // a broadcast on now (room-1, b-1) and one of tomorrow
        LiveServer live = new LiveServer();
        point("com.nd.sdp.component.videolive", "VIDEO_LIVE_SER_URL", live.baseUrl(), "VIDEO_LIVE_CORE_URL", live.baseUrl());
        stops.add(live::stop);
        live.addBroadcast("room-1", "b-1", "Fire drill live", "Ann", now - 60000L, 90);
        live.addBroadcast("room-2", "b-2", "Tomorrow's talk", "Bo", now + 86400000L, 60);
        live.addCategory(1, "Safety", "safety");
        live.addCategory(2, "Science", "science");
        live.addReplay("r-1", "Fire drill, last year", "Ann", 1, "safety", 3600);
        live.addReplay("r-2", "Tides explained", "Bo", 2, "science", 1800);
        live.appoint("b-2");
        live.follow("Ann");

        DiscussServer discuss = new DiscussServer();
        point("com.nd.sdp.component.ele-qa", "HOST_EQA_API", discuss.baseUrl(), "HOST_EQA_CDN_API", discuss.baseUrl(),
                "HOST_EQA_GATEWAY", discuss.baseUrl(), "HOST_EQA_CDN_GATEWAY", discuss.baseUrl());
        stops.add(discuss::stop);
        discuss.setUserName(UCManager.DEFAULT_UID, NICKNAME);
        discuss.setUserName(UCManager.DEFAULT_UID + 1, "Ann");
        // a colleague's question in the Q&A, which the user may answer and follow
        discuss.addQuestion(UCManager.DEFAULT_UID + 1, "Why do leaves turn red in autumn?", "Some turn yellow instead.");
        // the conference (rtc-biz): the meeting platform's cloud configuration, sign-in and services
        RtcServer rtc = new RtcServer();
        point("com.nd.rtc.ndrtcconference", "server_could", rtc.cloudUrl(), "meeting", rtc.baseUrl());
        // no portal address: the meeting portal, the maker's web app, is the app's stand-in page (assets/ndrtc)
        point("com.nd.rtc.ndrtcconference", "portal", "");
        stops.add(rtc::stop);
        rtc.signIn(String.valueOf(UCManager.DEFAULT_UID));
        rtc.addConference("20002", "Weekly sync");
    }

    /**
     * What a user finds on the flower and location servers: 20 flowers, 3 flowers from 10001 to give back (the backpack
     * server's news of them, which the IM host, not rebuilt, hands on as this event), a location range of 2 km around
     * the position that the location stand-in reports, and one trace of today.
     */
    private static void welcome(long uid) {
        flower.giveFlowers(uid, 20);
        MapScriptable<String, Object> sent = new MapScriptable<>();
        sent.put("content", "{\"items\":[{\"fuid\":\"" + (UCManager.DEFAULT_UID + 1) + "\",\"tuid\":\"" + uid
                + "\",\"amount\":3,\"status\":0,\"lasttime\":" + System.currentTimeMillis() + "}]}");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "com.nd.social.pack.send_flower", sent);
        slbs.setCircleRange(uid, 26.0745, 119.2965, 2);
        slbs.addTrace(uid, 26.0760, 119.2970, "{\"province\":\"Fujian\",\"city\":\"Fuzhou\",\"detail\":\"Drum Tower\"}",
                System.currentTimeMillis() - 60000L);
    }

    /**
     * What the ERP knows of a user (by the uid): the name, the mobile number, a meeting on today's schedule, last
     * Saturday's overtime (8 hours to take off in lieu), 5 days of annual leave and 2 of extra leave, and a clock-in 12
     * minutes late on the last working day.
     */
    private static void erpWelcome(String person, String name) {
        SimpleDateFormat days = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        erp.addPerson(person, name, MOBILE);
        erp.setPaidLeave(person, 5, 2);
        erp.addSchedule(person, days.format(new Date()), "Team meeting");
        Calendar saturday = Calendar.getInstance();
        do {
            saturday.add(Calendar.DAY_OF_MONTH, -1);
        } while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
        String day = days.format(saturday.getTime());
        erp.fileOrder("MAddOverBill", "11", person, day + " 10:00", day + " 18:00", "Stock count");
        Calendar workday = Calendar.getInstance();
        do {
            workday.add(Calendar.DAY_OF_MONTH, -1);
        } while (workday.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || workday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        workday.set(Calendar.HOUR_OF_DAY, 9);
        workday.set(Calendar.MINUTE, 12);
        erp.addClockIn(person, workday.getTime());
    }

    /** Stops the servers, and leaves the settings to the tests that run next. */
    @AfterClass
    public static void stopServers() {
        for (Runnable stop : stops) {
            stop.run();
        }
        for (String key : pointed) {
            System.clearProperty(key);
        }
    }

    /** Points the component's service settings at a loopback server: pairs of a key and its address. */
    private static void point(String component, String... keysAndAddresses) {
        for (int i = 0; i < keysAndAddresses.length; i += 2) {
            pointed.add("service." + component + "." + keysAndAddresses[i]);
            System.setProperty("service." + component + "." + keysAndAddresses[i], keysAndAddresses[i + 1]);
        }
    }

    @Test
    public void start() throws Exception {
        String open = System.getProperty("start.open", "");
        String todo = System.getProperty("start.do", "");
        String out = start(open, todo);
        String shot = System.getProperty("start.shot", "");
        if (!shot.isEmpty()) {
            try (FileOutputStream file = new FileOutputStream(shot)) {
                shot().compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("start: screenshot written to " + shot);
        }
        if (open.isEmpty() && todo.trim().isEmpty()) {
            for (String item : new String[]{"Message", "Learn", "Weibo", "Me"}) {
                assertTrue(item + " in\n" + out, out.contains("\"" + item + "\""));
            }
            assertTrue(out.contains("\"Messages"));
            assertNotNull(AppFactory.instance().getComponent("com.nd.smartcan.appfactory.main_component"));
        }
    }

    /** The page on top as the phone shows it: its window, with the dialogs and pop-ups over it where they show (dimming it where they dim). */
    private Bitmap shot() {
        List<View> windows = windows();
        View root = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != root && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = place(window);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** Where a window of the page on top shows on the screen: as the phone places it by its gravity and offsets. */
    private Rect place(View window) {
        View page = top().getWindow().getDecorView();
        Rect at = new Rect(0, 0, page.getWidth(), page.getHeight());
        if (window != page) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(at), params.x, params.y, at,
                    page.getLayoutDirection());
        }
        return at;
    }

    /** The start's own tests run when no start is asked for (with the properties, the class runs that start). */
    private static void noStartAsked() {
        assumeTrue(System.getProperty("start.open", "").isEmpty() && System.getProperty("start.do", "").isEmpty());
    }

    @Test
    public void theServiceThatTheComposePageStartsRunsAndThePostShowsOnTheSquare() throws Exception {
        noStartAsked();
        String out = start("cmp://com.nd.social.weibo/weiboCompose?content=Who%20runs%20on%20Saturday%3F", "tap:Send;tap:Weibo");
        assertEquals("com.nd.android.weiboui.activity.MicroblogMainActivity", top().getClass().getName());
        assertTrue(out, out.contains("\"Who runs on Saturday?\""));
    }

    @Test
    public void aPermissionRequestIsAnsweredAsAPersonWhoAllows() throws Exception {
        noStartAsked();
        start("cmp://com.nd.sdp.component.signin/main", "tap:Created;tap:Team meeting;tap:Save QR code;tap:Allow");
        assertEquals(PackageManager.PERMISSION_GRANTED,
                RuntimeEnvironment.getApplication().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("QR code saved to "));
    }

    @Test
    public void aTapOnADisabledControlDoesNothing() throws Exception {
        noStartAsked();
        // the sign-in page's Log in is disabled while the fields are empty
        String before = start("cmp://com.nd.sdp.uc_component/login", "");
        assertTrue(before, before.contains("\"Log in\" [disabled]"));
        step("tap:Log in");
        assertEquals(before, print());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEventWhoseNameHoldsASlashIsTriggered() throws Exception {
        noStartAsked();
        start("event://com.nd.social.ERP/getUserPhoneNubmerEvent?workId=20001", "");
        assertEquals("13900000002", answers[0].get("mobile"));
    }

    @Test
    public void aTabChosenByAddressShowsWhatATapOnItShows() throws Exception {
        noStartAsked();
        start("cmp://com.nd.social.weibo/weiboSquareList", "");
        assertEquals("com.nd.android.weiboui.activity.MicroblogMainActivity", top().getClass().getName());
    }

    @Test
    public void theAccountThatSignsInIsTheUserOfTheServersDataAndThePeopleHaveNames() throws Exception {
        noStartAsked();
        String out = start("cmp://com.nd.sdp.uc_component/login", "type:et_mobile=" + MOBILE + ";type:Password=" + PASSWORD
                + ";tap:Log in;tap:Join");
        assertEquals(UCManager.DEFAULT_UID, UCManager.getInstance().getCurrentUserId());
        // the ERP knew the user at the first sign-in: its user rule named the person
        assertEquals(NICKNAME, com.erp.service.userapi.BrameTraUserManager.getPersonName());
        // the IM's conversation with 10001 is named by the name that the account server knows
        assertTrue(out, out.contains("\"Ann\""));
        step("open:cmp://com.nd.social.netdisk/netdisk_main");
        // the tests after this one start signed out, as before it, on a sign-in page that remembers no account
        RemoteDataHelper.logoutObservable("org").toBlocking().lastOrDefault(null);
        RemoteDataHelper.logoutObservable("person").toBlocking().lastOrDefault(null);
        com.nd.sdp.uc.nduc.util.PreferencesConfig.getInstance(top()).setRecentlyLoginInfo(null);
        String disk = print();
        assertTrue(disk, disk.contains("\"Reports\""));
    }

    @Test
    public void anIntentThatNoAppTakesIsPrintedAndTheAppGoesOn() throws Exception {
        noStartAsked();
        // the text-message share: no app on the phone takes its intent
        start("event://event_socialshare_direct_share?shareType=shareMsg&shareTitle=Kites&shareContent=Kites", "");
        assertEquals(Intent.ACTION_SENDTO, untaken.get(0).getAction());
        assertEquals(MainContainerActivity.class, top().getClass());
    }

    @Test
    public void theMainThreadIsNamedMainAndTheAuctionsMessagesShow() throws Exception {
        noStartAsked();
        // the sign-up page's Sign up, not its title, without the agreement
        start("cmp://com.nd.social.component.auction/AuctionHome", "tap:Blue vase;tap:Sign up;tap:Sign up");
        assertEquals("main", Looper.getMainLooper().getThread().getName());
        assertEquals("Agree to the auction agreement first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePermissionLibraryAsksThePersonAndTheInvitationsPictureIsSaved() throws Exception {
        noStartAsked();
        start("cmp://com.nd.social.appsetting/invitingFriends", "tap:Save picture");
        assertEquals(PackageManager.PERMISSION_GRANTED,
                RuntimeEnvironment.getApplication().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rxPermissionsAsksThePersonAndTheLeaveFormsAttachAsksForAPicture() throws Exception {
        noStartAsked();
        start("cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType=2", "tap:Cancel;tap:upload_btn");
        // allowed, the form asks for a picture (no picker app on this phone)
        assertEquals(Intent.ACTION_GET_CONTENT, untaken.get(0).getAction());
    }

    @Test
    public void aPopUpMenuIsTappedLikeADialogAndTheDialogIsDrawnInTheShot() throws Exception {
        noStartAsked();
        String out = start("cmp://com.nd.social.activity/actList", "tap:Reading club;tap:Sign up;tap:More;tap:Quit the activity");
        assertTrue(out, out.contains("\"Leave this activity?\""));
        // the dialog's own white where its message shows, over the page that it dims
        View message = find(screen(), "Leave this activity?", false, false);
        Rect at = place(screen());
        int[] in = new int[2];
        message.getLocationInWindow(in);
        int y = at.top + in[1] + message.getHeight() / 2;
        Bitmap shot = shot();
        boolean white = false;
        for (int x = 0; x < message.getWidth(); x++) {
            white |= shot.getPixel(at.left + in[0] + x, y) == Color.WHITE;
        }
        assertTrue(white && shot.getPixel(0, y) != Color.WHITE);
        step("tap:OK");
        assertTrue(print().contains("\"You left\""));
    }

    /**
     * Starts the app and its launcher, opens the address (unless empty) and takes the steps (STEP;STEP;…, see
     * {@link #step}); returns the last screen.
     */
    private String start(String open, String todo) throws Exception {
        // the app's pages tell the main thread by its name, as on a device (the auction's toasts)
        Thread.currentThread().setName("main");
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppFactoryApplication);
        // the content providers of the manifest, which the system creates at start and Robolectric does not: the
        // libraries' initializers (the interact SDK's database)
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.nd.smartcan.appfactory.androidx-startup");
        // a service that the app binds runs, as on a device (Robolectric creates and binds it)
        System.setProperty("robolectric.bindRealServices", "true");
        pointed.add("robolectric.bindRealServices");
        // The account that the person signs in with (once, for the servers' run), with the nickname that the person
        // gave it; the registration signs it in, so it signs out again.
        if (!registered) {
            registered = true;
            RemoteDataHelper.sendSmsCodeObservable(1, MOBILE, null, "+86").toBlocking().lastOrDefault(null);
            RemoteDataHelper.registerByMobileObservable(MOBILE, PASSWORD, uc.getLastSmsCode(MOBILE), "+86", null)
                    .toBlocking().lastOrDefault(null);
            NdUc.getIAuthenticationManager().getPersonUser().updateNickName(NICKNAME);
            RemoteDataHelper.logoutObservable("person").toBlocking().lastOrDefault(null);
        }
        // The person lets the app use the location, the camera and the microphone when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // the phone holds a picture that the person took (the photo picker lists it)
        DevicePictures.install(RuntimeEnvironment.getApplication());
        pages.add(Robolectric.buildActivity(MainContainerActivity.class).setup());
        requests.add(null);
        List<String> steps = new ArrayList<>();
        if (!open.isEmpty()) {
            steps.add("open:" + open);
        }
        for (String step : todo.split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        settle();
        int skipped = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("ComponentManager") && item.msg.contains("is not in the build")) {
                skipped++;
            } else if (item.tag.equals("ComponentManager") || item.tag.equals("AppFactory")) {
                System.out.println("start: log " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("start: " + skipped + " configured components skipped, their classes not in the build");
        StringBuilder running = new StringBuilder();
        for (String id : AppFactory.instance().getConfigManagerImp().getComponentClasses().keySet()) {
            if (AppFactory.instance().getLazyComponentBase(id) != null) {
                running.append(' ').append(id);
            }
        }
        System.out.println("start: components running:" + running);
        String out = print();
        for (String step : steps) {
            System.out.println("start: " + step);
            step(step);
            out = print();
        }
        return out;
    }

    /**
     * One step of a person's input: "open:ADDRESS" (goPage from the page on top; an event://NAME?PARAMS address,
     * which a page's link or row hands to AppFactory's events, triggers the event NAME, all before '?', and prints its answers), "type:FIELD=TEXT" (into the
     * field of that id name or hint), "tap:CONTROL" (the control of that text or id name, unless it is disabled) or "back".
     */
    private void step(String step) throws Exception {
        // LotteryServer does not learn the user from the requests: the start tells it who is signed in, and gives a
        // user whom it has not seen yet three draws.
        long me = UCManager.getInstance().getCurrentUserId();
        auction.setUser(me);
        microblog.setUser(me);
        interaction.setUser(me);
        if (lotteryUsers.add(me)) {
            lottery.giveItems(me, TICKET, 3);
        }
        lottery.signIn(me);
        if (erpUsers.add(me)) {
            erpWelcome(String.valueOf(me), "user" + me);
        }
        if (flowerAndLbsUsers.add(me)) {
            welcome(me);
        }
        flower.signIn(me);
        slbs.signIn(me);
        exam.setUser(me);
        clockIn.signIn(me);
        Activity page = top();
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String what = step.substring(verb.length() + (step.contains(":") ? 1 : 0));
        answers = null;
        if (verb.equals("open") && what.startsWith("event://")) {
            android.net.Uri event = android.net.Uri.parse(what);
            MapScriptable<String, Object> params = new MapScriptable<>();
            for (String name : event.getQueryParameterNames()) {
                params.put(name, event.getQueryParameter(name));
            }
            // the event's name is all before the parameters, slashes included
            String name = what.substring("event://".length(), what.contains("?") ? what.indexOf('?') : what.length());
            answers = AppFactory.instance().triggerEventSync(page, name, params);
        } else if (verb.equals("open")) {
            AppFactory.instance().goPage(page, what);
        } else if (verb.equals("back")) {
            page.onBackPressed();
        } else if (verb.equals("type") && what.contains("=")) {
            String field = what.substring(0, what.indexOf('='));
            View view = find(screen(), field, true, false);
            assertNotNull("no field " + field + " on the screen", view);
            ((EditText) view).setText(what.substring(field.length() + 1));
        } else if (verb.equals("tap")) {
            // a control of that name before a text of that name that is none (a page's title)
            View view = find(screen(), what, false, true);
            view = view != null ? view : find(screen(), what, false, false);
            assertNotNull("nothing to tap named " + what + " on the screen", view);
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                // a row of a list: the list hands the tap to its item listener
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (!view.isEnabled()) {
                // a person's tap does nothing on a disabled control
                System.out.println("start: " + what + " is disabled");
            } else {
                view.performClick();
            }
        } else {
            throw new IllegalArgumentException("start.do: unknown step " + step);
        }
        settle();
        if (verb.equals("open") && what.startsWith("event://")) {
            // what the handlers answered, with what they handed back into the parameters since
            System.out.println("start: event answered " + (answers == null ? "nothing" : java.util.Arrays.toString(answers)));
        }
    }

    /** The visible view of that id name, hint (a field) or text (a control; with control, one that a tap reaches), or null. */
    private static View find(View view, String name, boolean field, boolean control) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String id = view.getId() > 0 ? idName(view) : "";
        boolean named = name.equals(id) || name.equalsIgnoreCase(String.valueOf(view.getContentDescription()));
        if (field && view instanceof EditText) {
            named |= String.valueOf(((EditText) view).getHint()).equalsIgnoreCase(name);
        } else if (!field && view instanceof TextView && !(view instanceof EditText)) {
            named |= ((TextView) view).getText().toString().trim().equalsIgnoreCase(name);
        }
        if (named && (!field || view instanceof EditText) && (!control || tappable(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name, field, control);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a tap on the view does something: it or a view that holds it is clickable, or it is a list's row. */
    private static boolean tappable(View view) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (((View) at).isClickable() || ((View) at).getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "";
        }
    }

    private Activity top() {
        return pages.get(pages.size() - 1).get();
    }

    /** What the person sees: the last dialog, pop-up menu or pop-up window that shows over the page on top, else that page. */
    private View screen() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** The windows of the page on top, from the bottom: the page, then the dialogs and pop-ups that show over it. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context owner = window.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == top() && window != windows.get(0) && window.getVisibility() == View.VISIBLE) {
                windows.add(window);
            }
        }
        return windows;
    }

    /**
     * Lets the program work until the screen holds still for 5 s of its clock (up to 20 s): pages that it starts come on top, pages that
     * finish go, handing their result to the page that asked for it, services that it starts or binds run (see
     * {@link #runServices}), and a permission request is answered as a person who allows.
     */
    private void settle() throws Exception {
        String before = "";
        int still = 0;
        for (long end = System.currentTimeMillis() + 20000; still < 50 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (runServices()) {
                still = 0;
                continue;
            }
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                // the system's permission request, answered as a person who allows: the permissions are granted and
                // the page gets the answer
                String[] asked = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                shadowOf(top()).receiveResult(next.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
                System.out.println("start: allowed " + String.join(", ", asked));
                still = 0;
                continue;
            }
            // the page gets its own copy of the intent, as on a device: a page that changes its intent (and starts
            // another page with it) leaves the request of the page that started it as it was
            Intent intent = next == null ? null : new Intent(next.intent);
            ResolveInfo taker = intent == null || intent.getComponent() != null ? null
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (intent != null && intent.getComponent() == null && taker == null) {
                // an implicit intent that no app on the phone takes: the app goes on, and a page that asked for a
                // result gets none
                System.out.println("start: no app takes " + intent);
                untaken.add(intent);
                if (next.requestCode >= 0) {
                    shadowOf(top()).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
                }
                still = 0;
                continue;
            }
            if (taker != null) {
                // an implicit intent that a page of this app declares (its manifest's intent filter) opens that page
                intent.setComponent(new ComponentName(taker.activityInfo.packageName, taker.activityInfo.name));
            }
            if (next != null) {
                Activity caller = top();
                pages.get(pages.size() - 1).pause().stop();
                pages.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup());
                if (next.requestCode >= 0) {
                    // as on a device, a page started for a result knows the page that asked for it
                    shadowOf(top()).setCallingActivity(caller.getComponentName());
                }
                requests.add(next);
                System.out.println("start: opened " + intent.getComponent().getClassName());
                still = 0;
                continue;
            }
            if (top().isFinishing() && pages.size() > 1) {
                ActivityController<? extends Activity> done = pages.remove(pages.size() - 1);
                ShadowActivity.IntentForResult request = requests.remove(requests.size() - 1);
                System.out.println("start: closed " + done.get().getClass().getName());
                done.pause().stop().destroy();
                if (request.requestCode >= 0) {
                    shadowOf(top()).receiveResult(request.intent, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                pages.get(pages.size() - 1).restart().resume();
                still = 0;
                continue;
            }
            if (loadPages(screen())) {
                still = 0;
                continue;
            }
            StringBuilder now = new StringBuilder();
            dump(screen(), "", now);
            still = now.toString().equals(before) ? still + 1 : 0;
            before = now.toString();
        }
    }

    /**
     * Does what the system does with the services that the app starts and stops (Robolectric holds the intents):
     * creates a declared service when it is started (the same one that a bind created, in Robolectric's records of
     * the bound services), hands it each start, and destroys it when it is stopped and nothing is bound to it.
     * Returns whether there was something to do.
     */
    @SuppressWarnings("unchecked")
    private boolean runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Map<ComponentName, Object> records = (Map<ComponentName, Object>) field(field(instrumentation, "realBoundServices"), "records");
        Intent started = shadowOf(app).getNextStartedService();
        Intent stopped = started == null ? shadowOf(app).getNextStoppedService() : null;
        ResolveInfo declared = started != null || stopped != null
                ? app.getPackageManager().resolveService(started != null ? started : stopped, 0) : null;
        if (declared == null && (started != null || stopped != null)) {
            System.out.println("start: the system finds no declared service for " + (started != null ? started : stopped));
            return true;
        }
        if (started != null) {
            ComponentName name = new ComponentName(app, declared.serviceInfo.name);
            Object record = records.get(name);
            if (record == null) {
                Constructor<?> newRecord = Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord")
                        .getDeclaredConstructor(ComponentName.class);
                newRecord.setAccessible(true);
                record = newRecord.newInstance(name);
                Method create = record.getClass().getDeclaredMethod("create");
                create.setAccessible(true);
                create.invoke(record);
                records.put(name, record);
            }
            int id = startIds.merge(name, 1, Integer::sum);
            ((Service) field(record, "service")).onStartCommand(started, 0, id);
            System.out.println("start: service " + name.getClassName() + " started");
            return true;
        }
        for (ComponentName name : new ArrayList<>(startIds.keySet())) {
            Object record = records.get(name);
            Service service = record == null ? null : (Service) field(record, "service");
            ShadowService shadow = service == null ? null : shadowOf(service);
            // stopSelf(id) stops the service only after its last start (stopSelf() after any)
            boolean stop = stopped != null && name.getClassName().equals(declared.serviceInfo.name) || shadow != null
                    && shadow.isStoppedBySelf() && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == startIds.get(name));
            if (service == null || stop && ((Set<?>) field(record, "connections")).isEmpty()) {
                startIds.remove(name);
                if (service != null) {
                    records.remove(name);
                    service.onDestroy();
                    System.out.println("start: service " + name.getClassName() + " stopped");
                    return true;
                }
            }
        }
        return stopped != null;
    }

    /** The page that each web view last loaded. */
    private final Map<android.webkit.WebView, String> loadedPages = new java.util.WeakHashMap<>();

    /**
     * Does what the system's web view does with a page that the app holds (file:///android_asset/…), which Robolectric
     * does not load: its client hears the page start and finish. Returns whether a page loaded.
     */
    private boolean loadPages(View view) {
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loadPages(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        String url = view instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) view).getLastLoadedUrl() : null;
        if (url == null || !url.startsWith("file:///android_asset/") || url.equals(loadedPages.get(view))) {
            return false;
        }
        android.webkit.WebView web = (android.webkit.WebView) view;
        loadedPages.put(web, url);
        try {
            web.getContext().getAssets().open(android.net.Uri.parse(url).getPath().substring("/android_asset/".length())).close();
        } catch (java.io.IOException e) {
            return false;
        }
        System.out.println("start: page " + url + " loaded");
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        if (client != null) {
            client.onPageStarted(web, url, null);
            client.onPageFinished(web, url);
        }
        return true;
    }

    /** The value of a field of Robolectric's own (its records of the services). */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Prints the screen (and a new toast). */
    private String print() {
        StringBuilder out = new StringBuilder();
        dump(screen(), "", out);
        System.out.println("start: screen of " + top().getClass().getName() + "\n" + out);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            // a toast of a view of its own: its texts
            StringBuilder view = new StringBuilder();
            dump(ShadowToast.getLatestToast().getView(), "", view);
            toast = view.toString().replaceAll("(?m)^\\s*\\S+ \"(.*)\".*$", "$1").trim();
        }
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("start: toast \"" + toast + "\"");
            lastToast = toast;
        }
        return out.toString();
    }

    /** What a control without text says to a screen reader (its content description), and whether it is selected, checked or disabled. */
    private static String label(View view) {
        return (view.getContentDescription() == null ? "" : " (" + view.getContentDescription() + ")")
                + (view.isSelected() ? " [selected]" : "") + (view instanceof android.widget.Checkable
                && ((android.widget.Checkable) view).isChecked() ? " [checked]" : "") + (view.isEnabled() ? "" : " [disabled]");
    }

    /** The visible views: each control's class (and id name), the text (and hint) of each one that shows text, its label. */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(indent).append(view.getClass().getSimpleName()).append(" \"").append(text.getText()).append('"');
            if (view instanceof EditText) {
                out.append(' ').append(idName(view)).append(" hint \"").append(text.getHint()).append('"');
            }
            out.append(label(view)).append('\n');
        } else if (!(view instanceof ViewGroup) || view instanceof android.webkit.WebView) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(view.getId() > 0 ? idName(view) : "")
                    .append(view instanceof android.webkit.WebView ? " page " + shadowOf((android.webkit.WebView) view)
                    .getLastLoadedUrl() : "").append(label(view)).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + (view.isClickable() ? "  [clickable] " : "  "), out);
            }
        }
    }
}
