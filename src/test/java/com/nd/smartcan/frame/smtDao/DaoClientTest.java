package com.nd.smartcan.frame.smtDao;

import static org.junit.Assert.assertEquals;

import com.nd.smartcan.frame.smtDao.facade.SMTCacheDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DaoClientTest {

    public static class Light {
        public String name;
    }

    static class LightDao extends SMTCacheDao<Light> {
        private final String url;

        LightDao(String url) {
            super(RuntimeEnvironment.getApplication(), "lights", "0");
            this.url = url;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        List<Light> lights(DaoHeader params, boolean precache) throws Exception {
            return list(new DaoClient.Builder().build(), params, null, precache);
        }
    }

    @Test
    public void theChainFillsTheAddressAndTheAnswerIsListedThenCached() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/lights", exchange -> {
            // answers the query that it got, as the item names
            StringBuilder json = new StringBuilder("[");
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(pair).append("\"}");
            }
            byte[] bytes = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        LightDao dao = new LightDao("http://127.0.0.1:" + server.getAddress().getPort()
                + "/lights?offset=${offset}&limit=${limit}&tag=${tag}");
        dao.clearListCache();
        DaoHeader params = new DaoHeader.Builder().add("offset", "20").add("limit", "10").build();
        try {
            List<Light> lights = dao.lights(params, false);
            // an unbound ${tag} leaves "tag=", which the chain drops
            assertEquals(2, lights.size());
            assertEquals("offset=20", lights.get(0).name);
            assertEquals("limit=10", lights.get(1).name);
        } finally {
            server.stop(0);
        }
        assertEquals("limit=10", dao.lights(params, true).get(1).name);
    }
}
