package com.nd.smartcan.core.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nd.sdp.android.security.transporter.EncryptionAlgorithmType;
import com.nd.sdp.android.security.transporter.MafSecurityTransporter;
import com.nd.sdp.android.security.transporter.config.SecurityConfiguration;
import com.nd.sdp.android.security.transporter.stub.CipherServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClientResourceTest {
    private HttpServer server;
    private String base;

    public static class Order {
        public int amount;
        public int price;
    }

    public static class Total {
        public int total;
        public String language;
    }

    @Before
    public void setUp() throws Exception {
        // as the app's start does
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/orders", exchange -> {
            JSONObject order = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            answer.put("total", order.getIntValue("amount") * order.getIntValue("price"));
            answer.put("language", exchange.getRequestHeaders().getFirst("Accept-Language"));
            send(exchange, 200, answer.toJSONString());
        });
        server.createContext("/items", exchange ->
                send(exchange, 404, "{\"code\":\"SHOP/NOT_FOUND\",\"message\":\"no item "
                        + exchange.getRequestURI().getPath().substring("/items/".length()) + "\"}"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postReachesTheServerAndItsAnswerIsParsed() throws Exception {
        Order order = new Order();
        order.amount = 3;
        order.price = 4;
        ClientResource.setAppLanguage("zh-CN");
        Total total = new ClientResource(base + "/orders").post(order, Total.class);
        assertEquals(12, total.total);
        assertEquals("zh-CN", total.language);
        // the client's Logger lines reach android.util.Log
        assertTrue(ShadowLog.getLogsForTag("NetworkClientImpl").stream().anyMatch(l -> "request...".equals(l.msg)));
    }

    @Test
    public void boundArgumentsFillTheUrlAndServerErrorsCarryTheirBody() {
        ClientResource resource = new ClientResource(base + "/items/${id}");
        resource.bindArgument("id", 42);
        try {
            resource.get();
            fail("a 404 must throw");
        } catch (ResourceException e) {
            assertEquals(404, e.getStatus().getCode());
            assertEquals("SHOP/NOT_FOUND", e.getExtraErrorInfo().getCode());
            assertEquals("no item 42", e.getMessage());
        }
    }

    @Test
    public void encryptOptionsSendTheBodyThroughTheSecurityTransporter() throws Exception {
        CipherServer cipherServer = new CipherServer();
        try {
            SecurityConfiguration config = new SecurityConfiguration();
            config.setCipherServer(cipherServer.getBaseUrl());
            config.setCipherKeyAlgorithm(EncryptionAlgorithmType.RSA);
            config.setDataAlgorithm(EncryptionAlgorithmType.AES);
            MafSecurityTransporter.getInstance().onInit(config);
            ClientResource resource = new ClientResource(cipherServer.getBaseUrl() + "/orders");
            Map<String, Object> options = new HashMap<>();
            options.put("body-encrypt-all", true);
            resource.setOptions(options);
            Order order = new Order();
            order.amount = 5;
            order.price = 7;
            Order echoed = resource.post(order, Order.class);
            assertEquals(5, echoed.amount);
            assertEquals(7, JSON.parseObject(cipherServer.getLastPlainBody()).getIntValue("price"));
            assertFalse(cipherServer.getLastPlainBody().contains("crypto_request"));
        } finally {
            MafSecurityTransporter.getInstance().clear();
            cipherServer.stop();
        }
    }
}
