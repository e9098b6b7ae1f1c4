package com.nd.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.nd.exception.constant.ExceptionLevel;
import com.nd.exception.db.DataBaseHelper;
import com.nd.exception.db.ExceptionDBOper;
import com.nd.exception.config.IReportConfig;
import com.nd.exception.entity.ExceptionEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReportTest {

    @Test
    public void aPostedExceptionIsStoredOnceWithItsTagAndExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExceptionReport.INSTANCE.init(app);
        IllegalStateException error = new IllegalStateException("camera busy");
        ExceptionReport.INSTANCE.postCatchException("ND-RTC", ExceptionLevel.ERROR, error,
                Collections.singletonMap("cid", "42"));
        // the same tag and stack trace again: one row
        ExceptionReport.INSTANCE.postCatchException("ND-RTC", ExceptionLevel.ERROR, error,
                Collections.singletonMap("cid", "42"));
        SQLiteDatabase db = DataBaseHelper.Companion.instance(app).getReadableDatabase();
        List<ExceptionEntity> stored = Collections.emptyList();
        for (int i = 0; i < 50 && stored.size() < 1; i++) {
            Thread.sleep(100);
            stored = ExceptionDBOper.INSTANCE.getExceptionList(db, 0, 10);
        }
        Thread.sleep(300);
        stored = ExceptionDBOper.INSTANCE.getExceptionList(db, 0, 10);
        assertEquals(1, stored.size());
        assertEquals("ND-RTC", stored.get(0).getTag());
        assertTrue(stored.get(0).getMessage().contains("camera busy"));
        assertTrue(stored.get(0).getExtend().contains("\"cid\":\"42\""));
        assertTrue(stored.get(0).getExtend().contains("\"level\":\"ERROR\""));
    }

    private HttpServer server;

    @After
    public void tearDown() {
        ExceptionModule.INSTANCE.setReportConfig(null);
        if (server != null) {
            server.stop(0);
        }
        ExceptionDBOper.INSTANCE.deleteExceptions(DataBaseHelper.Companion.instance(RuntimeEnvironment.getApplication())
                .getWritableDatabase(), Long.MAX_VALUE);
    }

    /** Stores one exception and reports it to a loopback server that answers with the given status. */
    private String report(int status) throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                in.transferTo(out);
            }
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("sdp-app-id") + " " + out.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        ExceptionReport.INSTANCE.init(RuntimeEnvironment.getApplication());
        ExceptionDBOper.INSTANCE.deleteExceptions(DataBaseHelper.Companion.instance(RuntimeEnvironment.getApplication())
                .getWritableDatabase(), Long.MAX_VALUE);
        ExceptionModule.INSTANCE.setReportConfig(new IReportConfig() {
            public int getReportCount() { return 10; }
            public String getServerHost() { return host; }
            public String getAppId() { return "app-7"; }
            public String getUserId() { return "10000"; }
            public int getReportSyn() { return 1; }
            public boolean allowReport() { return true; }
        });
        ExceptionReport.INSTANCE.postCatchException("ND-RTC", ExceptionLevel.ERROR,
                new IllegalArgumentException("no camera"), Collections.<String, String>emptyMap());
        ExceptionReport.INSTANCE.startReportImmediately();
        return received.poll(20, TimeUnit.SECONDS);
    }

    private static List<ExceptionEntity> storedWhen(java.util.function.IntPredicate size) throws Exception {
        SQLiteDatabase db = DataBaseHelper.Companion.instance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<ExceptionEntity> stored = ExceptionDBOper.INSTANCE.getExceptionList(db, 0, 10);
        for (int i = 0; i < 100 && !size.test(stored.size()); i++) {
            Thread.sleep(100);
            stored = ExceptionDBOper.INSTANCE.getExceptionList(db, 0, 10);
        }
        return stored;
    }

    @Test
    public void storedExceptionsAreSentGzippedAndThenDeleted() throws Exception {
        String request = report(201);
        assertTrue(request, request.startsWith("POST /v2/api/errorlogs/gzip app-7 {"));
        assertTrue(request, request.contains("\"uid\":\"10000\"") && request.contains("no camera"));
        assertEquals(0, storedWhen(n -> n == 0).size());
    }

    @Test
    public void exceptionsThatTheServerRefusesStayStored() throws Exception {
        // an exception posted after the refused report is stored behind it: then both rows are there
        report(500);
        ExceptionReport.INSTANCE.postCatchException("ND-RTC", ExceptionLevel.ERROR,
                new IllegalStateException("later"), Collections.<String, String>emptyMap());
        List<ExceptionEntity> stored = storedWhen(n -> n >= 2);
        assertEquals(2, stored.size());
        assertTrue(stored.get(0).getMessage().contains("no camera"));
    }
}
