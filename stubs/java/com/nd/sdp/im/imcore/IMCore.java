// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore), which keeps the app's connection to the IM server. This
// one signs the current user in at the server that the settings IM_LBS_HOST and IM_LBS_HOST_PORT of the IM core
// component name, takes the user's new messages from it by long polling, and sends, acknowledges and marks messages
// read through it; each result goes to the listener that the IM core SDK set.
package com.nd.sdp.im.imcore;

import com.nd.android.coresdk.common.environmentConfig.IMConfigManager;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;
import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.imcore.callback.OnMessageRecallListener;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.callback.OnQuerySelfLoginDetailListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.DeviceInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.LoginDetail;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IMCore {

    public static final IMCore instance = new IMCore();

    private final ConnectService connectService = new ConnectService();
    private final MessageService messageService = new MessageService();
    private final QueryService queryService = new QueryService();
    private final CoreBusinessService coreBusinessService = new CoreBusinessService();
    private final ExecutorService requests = Executors.newSingleThreadExecutor();

    private volatile IMConnectionLayerStatus status = IMConnectionLayerStatus.Disconnected;
    private volatile long uid;
    private volatile Thread poller;
    private long lastInboxId;

    private volatile OnLoginStatusChangedListener loginStatusListener;
    private volatile OnMessageReceivedListener receivedListener;
    private volatile OnMessageSendListener sendListener;
    private volatile OnMessageReadListener readListener;
    private volatile OnMessageRecallListener recallListener;
    private volatile OnQuerySelfLoginDetailListener selfLoginDetailListener;

    private IMCore() {
    }

    public ConnectService getConnectService() {
        return connectService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public QueryService getQueryService() {
        return queryService;
    }

    public CoreBusinessService getCoreBusinessService() {
        return coreBusinessService;
    }

    public void setOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        loginStatusListener = listener;
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        receivedListener = listener;
    }

    public void setOnMessageSendListener(OnMessageSendListener listener) {
        sendListener = listener;
    }

    public void setOnMessageReadListener(OnMessageReadListener listener) {
        readListener = listener;
    }

    public void setOnMessageRecallListener(OnMessageRecallListener listener) {
        recallListener = listener;
    }

    public void setOnQuerySelfLoginDetailListener(OnQuerySelfLoginDetailListener listener) {
        selfLoginDetailListener = listener;
    }

    private static String server() {
        return "http://" + IMConfigManager.getConfig("IM_LBS_HOST") + ":" + IMConfigManager.getConfig("IM_LBS_HOST_PORT");
    }

    private static JSONObject call(String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            try {
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        try {
            JSONObject result = new JSONObject(bytes.size() == 0 ? "{}" : bytes.toString("UTF-8"));
            result.put("_status", code);
            return result;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject request(String path, Object... keysAndValues) throws IOException {
        try {
            JSONObject body = new JSONObject().put("uid", uid);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return call(path, body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Runs a request that has no answer to wait for. */
    private void post(final String path, final Object... keysAndValues) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request(path, keysAndValues);
                } catch (IOException e) {
                    // the server can't be reached: nothing to tell
                }
            }
        });
    }

    private static List<IReceivedMessage> messages(JSONObject result, long ownerUid) throws JSONException {
        List<IReceivedMessage> list = new ArrayList<>();
        JSONArray array = result.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new ReceivedMessage(array.getJSONObject(i), ownerUid));
        }
        return list;
    }

    /** The messages that came while the user was signed out, then an empty page that ends them. */
    private void deliverOffline(long pollUid) throws IOException, JSONException {
        long start;
        synchronized (this) {
            start = lastInboxId;
        }
        List<IReceivedMessage> offline = messages(request("/inbox", "after", start), pollUid);
        OnMessageReceivedListener listener = receivedListener;
        for (IReceivedMessage message : offline) {
            synchronized (this) {
                lastInboxId = Math.max(lastInboxId, message.getInboxMsgId());
            }
        }
        if (listener != null) {
            if (!offline.isEmpty()) {
                listener.onOfflineMessagesReceived(offline, start);
            }
            listener.onOfflineMessagesReceived(new ArrayList<IReceivedMessage>(), lastInboxId);
        }
    }

    private void poll(long pollUid) {
        try {
            pollLoop(pollUid);
        } finally {
            synchronized (connectService) {
                if (poller == Thread.currentThread()) {
                    poller = null;
                    status = IMConnectionLayerStatus.Disconnected;
                }
            }
        }
    }

    private void pollLoop(long pollUid) {
        while (poller == Thread.currentThread()) {
            try {
                if (status != IMConnectionLayerStatus.Connected) {
                    JSONObject login = request("/login");
                    synchronized (this) {
                        lastInboxId = login.optLong("inboxId", lastInboxId);
                    }
                    status = IMConnectionLayerStatus.Connected;
                    OnLoginStatusChangedListener listener = loginStatusListener;
                    if (listener != null) {
                        listener.onLoginSuccess(pollUid, login.optLong("serverTime"));
                    }
                    deliverOffline(pollUid);
                }
                JSONObject result = request("/poll", "after", lastInboxId);
                if (poller != Thread.currentThread()) {
                    return;
                }
                if (result.optBoolean("forceOffline")) {
                    OnLoginStatusChangedListener listener = loginStatusListener;
                    poller = null;
                    status = IMConnectionLayerStatus.Disconnected;
                    if (listener != null) {
                        listener.onForceOffline();
                    }
                    return;
                }
                for (IReceivedMessage message : messages(result, pollUid)) {
                    synchronized (this) {
                        lastInboxId = Math.max(lastInboxId, message.getInboxMsgId());
                    }
                    OnMessageReceivedListener listener = receivedListener;
                    if (listener != null) {
                        listener.onOnlineMessageReceived(message);
                    }
                }
                JSONArray cursors = result.optJSONArray("readBySelf");
                if (cursors != null && cursors.length() > 0 && readListener != null) {
                    List<ConvReadCursor> list = new ArrayList<>();
                    for (int i = 0; i < cursors.length(); i++) {
                        JSONObject cursor = cursors.getJSONObject(i);
                        list.add(new ConvReadCursor(cursor.getString("convId"), cursor.getLong("msgId")));
                    }
                    readListener.onMessageReadBySelf(list);
                }
            } catch (IOException | JSONException e) {
                status = IMConnectionLayerStatus.Connecting;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    /** The connection of the signed-in user. */
    public final class ConnectService {

        public IMConnectionLayerStatus getConnectionStatus() {
            return status;
        }

        public synchronized void startIM() {
            final long current = UCProxy.getCurrentUserId();
            Thread running = poller;
            if (current == 0 || (running != null && running.isAlive() && uid == current)) {
                return;
            }
            uid = current;
            status = IMConnectionLayerStatus.Connecting;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll(current);
                }
            }, "im-transport-" + current);
            thread.setDaemon(true);
            poller = thread;
            thread.start();
        }

        public synchronized void stopIM() {
            Thread thread = poller;
            poller = null;
            status = IMConnectionLayerStatus.Disconnected;
            if (thread != null) {
                thread.interrupt();
            }
        }

        /** Third-party push reaches the device only; the IM server is told nothing. */
        public void bindPush(String userUri, String data, String language) {
        }

        public void unbindPush(String userUri) {
        }
    }

    /** Sending and acknowledging messages. */
    public final class MessageService {

        public void sendMessage(final ISendMessage message) {
            requests.execute(new Runnable() {
                @Override
                public void run() {
                    OnMessageSendListener listener = sendListener;
                    try {
                        JSONArray receivers = new JSONArray();
                        if (message.getPrivateReceivers() != null) {
                            for (String receiver : message.getPrivateReceivers()) {
                                receivers.put(receiver);
                            }
                        }
                        JSONObject result = request("/send", "convId", message.getConversationId(),
                                "convType", message.getConversationType(), "content", message.getSendContent(),
                                "receivers", receivers, "flag", message.getFlag());
                        if (listener == null) {
                            return;
                        }
                        int code = result.optInt("_status");
                        if (code == 200) {
                            listener.onSuccess(message, result.optLong("msgId"), result.optLong("time"));
                        } else if (code == 403) {
                            // the server's reason for the refusal (a muted member's, for one) goes with the message
                            message.addExtValue("REASON", result.optString("code"), false);
                            listener.onForbidden(message);
                        } else {
                            listener.onFail(message);
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.onFail(message);
                        }
                    }
                }
            });
        }

        public void ackMessage(ISendMessage message) {
            post("/ack", "convId", message.getConversationId(), "msgId", message.getMsgId());
        }

        public void markMessageRead(ISendMessage message) {
            post("/read", "convId", message.getConversationId(), "msgId", message.getMsgId());
        }

        public void burnMessage(ISendMessage message) {
            post("/burn", "convId", message.getConversationId(), "msgId", message.getMsgId());
        }
    }

    /** Queries whose answers come to the listeners. */
    public final class QueryService {

        /** The user's messages after the inbox id, at most count, as offline messages. */
        public void getInboxMessage(final long startId, final int count) {
            requests.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject result = request("/inbox", "after", startId, "count", count);
                        OnMessageReceivedListener listener = receivedListener;
                        if (listener != null) {
                            listener.onOfflineMessagesReceived(messages(result, uid), startId);
                        }
                    } catch (IOException | JSONException e) {
                        // the server can't be reached: asked again after the next login
                    }
                }
            });
        }

        /** The messages of a conversation before the message id, at most count. */
        public void getConvHistoryMessage(final String convId, final long msgId, final int count, int convType) {
            requests.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject result = request("/history", "convId", convId, "before", msgId, "count", count);
                        OnMessageReceivedListener listener = receivedListener;
                        if (listener != null) {
                            listener.onQueryMessagesReceived(messages(result, uid), convId);
                        }
                    } catch (IOException | JSONException e) {
                        // the server can't be reached: no history
                    }
                }
            });
        }

        /** How far the partners read the conversations. */
        public void getPartnerReadCursorBatch(final List<PartnerInfo> partners) {
            requests.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray convs = new JSONArray();
                        for (PartnerInfo partner : partners) {
                            convs.put(new JSONObject().put("convId", partner.conversationId).put("partner", partner.partnerId));
                        }
                        JSONObject result = request("/cursors", "partners", convs);
                        JSONArray array = result.optJSONArray("cursors");
                        List<ConvReadCursor> list = new ArrayList<>();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject cursor = array.getJSONObject(i);
                            list.add(new ConvReadCursor(cursor.getString("convId"), cursor.getLong("msgId")));
                        }
                        OnMessageReadListener listener = readListener;
                        if (listener != null && !list.isEmpty()) {
                            listener.onMessageReadByPartner(list);
                        }
                    } catch (IOException | JSONException e) {
                        // the server can't be reached: no cursors
                    }
                }
            });
        }

        /** Where the user is signed in now. */
        public void getSelfLoginDetail() {
            requests.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject result = request("/logins");
                        JSONArray array = result.optJSONArray("logins");
                        List<LoginDetailItem> list = new ArrayList<>();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject login = array.getJSONObject(i);
                            LoginDetailItem item = new LoginDetailItem();
                            item.setPlatform(login.optInt("platform"));
                            item.setPointId(login.optLong("pointId"));
                            item.setLoginDetail(new LoginDetail(new DeviceInfo(login.optString("device"),
                                    login.optString("network"), login.optString("version"), 0, 0),
                                    login.optString("address"), login.optLong("time")));
                            list.add(item);
                        }
                        OnQuerySelfLoginDetailListener listener = selfLoginDetailListener;
                        if (listener != null) {
                            listener.onResponse(list);
                        }
                    } catch (IOException | JSONException e) {
                        // the server can't be reached: no logins
                    }
                }
            });
        }

        public void getUserOnlineInfo(List<String> uids) {
            post("/online", "uids", new JSONArray(uids));
        }
    }

    /** The user's do-not-disturb settings of conversations, kept on the server. */
    public final class CoreBusinessService {

        public void getUserNoDisturbByConv(List<String> cids) {
            post("/nodisturb/get", "convIds", new JSONArray(cids));
        }

        public void getUserNoDisturbByTime(long timestamp, int limit, int order) {
            post("/nodisturb/get", "since", timestamp, "limit", limit, "order", order);
        }

        public void setUserNoDisturb(String sessionId, boolean isOperator) {
            post("/nodisturb/set", "convId", sessionId, "on", isOperator);
        }
    }

    /** A message from the server's answer. */
    private static final class ReceivedMessage implements IReceivedMessage {
        private final JSONObject json;
        private final long ownerUid;

        ReceivedMessage(JSONObject json, long ownerUid) {
            this.json = json;
            this.ownerUid = ownerUid;
        }

        @Override
        public long getOwnerUid() {
            return ownerUid;
        }

        @Override
        public String getSendContent() {
            return json.optString("content");
        }

        @Override
        public String getSender() {
            return json.optString("sender");
        }

        @Override
        public long getMsgId() {
            return json.optLong("msgId");
        }

        @Override
        public long getTime() {
            return json.optLong("time");
        }

        @Override
        public long getInboxMsgId() {
            return json.optLong("inboxId");
        }

        @Override
        public String getConversationId() {
            return json.optString("convId");
        }

        @Override
        public boolean isRead() {
            return json.optBoolean("read");
        }

        @Override
        public int getConversationType() {
            return json.optInt("convType");
        }

        @Override
        public int getFlag() {
            return json.optInt("flag");
        }

        @Override
        public String getAttrs() {
            return json.optString("attrs", null);
        }

        @Override
        public boolean isRecall() {
            return json.optBoolean("recall");
        }

        @Override
        public int getPlatformType() {
            return json.optInt("platform");
        }

        @Override
        public long getMsgSeq() {
            return json.optLong("msgSeq");
        }

        @Override
        public boolean isListen() {
            return json.optBoolean("listen");
        }

        @Override
        public int getQosFlag() {
            return json.optInt("qos");
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }
}
