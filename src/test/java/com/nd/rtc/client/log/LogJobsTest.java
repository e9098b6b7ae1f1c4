package com.nd.rtc.client.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/**
 * The RTC log saver and uploader as the conference component sets them up: the logger strategy writes each line to the
 * cycling log files of its folder, and the upload service zips that folder and hands the zip to the upload strategy.
 */
@RunWith(RobolectricTestRunner.class)
public class LogJobsTest {

    @Test
    public void logLinesAreSavedAndTheFolderIsUploadedAsAZip() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ndrtclog");
        NDRtcLogger.setStrategy(new NDRtcLoggerStrategyImpl(RuntimeEnvironment.getApplication(), dir.getPath()));
        NDRtcLogger.write(Log.INFO, "Conference", "joined room-1");
        NDRtcLogger.refreshBuffer();

        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        String saved = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("I/Conference") && saved.contains("joined room-1"));

        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logs.zip");
        CompletableFuture<String> uploaded = new CompletableFuture<>();
        NDLogUploadService.INSTANCE.upload(new NDLogUploadService.UploadStrategy() {
            public String getLogDirectory() {
                return dir.getPath();
            }

            public String getUploadFile() {
                return zip.getPath();
            }

            public boolean isAutoUpload() {
                return false;
            }

            public boolean isDeleteOnSuccess() {
                return false;
            }

            public String upload(File file) throws java.io.IOException {
                try (ZipFile z = new ZipFile(file)) {
                    return "uploaded " + z.size() + " " + z.entries().nextElement().getName();
                }
            }
        }, new NDLogUploadService.SimpleUploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                uploaded.complete(url);
            }

            @Override
            public void onError(Exception e) {
                uploaded.completeExceptionally(e);
            }
        });
        assertEquals("uploaded 1 " + logs[0].getName(), uploaded.get(10, TimeUnit.SECONDS));
    }
}
