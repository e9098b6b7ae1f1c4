package com.nd.android.coresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.stub.ImServer;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM core SDK's jobs, from its component as the running program creates it, against the loopback IM server
 * (stubs/java/com/nd/android/coresdk/stub/ImServer.java): the connection that the component's events switch, a
 * message of another user that arrives in its conversation and is stored, and the reply that reaches that user.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the SDK keeps its context, connection and instances once a process, as the app does.
@Config(instrumentedPackages = "com.nd.android.coresdk")
public class ImCoreJobsTest {
    private static final String COMPONENT = "com.nd.sdp.component.im.im-coresdk";
    private static ImServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ImServer();
        System.setProperty("service." + COMPONENT + ".IM_LBS_HOST", "127.0.0.1");
        System.setProperty("service." + COMPONENT + ".IM_LBS_HOST_PORT", String.valueOf(server.port()));
        System.setProperty("service." + COMPONENT + ".IM_CORE_API", server.baseUrl() + "/api");
        System.setProperty("service." + COMPONENT + ".HISTORY_MSG_URL", server.baseUrl() + "/history/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    @After
    public void disconnect() {
        switchConnection(0);
    }

    private static void switchConnection(int state) {
        MapScriptable<String, Object> switchTo = new MapScriptable<>();
        switchTo.put("state", state);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_switch_connect", switchTo);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theSwitchEventConnectsTheSignedInUserAndDisconnectsThem() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        switchConnection(1);
        waitFor(() -> server.isSignedIn(me)
                && CoreSdkImpl.getConnectService().getConnectionStatus() == IMConnectionStatusConst.CONNECT);
        switchConnection(0);
        assertEquals(IMConnectionStatusConst.DISCONNECT, CoreSdkImpl.getConnectService().getConnectionStatus());
    }

    @Test
    public void whileSwitchedOffTheOpenTabDoesNotConnectButTheTouristSignInDoes() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_send_open_tab_activity",
                new MapScriptable<String, Object>());
        assertEquals(IMConnectionStatusConst.DISCONNECT, CoreSdkImpl.getConnectService().getConnectionStatus());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "handler_tourist_login_event",
                new MapScriptable<String, Object>());
        waitFor(() -> server.isSignedIn(me)
                && CoreSdkImpl.getConnectService().getConnectionStatus() == IMConnectionStatusConst.CONNECT);
    }

    @Test
    public void aMessageOfAnotherUserArrivesInItsConversationAndTheReplyReachesThem() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        switchConnection(1);
        server.sendText("20000", me, "hello from 20000");
        String conversationId = server.p2pConversation("20000", me);
        // the message is stored, in the conversation of its sender, which is made from what the IM core API tells
        waitFor(() -> MessageDbOperator.getLatestMessage(conversationId) != null);
        IMMessage stored = MessageDbOperator.getLatestMessage(conversationId);
        assertEquals("hello from 20000", stored.getBody().getContent());
        assertEquals("20000", stored.getSender());
        IIMConversation conversation = CoreSdkImpl.getConversationService().getConversationByUri("20000", 0);
        assertEquals(conversationId, conversation.getConversationId());
        assertEquals("hello from 20000", conversation.getConversationLastMessage().getBody().getContent());

        // an observer registered through the extension service is told of the messages sent (stopIM clears it)
        List<String> told = new CopyOnWriteArrayList<>();
        CoreSdkImpl.getExtensionService().registerCommonObserver(new ICommonObserver() {
            public void onForceOffLine() { }
            public void onIMConnectionStatusChanged(int status) { }
            public void onMessageRecalled(IMessage message) { }
            public void onMessageReceived(IMessage message) { }
            public void onMessageSend(IMessage message) { told.add(message.getBody().getContent()); }
            public void onMessageDeleted(IMessage message, String conversationId) { }
            public void onMessageFlagChanged(IMessage message, int flagType, int flagValue, String attachedData) { }
        });
        IMessage reply = CoreSdkImpl.getMessageService().getMessageFactory().text("hi 20000").build();
        conversation.sendMessage(reply);
        waitFor(() -> server.received(20000L).contains("hi 20000"));
        waitFor(() -> reply.getStatus() == 3);
        assertTrue(told.contains("hi 20000"));
        IMessageBody body = MessageDbOperator.getLatestMessage(conversation.getConversationId()).getBody();
        assertEquals("hi 20000", body.getContent());
    }

    @Test
    public void aSendRefusedBecauseTheUserIsMutedGetsALocalTip() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        switchConnection(1);
        server.sendText("20003", me, "quiet please");
        String conversationId = server.p2pConversation("20003", me);
        waitFor(() -> MessageDbOperator.getLatestMessage(conversationId) != null);
        server.mute(conversationId, me);
        // the IM SDK's conversation, which the IM host (not rebuilt) opens: it takes what the observer sends
        List<ISDPMessage> tips = new CopyOnWriteArrayList<>();
        _IMManager.instance.addConversation(new IConversation() {
            @Override public String getConversationId() { return conversationId; }
            @Override public String getChatterURI() { return "20003"; }
            @Override public int getEntityGroupTypeValue() { return 0; }
            @Override public void sendMessage(ISDPMessage message) { tips.add(message); }
        });
        IIMConversation conversation = CoreSdkImpl.getConversationService().getConversationByUri("20003", 0);
        IMessage refused = CoreSdkImpl.getMessageService().getMessageFactory().text("but why").build();
        conversation.sendMessage(refused);
        // the manifest registers im's UserInBlackListObserver as a common observer of the core
        waitFor(() -> !tips.isEmpty());
        assertEquals(MessageStatus.SEND_FORBIDDEN, MessageTransfer.translate(refused).getStatus());
        assertFalse(server.received(20003L).contains("but why"));
        assertEquals(1, tips.size());
        assertTrue(tips.get(0) instanceof SDPMessageImpl);
    }

    private static long networkReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .map(ShadowApplication.Wrapper::getIntentFilter)
                .filter((IntentFilter filter) -> filter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count();
    }

    @Test
    public void acceptingTheUserAgreementRegistersTheNetworkReceiverOnce() {
        TransportLayerFactory.getInstance().getMessageTransportOperator().unregisterReceiver(RuntimeEnvironment.getApplication());
        long before = networkReceivers();
        // the account component's event, which the config hands the IM core component as imReceiveUcAcceptAgreementEvent
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC",
                new MapScriptable<String, Object>());
        assertEquals(before + 1, networkReceivers());
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC",
                new MapScriptable<String, Object>());
        assertEquals(before + 1, networkReceivers());
    }

    @Test
    public void aPictureMessageBuiltFromAPathKeepsItsFlagAndItsLocalOnlyMark() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMessage message = CoreSdkImpl.getMessageService().getMessageFactory().image()
                .byPath(picture.getAbsolutePath()).setFlag(2).setLocalOnly().build();
        assertEquals(2, message.getFlag());
        assertEquals("true", message.getExtValue("KEY_LOCAL_ONLY"));
    }

    @Test
    public void theProcessorOfASystemMessageIsToldWhetherItArrivedOnline() throws Exception {
        String[] content = new String[1];
        ISysMsgProcessProxy processor = new ISysMsgProcessProxy() {
            @Override public String getCommand() { return "GROUP_CONFIG_CHANGED"; }
            @Override public int getPriority() { return 0; }
            @Override public void setContent(String text) { content[0] = text; }
            @Override public void procBusiness() { }
            @Override public boolean needStore() { return false; }
        };
        // the factory wraps the processor that a plug-in registers for the message's command
        Constructor<?> wrap = Class.forName("com.nd.android.coresdk.message.body.impl.systemMessageBody.SysMsgProcessorWrapper")
                .getDeclaredConstructor(ISysMsgProcessProxy.class, IMMessage.class, String.class);
        wrap.setAccessible(true);
        IMMessage message = new IMMessage(new EmptyBody());
        message.setMessageOrigin(1);
        wrap.newInstance(processor, message, "{\"gid\":1001}");
        assertTrue(new JSONObject(content[0]).getBoolean("im_msg_is_online"));
        message.setMessageOrigin(2);
        wrap.newInstance(processor, message, "{\"gid\":1001}");
        assertFalse(new JSONObject(content[0]).getBoolean("im_msg_is_online"));
    }
}
