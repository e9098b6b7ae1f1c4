package com.nd.adhoc.push;

import android.content.Context;

import com.nd.sdp.adhoc.push.IPushSdkCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The push client: one connection of the process to the push access server (the address that setDefaultServerAddr
 * gives), over which it subscribes topics, publishes a message to a topic and hears the messages of its topics. Each
 * line on the connection is one JSON command: sub, unsub and pub from the client, msg and sent from the server.
 */
public class PushSdk {

    private static final PushSdk INSTANCE = new PushSdk();

    public static PushSdk getInstance() {
        return INSTANCE;
    }

    private final Set<IPushSdkCallback> callbacks = new CopyOnWriteArraySet<>();
    private final Map<String, PushQoS> topics = new ConcurrentHashMap<>();
    private volatile IPushSdkCallback startCallback;
    private volatile String appId = "";
    private volatile String host;
    private volatile int port;
    private volatile boolean connected;
    private boolean connecting;
    private boolean stopped;
    private Socket socket;
    private Writer writer;
    private int heartBeatInterval;
    private int heartBeatTimeout;

    public void setDefaultServerAddr(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Connects with the given callback, which hears the client until stop; callbacks added later come and go with
     * addCallback and removeCallback.
     */
    public void startPushSdk(Context context, String appId, String appKey, String lbsUrl, IPushSdkCallback callback) {
        this.appId = appId;
        this.startCallback = callback;
        triggetReconnect();
    }

    public synchronized void triggetReconnect() {
        stopped = false;
        if (connected || connecting || host == null) {
            return;
        }
        connecting = true;
        new Thread(this::connect, "push-connection").start();
    }

    private void connect() {
        Socket s = null;
        try {
            s = new Socket(host, port);
            synchronized (this) {
                if (stopped) {
                    return;
                }
                socket = s;
                writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                connected = true;
                connecting = false;
            }
            if (!topics.isEmpty()) {
                send(new JSONObject().put("op", "sub").put("topics", new JSONArray(topics.keySet())));
            }
            notifyStatus(true);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                receive(new JSONObject(line));
            }
        } catch (IOException | JSONException e) {
            // the connection failed or closed: the client is disconnected below
        } finally {
            boolean wasConnected;
            synchronized (this) {
                wasConnected = connected && socket == s;
                if (socket == s) {
                    connected = false;
                    socket = null;
                    writer = null;
                }
                connecting = false;
            }
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
            if (wasConnected || s == null) {
                notifyStatus(false);
            }
        }
    }

    private void receive(JSONObject command) throws JSONException {
        String op = command.getString("op");
        for (IPushSdkCallback callback : listeners()) {
            try {
                if ("msg".equals(op)) {
                    callback.onPushMessage(appId, 0, "text/plain".getBytes(StandardCharsets.UTF_8),
                            command.getLong("msgId"), command.getLong("time"), command.getString("topic"),
                            command.getString("data").getBytes(StandardCharsets.UTF_8), null, null);
                } else if ("sent".equals(op)) {
                    callback.onPushUpstreamSent(command.getString("uuid"), command.getInt("code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Set<IPushSdkCallback> listeners() {
        Set<IPushSdkCallback> all = new LinkedHashSet<>();
        IPushSdkCallback first = startCallback;
        if (first != null) {
            all.add(first);
        }
        all.addAll(callbacks);
        return all;
    }

    private void notifyStatus(boolean isConnected) {
        for (IPushSdkCallback callback : listeners()) {
            try {
                callback.onPushStatus(isConnected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized boolean send(JSONObject command) {
        if (writer == null) {
            return false;
        }
        try {
            writer.write(command.toString());
            writer.write('\n');
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * @return 0 when the message went to the server (its acknowledgement arrives through onPushUpstreamSent with
     * the uuid), -1 when the client is not connected
     */
    public int publish(String topic, String uuid, PushQoS qos, String content) {
        try {
            JSONObject command = new JSONObject().put("op", "pub").put("topic", topic).put("uuid", uuid)
                    .put("qos", qos.name()).put("data", content);
            return send(command) ? 0 : -1;
        } catch (JSONException e) {
            return -1;
        }
    }

    public void subscribe(Map<String, PushQoS> topicQos) {
        topics.putAll(topicQos);
        try {
            send(new JSONObject().put("op", "sub").put("topics", new JSONArray(topicQos.keySet())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unsubscribe(String[] topicNames) {
        try {
            JSONArray names = new JSONArray();
            for (String topic : topicNames) {
                topics.remove(topic);
                names.put(topic);
            }
            send(new JSONObject().put("op", "unsub").put("topics", names));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addCallback(IPushSdkCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(IPushSdkCallback callback) {
        callbacks.remove(callback);
    }

    public void setClientHeartBeatOption(int interval, int timeout) {
        this.heartBeatInterval = interval;
        this.heartBeatTimeout = timeout;
    }

    /**
     * Closes the connection; the start callback hears the disconnection and is then dropped.
     */
    public void stop() {
        Socket s;
        boolean wasConnected;
        synchronized (this) {
            s = socket;
            wasConnected = connected;
            stopped = true;
            connected = false;
            socket = null;
            writer = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (wasConnected) {
            notifyStatus(false);
        }
        startCallback = null;
        topics.clear();
    }
}
