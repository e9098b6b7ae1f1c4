package com.nd.smartcan.content.obj.upload.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.auth.Authorization;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.ormlite.CollectOrmDao;
import com.nd.smartcan.content.obj.stub.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The content SDK's single-file upload of a path (SinglePathUploadTransfer) against the loopback content server:
 * sent in one form, found again by its MD5 without sending it, or sent past the service to its storage.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTransferJobsTest {
    private ContentServer server;
    private final List<Dentry> notified = new ArrayList<>();
    private final long[] progress = new long[1];

    @Before
    public void setUp() throws Exception {
        server = new ContentServer();
        System.setProperty("cs_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cs_url");
    }

    private SinglePathUploadTransfer transfer(String taskId, File file, String path, boolean byPass) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("path", path.substring(0, path.lastIndexOf('/')));
        properties.put("name", path.substring(path.lastIndexOf('/') + 1));
        UUID session = UUID.randomUUID();
        return new SinglePathUploadTransfer("edu", path, new ServiceConfig(byPass), taskId, "1", file,
                new Authorization(() -> session), notified::add, (sent, speed) -> progress[0] = sent, null, properties);
    }

    private File file(String text) throws Exception {
        File file = File.createTempFile("upload", ".txt", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aFileIsUploadedInOneFormAndTheSameContentLaterGoesUnderAnotherPathWithoutItsBytes() throws Exception {
        File report = file("quarterly figures");
        Dentry dentry = transfer("t1", report, "/docs/report.txt", false).upload();
        assertEquals("/docs/report.txt", dentry.getPath());
        assertEquals(1, dentry.getScope());
        assertArrayEquals(Files.readAllBytes(report.toPath()), server.contentAt("/docs/report.txt"));
        assertEquals(report.length(), progress[0]);

        Dentry copy = transfer("t2", file("quarterly figures"), "/archive/copy.txt", false).upload();
        assertEquals("/archive/copy.txt", copy.getPath());
        assertNotEquals(dentry.getDentryId(), copy.getDentryId());
        assertEquals(report.length(), server.bytesReceived());
        // the task's record is kept on the SDK's own thread
        waitFor(() -> CollectOrmDao.queryUploadEvent("t2").isQuick());
    }

    @Test
    public void anUploadPastTheServiceSendsTheBytesToTheStorageThatTheTokenNamesAndTheServiceMakesTheEntry() throws Exception {
        File minutes = file("minutes of the meeting");
        Dentry dentry = transfer("t3", minutes, "/docs/minutes.txt", true).upload();
        assertEquals("/docs/minutes.txt", dentry.getPath());
        assertEquals(1, notified.size());
        assertArrayEquals(Files.readAllBytes(minutes.toPath()), server.contentAt("/docs/minutes.txt"));
        waitFor(() -> (server.baseUrl() + "/storage").equals(CollectOrmDao.queryUploadEvent("t3").getUploadHost()));
        assertEquals("edu", CollectOrmDao.queryUploadEvent("t3").getBucketName());
    }
}
