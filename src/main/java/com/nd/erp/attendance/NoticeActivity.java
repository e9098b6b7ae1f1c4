/*
 * Reads an optional HTML-like memo from the intent, strips its markup, and keeps the first quoted
 * value after an "<a" tag as a query-style link. onCreate shows the cleaned memo, or a default
 * remark chosen by orderType, followed by a fixed suffix that is the only clickable part. A tap on
 * the suffix goes through the Clickable span to clickListener. clickListener splits the link into
 * serviceName, dentryId and session, builds a local path, and then either opens an existing file
 * or submits a transmit download task and watches it through an Rx observable. open hands the
 * finished file to another app through a file-provider URI.
 */
package com.nd.erp.attendance;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.erp.attendance.util.LoadingUtil;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the memo passed in the intent, or a default text chosen by orderType, followed by a
 * clickable suffix. Tapping the suffix downloads the linked file to a file named after its
 * dentryId and opens it.
 */
public class NoticeActivity extends ErpSkinFragmentActivity implements View.OnClickListener{

    /**
     * Quoted value taken from the memo's first anchor. It stays empty when the memo has none, and
     * a tap then only shows a "URL not found" toast.
     */
    private String link = "";

    private TextView mTvNotice;
    String session = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        // Defaults to 2 when the intent carries no orderType, which selects the first default
        // remark.
        int orderType = getIntent().getIntExtra("orderType",2);
        String memo = getIntent().getStringExtra("memoByNet");
        if(memo != null &&!memo.isEmpty()) {
            // The fixed remark prefix and its break are dropped first, then every remaining <br>
            // becomes a newline.
            memo = memo.replace("备注：<br>","");
            memo = memo.replaceAll("<br>","\n");
            // Limit 2 keeps everything after the first "<a" in one piece. For example,
            // text<br>more<a href="x?dentryId=7">f</a> gives memo "text\nmore" and link
            // x?dentryId=7, the second field of a split on double quotes.
            String[] split = memo.split("<a",2);
            memo = split[0];
            try {
                // Throws, and is caught, when the memo has no "<a" or no quoted value after it;
                // link then keeps its empty default.
                link = split[1].split("\"")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.back).setOnClickListener(this);
        // ClickableSpan only receives taps when the TextView uses a link movement method.
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
        String message = "";
        // With no memo, an orderType other than 2, 1 or 4 leaves message empty, so only the suffix
        // is shown.
        if(memo==null||memo.isEmpty()) {
            if(orderType == 2) {
                message = getResources().getString(R.string.erp_attendance_remarks1);

            } else if(orderType == 1) {
                message = getResources().getString(R.string.erp_attendance_remarks2);

            } else if(orderType == 4) {
                message = getResources().getString(R.string.erp_attendance_remarks3);

            }
        } else {
            message = memo;
        }
        String webSitePath = getResources().getString(R.string.erp_attendance_how_to_set_proxy);
        SpannableString spannableString = new SpannableString(message+webSitePath);
        // The span starts at message.length(), so only the appended suffix reacts to taps. For
        // example, a 10-character message and a 6-character suffix give a span from 10 to 16.
        spannableString.setSpan(new Clickable(clickListener), message.length(), (message+webSitePath).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNotice.setText(spannableString);
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan and draws the linked text in the app's blue
     * without an underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.clouoffice_blue));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Runs when the suffix is tapped. The link is treated as &-separated key=value pieces, and
     * each piece is matched by substring. So serviceName=doc&dentryId=abc&session=s1 yields doc,
     * abc and s1, and a key that is absent leaves its variable empty.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View widget) {
            if (!link.isEmpty()) {
                String[]  dt = link.split("&");
                String serviceName = "";
                String dentryId = "";
                for(String d:dt){
                    if(d.contains("serviceName")){
                        serviceName = d.replace("serviceName=","").trim();
                    }
                    if(d.contains("dentryId")){
                        // Everything after dentryId= is kept, so the piece dentryId=abc gives abc;
                        // trim drops surrounding spaces.
                        dentryId =  d.split("dentryId=")[1].trim();
                    }
                    if(d.contains("session")){
                        session = d.replace("session=","").trim();
                    }
                }
                String processName = getAppProcessName(NoticeActivity.this);
                // The folder lies under Android/data on the root returned by Tools.getSDPath and
                // is named with the running process name; mkdirs creates any missing parents.
                File folder = new File(Tools.getSDPath(), "Android/data/" + processName + "/cloud_office/attendance");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Example: dentryId abc gives notice_abc.pptx inside that folder.
                String localFilePaths = folder.getPath()+ "/notice_" + dentryId + ".pptx";
                final File file = new File(localFilePaths);
                // The file name follows the dentryId, so an existing file for the same dentryId is
                // opened without downloading again.
                if (file.exists()){
                    open(file);
                } else{
                    // The loading indicator is switched off again in onCompleted or onError.
                    LoadingUtil.getInstance().loading(NoticeActivity.this, true);
                    IDownloadTask task = ((IDownloadTaskBuilder) TransmitManager
                            .taskBuilder(serviceName)
                            .forDownload()
                            .fromDentryId(dentryId)).toPath(localFilePaths).build();
                    String id = null;
                    try {
                        // submit returns the task id that getTaskObservable uses to find the
                        // cached task.
                        id = task.submit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The query runs on the io scheduler and the callbacks on the main thread, so
                    // the loading indicator and toasts are driven from the UI thread.
                    getTaskObservable(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ITransmitTaskInfo>() {
                                @Override
                                public void onCompleted() {
                                    LoadingUtil.getInstance().loading(NoticeActivity.this,false);
                                    // Completion alone is not taken as success; the file must also
                                    // exist at the target path.
                                    if (file.exists()) {
                                        Logger.e("EnNoticeActivity", "下载文件成功");
                                        java.util.concurrent.Executor executor = AppFactory.instance().getExecutor();
                                        // open runs on the AppFactory executor, and only if the
                                        // activity is not finishing by then.
                                        executor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(!isFinishing()) {
                                                    open(file);
                                                }
                                            }
                                        });

                                    } else {
                                        Logger.e("EnNoticeActivity", "下载文件不存在");
                                        if(!isFinishing()) {
                                            Toast.makeText(NoticeActivity.this, R.string.erp_attendance_file_open_error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingUtil.getInstance().loading(NoticeActivity.this,false);
                                    Logger.e("EnNoticeActivity", "下载文件失败："+e.getMessage());
                                    Toast.makeText(NoticeActivity.this, R.string.erp_attendance_file_download_error, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(ITransmitTaskInfo iTransmitTaskInfo) {
                                    iTransmitTaskInfo.getTotal();
                                    iTransmitTaskInfo.getProgress();
                                }
                            });
                }
            } else {
                Toast.makeText(NoticeActivity.this, "URL not found", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Finds the running process whose pid matches this one and returns its name. It returns an
     * empty string when the ActivityManager is unavailable or no entry matches.
     */
    private String getAppProcessName(Context context){
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null){
            return "";
        }
        //遍历所有应用运行进程，判断当前应用进程是否存在
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return "";
    }
    /**
     * Looks up the cached transmit task by id and exposes its task info as an Observable.
     */
    public Observable<ITransmitTaskInfo> getTaskObservable(String taskId){
        return TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask().getBean().asObservable();
    }

    private void open(File file) {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uriForFile = NdFileProvider.getProviderUriForFile(AppFactory.instance().getCurrentActivityContext(),file);
            intent.setDataAndType(uriForFile, "application/vnd.ms-powerpoint");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e)
        {
            Logger.e("EnNoticeActivity",e.getMessage());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uriForFile = NdFileProvider.getProviderUriForFile(AppFactory.instance().getCurrentActivityContext(),file);
            intent.setDataAndType(uriForFile,"*/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View v) {
        if (R.id.back == v.getId()) {
            onBackPressed();
        }
    }
}
