// Loopback replacement of the push access server that the push client (com.nd.adhoc.push.PushSdk) connects to:
// it keeps each connection's topics from what the connection subscribes, hands a published message to every
// connection of its topic and acknowledges it to the publisher; a QoS1 message to a topic that no one holds is kept
// until one subscribes it. One JSON command a line.
package com.nd.adhoc.push.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class PushServer implements Closeable {

    private final ServerSocket server;
    private final Map<String, Set<Connection>> subscribers = new HashMap<>();
    private final Map<String, List<JSONObject>> kept = new HashMap<>();
    private final List<Connection> connections = new ArrayList<>();
    private final AtomicLong nextMsgId = new AtomicLong(1);

    private PushServer(ServerSocket server) {
        this.server = server;
    }

    public static PushServer start() throws IOException {
        PushServer push = new PushServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        Thread accept = new Thread(push::acceptLoop, "push-server");
        accept.setDaemon(true);
        accept.start();
        return push;
    }

    public String getHost() {
        return server.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection(server.accept());
                synchronized (this) {
                    connections.add(connection);
                }
                Thread reader = new Thread(connection, "push-server-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void handle(Connection from, JSONObject command) throws JSONException {
        String op = command.getString("op");
        if ("sub".equals(op) || "unsub".equals(op)) {
            JSONArray topics = command.getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) {
                String topic = topics.getString(i);
                if ("unsub".equals(op)) {
                    Set<Connection> holders = subscribers.get(topic);
                    if (holders != null) {
                        holders.remove(from);
                    }
                    continue;
                }
                Set<Connection> holders = subscribers.get(topic);
                if (holders == null) {
                    holders = new LinkedHashSet<>();
                    subscribers.put(topic, holders);
                }
                holders.add(from);
                List<JSONObject> waiting = kept.remove(topic);
                if (waiting != null) {
                    for (JSONObject message : waiting) {
                        from.send(message);
                    }
                }
            }
        } else if ("pub".equals(op)) {
            String topic = command.getString("topic");
            JSONObject message = new JSONObject().put("op", "msg").put("topic", topic)
                    .put("msgId", nextMsgId.getAndIncrement()).put("time", System.currentTimeMillis())
                    .put("data", command.getString("data"));
            Set<Connection> holders = subscribers.get(topic);
            if (holders == null || holders.isEmpty()) {
                if ("QoS1".equals(command.optString("qos"))) {
                    List<JSONObject> waiting = kept.get(topic);
                    if (waiting == null) {
                        waiting = new ArrayList<>();
                        kept.put(topic, waiting);
                    }
                    waiting.add(message);
                }
            } else {
                for (Connection holder : holders) {
                    holder.send(message);
                }
            }
            from.send(new JSONObject().put("op", "sent").put("uuid", command.getString("uuid")).put("code", 0));
        }
    }

    private synchronized void drop(Connection connection) {
        connections.remove(connection);
        for (Set<Connection> holders : subscribers.values()) {
            holders.remove(connection);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        List<Connection> open;
        synchronized (this) {
            open = new ArrayList<>(connections);
        }
        for (Connection connection : open) {
            connection.socket.close();
        }
    }

    private final class Connection implements Runnable {
        final Socket socket;
        final Writer writer;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void send(JSONObject command) {
            try {
                writer.write(command.toString());
                writer.write('\n');
                writer.flush();
            } catch (IOException e) {
                // the connection is gone: its reader drops it
            }
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    handle(this, new JSONObject(line));
                }
            } catch (IOException | JSONException e) {
                // closed or garbled: the connection ends
            } finally {
                drop(this);
            }
        }
    }
}
