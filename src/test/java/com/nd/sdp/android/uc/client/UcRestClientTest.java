package com.nd.sdp.android.uc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.spanner.core.AppClient;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The uc client: a Retrofit service built with the spanner's MAF client (AppClient.buildMafRetrofit) sends its
 * requests through MafDaoInterceptor and UcRestClient over the app's network stack (ClientResource), which adds the
 * app's User-Agent and Accept header; a server's error comes back as its status with its error body.
 */
@RunWith(RobolectricTestRunner.class)
public class UcRestClientTest {
    interface EchoApi {
        @POST("echo/{id}")
        Call<ResponseBody> echo(@Path("id") String id, @Body Map<String, Object> body);
    }

    private HttpServer server;

    /** Echoes what it was sent: method, path, headers and body; the id "missing" is not found. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                body.transferTo(in);
            }
            JSONObject answer = new JSONObject();
            int status = 200;
            try {
                if (exchange.getRequestURI().getPath().endsWith("/missing")) {
                    status = 404;
                    answer.put("code", "NOT_FOUND").put("message", "no such item");
                } else {
                    answer.put("method", exchange.getRequestMethod())
                            .put("path", exchange.getRequestURI().getPath())
                            .put("agent", exchange.getRequestHeaders().getFirst("User-Agent"))
                            .put("accept", exchange.getRequestHeaders().getFirst("Accept"))
                            .put("org", exchange.getRequestHeaders().getFirst("X-Org"))
                            .put("dns", exchange.getRequestHeaders().containsKey("ele101_dns"))
                            .put("body", new JSONObject(in.toString(StandardCharsets.UTF_8.name())));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aMafServiceSendsThroughTheAppsNetworkStack() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        EchoApi api = AppClient.buildMafRetrofit(base, Collections.singletonMap("X-Org", "42")).create(EchoApi.class);

        Response<ResponseBody> ok = api.echo("7", Collections.singletonMap("name", "Ann")).execute();
        assertEquals(200, ok.code());
        JSONObject echo = new JSONObject(ok.body().string());
        assertEquals("POST", echo.getString("method"));
        assertEquals("/api/echo/7", echo.getString("path"));
        assertEquals("Ann", echo.getJSONObject("body").getString("name"));
        assertEquals("42", echo.getString("org"));
        assertEquals("application/json", echo.getString("accept"));
        assertTrue(echo.getString("agent"), echo.getString("agent").contains("E101/"));
        // the DNS switch is taken off the request by the client's network interceptor
        assertFalse(echo.getBoolean("dns"));

        Response<ResponseBody> missing = api.echo("missing", Collections.emptyMap()).execute();
        assertEquals(404, missing.code());
        assertNull(missing.body());
        assertEquals("NOT_FOUND", new JSONObject(missing.errorBody().string()).getString("code"));
    }

    @Test
    public void aReleaseBuildsClientLogsNeitherTheRequestsTokenNorItsBody() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        EchoApi api = AppClient.buildRetrofit(base, Collections.singletonMap("Authorization", "MAC id=\"t0ken\"")).create(EchoApi.class);
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("").addHandler(handler);
        try {
            assertEquals(200, api.echo("7", Collections.singletonMap("name", "Ann")).execute().code());
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
        // the app is not debuggable, as a release build
        assertFalse(logged.toString(), logged.toString().contains("t0ken") || logged.toString().contains("Ann"));
    }
}
