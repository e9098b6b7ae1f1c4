package com.nd.smartcan.datatransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {

    private static Object download(String url, File dest) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Object> outcome = new AtomicReference<>();
        DataTransfer.getInstance().downFile(url, dest.getPath(), new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String source, String path, boolean ok) {
            }

            @Override
            public void onNotifyProgress(String source, String path, boolean paused, long size, long total) {
            }

            @Override
            public void onNotifyPostExecute(String source, String path, boolean ok, Object result) {
                outcome.set(result);
                done.countDown();
            }

            @Override
            public void onNotifyPostFail(String source, String path, boolean ok, Exception e) {
                outcome.set(e);
                done.countDown();
            }
        }, new DataProcessOptions.Builder().fileDownloader(new BaseFileDownLoader(RuntimeEnvironment.getApplication()))
                .dataProcessor(new DefaultDataProcessorForDownFile()).build());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome.get();
    }

    @Test
    public void aFileIsDownloadedToItsPathAndAMissingOneFails() throws Exception {
        final byte[] content = new byte[100_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pkg.zip", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lite/pkg.zip");
            assertEquals(dest, download(base + "/pkg.zip", dest));
            assertArrayEquals(content, Files.readAllBytes(dest.toPath()));
            assertTrue(download(base + "/missing.zip", new File(dest.getParent(), "missing.zip")) instanceof Exception);
        } finally {
            server.stop(0);
        }
    }
}
