package com.nd.smartcan.frame.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nd.smartcan.frame.exception.DaoException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestDaoTest {
    private HttpServer server;

    public static class Note {
        public String id;
        public String text;
    }

    static class NoteDao extends RestDao<Note> {
        private final String uri;

        NoteDao(String uri) {
            this.uri = uri;
        }

        @Override
        protected String getResourceUri() {
            return uri;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notes", exchange -> {
            JSONObject note = "POST".equals(exchange.getRequestMethod())
                    ? JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new JSONObject();
            note.put("id", "n-" + exchange.getRequestURI().getQuery());
            byte[] bytes = note.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postAndGetGoThroughTheDaoToTheServer() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        NoteDao dao = new NoteDao(base + "/notes");
        Note note = new Note();
        note.text = "buy milk";
        Note saved = dao.post(note, null, Note.class);
        assertEquals("buy milk", saved.text);
        Note read = new NoteDao(base + "/notes?${q}")
                .get(Collections.<String, Object>singletonMap("q", "7"));
        assertEquals("n-7", read.id);
    }

    @Test
    public void aPostWithNoConnectionWaitsInThePendingQueue() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        NoteDao dao = new NoteDao("http://127.0.0.1:" + closedPort + "/notes");
        dao.deletePendingRequestByReferenceType();
        Note note = new Note();
        note.text = "offline";
        try {
            dao.postWithPendingQueue(note, null);
            fail("no connection must throw");
        } catch (DaoException e) {
            assertEquals(1, dao.getPendingRequestCount());
            List<Note> pending = dao.listPendingRequest(0, 10);
            assertEquals("offline", pending.get(0).text);
        }
    }
}
