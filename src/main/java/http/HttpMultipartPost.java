package http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Posts files and form fields as a multipart form on a background thread: the progress (in percent) goes
 * to the CallBack as the body is written, and the server's answer (or the error's message) to the CallBackMsg.
 */
public class HttpMultipartPost {

    public interface CallBack {
        void update(Integer progress);
    }

    public interface CallBackMsg {
        void msg(String msg);
    }

    private final String url;
    private final String encoding;
    private final String fileField;
    private final String[] files;
    private final FormBodyPart[] params;
    private CallBack callBack;
    private CallBackMsg callBackMsg;

    public HttpMultipartPost(String url, String encoding, String fileField, String[] files, FormBodyPart[] params) {
        this.url = url;
        this.encoding = encoding;
        this.fileField = fileField;
        this.files = files;
        this.params = params;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBackMsg(CallBackMsg callBackMsg) {
        this.callBackMsg = callBackMsg;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    long total = 0;
                    for (String f : files) {
                        total += new File(f).length();
                    }
                    final long size = Math.max(1, total);
                    NDMultiPartEntity entity = new NDMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                            Charset.forName(encoding), new NDMultiPartEntity.ProgressListener() {
                        @Override
                        public void transferred(long transferedBytes) {
                            if (callBack != null) {
                                callBack.update((int) Math.min(100, transferedBytes * 100 / size));
                            }
                        }
                    });
                    for (FormBodyPart part : params) {
                        if (part != null) {
                            entity.addPart(part);
                        }
                    }
                    for (String f : files) {
                        entity.addPart(fileField, new FileBody(new File(f)));
                    }
                    HttpPost post = new HttpPost(url);
                    post.setEntity(entity);
                    HttpResponse response = new DefaultHttpClient().execute(post);
                    answer = EntityUtils.toString(response.getEntity(), encoding);
                } catch (Exception e) {
                    answer = e.getMessage();
                }
                final String msg = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBackMsg != null) {
                            callBackMsg.msg(msg);
                        }
                    }
                });
            }
        }).start();
    }
}
