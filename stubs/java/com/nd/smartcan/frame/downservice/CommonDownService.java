// Stand-in for the maker's download service (com.nd.smartcan.frame.downservice): downloads an address to a local
// file and broadcasts, under the task's id as the action, its beginning, progress and end.
package com.nd.smartcan.frame.downservice;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonDownService extends IntentService {

    public CommonDownService() {
        super("CommonDownService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"value_order_code_status_create".equals(intent.getStringExtra("key_down_order_code"))) {
            return;
        }
        String taskId = intent.getStringExtra("key_down_order_task_id");
        String url = intent.getStringExtra("key_remote_down_url");
        File file = new File(intent.getStringExtra("key_remote_down_file_path"));
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (Exception e) {
            send(taskId, CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN_FAIL, 0, 0);
            return;
        }
        send(taskId, CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN, 0, 0);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                send(taskId, CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING, done, total > 0 ? total : done);
            }
            send(taskId, CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH, done, done);
        } catch (Exception e) {
            send(taskId, CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL, 0, 0);
        } finally {
            connection.disconnect();
        }
    }

    private void send(String taskId, CommonDownServiceConstant.DOWNLOAD_STATUS status, long progress, long total) {
        Intent broadcast = new Intent(taskId);
        broadcast.putExtra("broadcast_download_status", status);
        broadcast.putExtra("broadcast_long_progress", progress);
        broadcast.putExtra("broadcast_long_total", total);
        sendBroadcast(broadcast);
    }
}
