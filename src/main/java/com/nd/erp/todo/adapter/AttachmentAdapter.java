package com.nd.erp.todo.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.erp.projectpool.utils.TodoProjectPoolUtil;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.AttachmentManager.Attachment;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.sdp.android.progress.NDProgressState;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 附件列表
 */

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder>
        implements AttachmentManager.AttachmentUploadListener, DownloadWrapper.DownloadListener {

    /**
     * When true, rows can be swiped to reveal delete and the list is treated as editable: a failed
     * upload retries on tap, and an uploaded item always shows as complete.
     */
    private boolean mSwipeAble;
    private Activity mActivity;
    /**
     * Held by reference, so adds and deletions made here also change the caller's list.
     */
    private List<AttachmentManager.Attachment> mAttachments;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Cap on the combined size of all listed local files plus a new one: 20 * 1024 * 1024 =
     * 20,971,520 bytes.
     */
    private static final long MAX_LENGTH = 20 * 1024 * 1024L;
    /**
     * Relative to Tools.getSDPath(); created in the constructor and used as the copy target after
     * a successful upload.
     */
    private static final String DIR = "cloud_office/todo";
    /**
     * Progress sentinel meaning the upload or download failed; it is also passed as the notify
     * payload.
     */
    private static final int FAIL_PROGRESS = -1;
    /**
     * Upload subscribers still running; each removes itself on completion or error, and destroy
     * unsubscribes whatever is left.
     */
    private List<Subscriber<EnUploadResult>> mSubscriberList = new ArrayList<>();
    /**
     * Maps a lower-case extension to its icon drawable; filled once by bindFileIcon.
     */
    private final HashMap<String, Integer> mResMap = new HashMap<>();

    /**
     * Builds the icon map and makes sure the download directory exists before any row binds. Item
     * ids are positions, so stable ids stay off.
     */
    public AttachmentAdapter(Activity context, List<AttachmentManager.Attachment> attachments) {
        mActivity = context;
        mAttachments = attachments;
        setHasStableIds(false);
        bindFileIcon();
        getDownloadDir(AppFactory.instance().getCurrentActivityContext());
    }

    private void bindFileIcon() {
        mResMap.put("apk", R.drawable.erp_todo_list_icon_small_apk);
        mResMap.put("mp3", R.drawable.erp_todo_list_icon_small_mp3);
        mResMap.put("mp4", R.drawable.erp_todo_list_icon_small_mp4);
        mResMap.put("pdf", R.drawable.erp_todo_list_icon_small_pdf);
        mResMap.put("png", R.drawable.erp_todo_list_icon_small_pic);
        mResMap.put("jpg", R.drawable.erp_todo_list_icon_small_pic);
        mResMap.put("jpeg", R.drawable.erp_todo_list_icon_small_pic);
        mResMap.put("ppt", R.drawable.erp_todo_list_icon_small_ppt);
        mResMap.put("pptx", R.drawable.erp_todo_list_icon_small_ppt);
        mResMap.put("psd", R.drawable.erp_todo_list_icon_small_psd);
        mResMap.put("txt", R.drawable.erp_todo_list_icon_small_txt);
        mResMap.put("doc", R.drawable.erp_todo_list_icon_small_word);
        mResMap.put("docx", R.drawable.erp_todo_list_icon_small_word);
        mResMap.put("xls", R.drawable.erp_todo_list_icon_small_xls);
        mResMap.put("xlsx", R.drawable.erp_todo_list_icon_small_xls);
        mResMap.put("zip", R.drawable.erp_todo_list_icon_small_zip);
        mResMap.put("rar", R.drawable.erp_todo_list_icon_small_zip);
    }

    /**
     * Looks up the icon case-insensitively, e.g. "PDF" becomes "pdf" and gets the pdf icon; any
     * extension not in the map gets the folder icon.
     */
    private int getIconRes(String ext) {
        Integer res = mResMap.get(ext.toLowerCase());
        if (res == null) {
            return R.drawable.erp_todo_list_icon_small_folder;
        }
        return res;
    }

    /**
     * 设置左滑是否可以删除
     */
    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    /**
     * Returns false and shows a toast when adding att would push the total past MAX_LENGTH.
     * Example: listed files of 15 MB plus a new 6 MB file give 21 MB, which is over 20 MB, so it
     * is rejected. An attachment already in the list, such as a retry, skips the check.
     */
    private boolean verifyAttachmentSize(final Attachment att) {
        if (!mAttachments.contains(att)) {
            long len = 0;
            for (AttachmentManager.Attachment attachment : mAttachments) {
                len += attachment.getLocalFile().length();
            }
            len += att.getLocalFile().length();
            boolean isTooLarge = len > MAX_LENGTH;
            if (isTooLarge) {
                ToastUtils.showShortSafe(
                        AppFactory.instance().getApplicationContext(),
                        R.string.erp_todo_attachment_upload_too_large);
                return false;
            }
        }
        return true;
    }

    /**
     * Validates the size, then uploads on an IO thread and handles the result on the main thread.
     * A new attachment is appended with notifyItemInserted; one already present, as on a retry
     * from clickItem, only has its row refreshed.
     */
    public void addAttachment(final AttachmentManager.Attachment att) {
        if (!verifyAttachmentSize(att)) {
            return;
        }
        final Subscriber<EnUploadResult> attSubcriber = new Subscriber<EnUploadResult>() {
            @Override
            public void onCompleted() {
                mSubscriberList.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                att.setProgress(FAIL_PROGRESS);
                notifyItemChanged(mAttachments.indexOf(att), FAIL_PROGRESS);
                mSubscriberList.remove(this);
            }

            @Override
            public void onNext(EnUploadResult enUploadResult) {
                // A null result counts as a failure. Otherwise the file is copied into DIR and the
                // row is marked complete at 100.
                if (enUploadResult == null) {
                    att.setProgress(FAIL_PROGRESS);
                    notifyItemChanged(mAttachments.indexOf(att), FAIL_PROGRESS);
                } else {
                    String newPath = Tools.getSDPath() + "/" + DIR + "/" + att.getLocalFile().getName();
                    copyToFile(att.getLocalFile(), newPath, att);
                    att.setProgress(100);
                    notifyItemChanged(mAttachments.indexOf(att), 100);
                }
            }
        };
        mSubscriberList.add(attSubcriber);

        // fileUpload is called on the IO thread and its return value becomes the single onNext;
        // the adapter is passed in as the upload progress listener.
        Observable.create(new Observable.OnSubscribe<EnUploadResult>() {
            @Override
            public void call(Subscriber<? super EnUploadResult> subscriber) {
                subscriber.onNext(ApiWrapper.fileUpload(att, AttachmentAdapter.this));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attSubcriber);

        if (!mAttachments.contains(att)) {
            mAttachments.add(att);
            notifyItemInserted(mAttachments.size() - 1);
        } else {
            notifyItemChanged(mAttachments.indexOf(att), 0);
        }
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_item_attachment, parent, false));
    }

    /**
     * Redraws a row entirely from its Attachment. The name comes from the upload result's original
     * path once uploaded and from the local file otherwise; size and time come from getSize and
     * getTime; the progress view state is picked by the cases below.
     */
    @Override
    public void onBindViewHolder(final AttachmentHolder holder, int position) {
        final SwipeItemLayout layout = (SwipeItemLayout) holder.itemView;
        layout.setSwipeEnable(mSwipeAble);
        final Attachment item = mAttachments.get(position);
        holder.icon.setImageResource(getIconRes(TodoUtil.getFileExt(item)));
        if (item.getUploadResult() == null) {
            holder.name.setText(item.getLocalFile().getName());
        } else {
            holder.name.setText(new File(item.getUploadResult().getOldFilePath()).getName());
        }
        holder.size.setText(getSize(item));
        holder.time.setText(getTime(item));

        // The delete button carries the item as its tag, so the click looks up the item's current
        // index rather than relying on the bound position, which may be out of date after earlier
        // removals.
        holder.delete.setTag(item);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attachment attachment = (Attachment) v.getTag();
                int i = mAttachments.indexOf(attachment);
                mAttachments.remove(i);
                notifyItemRemoved(i);
            }
        });
        // Complete when read-only and the file already exists locally, or when editable and an
        // upload result is present. Otherwise -1 shows failure, 0 shows waiting (editable) or a
        // reset, and any other value, such as 45, resumes and shows that percentage.
        if (!mSwipeAble && TodoUtil.existAttachment(holder.itemView.getContext(), item)    //不可删除时，检测下是否存在
                || (mSwipeAble && item.getUploadResult() != null)) {  //可删除时，标记下load成功
            holder.progress.compile();
        } else if (FAIL_PROGRESS == item.getProgress()) {
            holder.progress.fail();
        } else if (item.getProgress() == 0) {
            if (mSwipeAble) {
                holder.progress.waitLoad();
            } else {
                // Keeps a view that is already waiting, e.g. after clickItem called waitLoad
                // before a download started.
                if (holder.progress.getProgressState() != NDProgressState.WAIT) {
                    holder.progress.reset();
                }
            }
        } else {
            holder.progress.resume();
            holder.progress.setProgress(item.getProgress());
        }

        holder.progress.setProgress(item.getProgress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(v.getContext(), holder, item);
            }
        });
    }

    /**
     * Storage permission requested before a file is opened or downloaded.
     */
    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Payload updates fall back to a full rebind, so payloads such as FAIL_PROGRESS only trigger a
     * redraw from the item's own state.
     */
    @Override
    public void onBindViewHolder(final AttachmentHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * An editable row that failed retries its upload. A file already present locally opens once
     * permission is granted, falling back to the download location when the item has no local
     * file. Anything else shows waiting and starts a download, whose progress returns through the
     * DownloadListener callbacks.
     */
    private void clickItem(final Context context, final AttachmentHolder holder, final Attachment item) {
        if (mSwipeAble && item.getProgress() == FAIL_PROGRESS) {
            addAttachment(item);
        } else if (TodoUtil.existAttachment(context, item)) {
            PermissionExternalUseUtils.requestPermission(mActivity, permission, new OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    File file = item.getLocalFile();
                    if (null == file) {
                        file = DownloadWrapper.INSTANCE.getDownloadFile(context, item);
                    }
                    viewAttachment(context, file);
                }
            });

        } else {
            holder.progress.waitLoad();
            PermissionExternalUseUtils.requestPermission(mActivity, permission, new OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    DownloadWrapper.INSTANCE.download(context, item, AttachmentAdapter.this);
                }
            });
        }
    }

    /**
     * Opens the file in an external viewer through a content Uri from the file provider, with a
     * MIME type looked up from the extension; any exception, including no app to handle it, shows
     * a toast.
     */
    private void viewAttachment(Context context, File file) {
        if (file == null) {
            return;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            final Uri fileUri = NdFileProvider.getProviderUriForFile(mActivity, file);
            final String typeMime = TodoProjectPoolUtil.getMimeMap(TodoProjectPoolUtil.ext(file.getName()));
            intent.setDataAndType(fileUri, typeMime);
            // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
            // viewer open the provider Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortSafe(context, R.string.erp_todo_attachment_open_failure);
        }
    }

    /**
     * Uses the server's size string once uploaded; otherwise shows the local length in KB with one
     * decimal, e.g. 1536 bytes gives 1.5KB.
     */
    private String getSize(Attachment item) {
        if (item.getUploadResult() != null) {
            return item.getUploadResult().getUploadSizeStr();
        }
        return String.format(Locale.getDefault(), "%.1fKB", item.getLocalFile().length() / 1024F);
    }

    /**
     * Null until uploaded, and a formatting failure also returns null, which leaves the time text
     * empty.
     */
    private String getTime(Attachment item) {
        if (item.getUploadResult() == null) {
            return null;
        }
        try {
            return mFormat.format(item.getUploadResult().getUploadDate());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mAttachments == null ? 0 : mAttachments.size();
    }

    /**
     * Unsubscribes every upload subscriber still listed, looping over a copy so the list itself is
     * not changed during the loop.
     */
    public void destroy() {
        for (Subscriber<EnUploadResult> item : new ArrayList<>(mSubscriberList)) {
            item.unsubscribe();
        }
    }

    /**
     * Reads the progress the uploader has already stored on att and only refreshes the row.
     */
    @Override
    public void onUploadProgressUpdate(AttachmentManager.Attachment att, long uploadedSize, File file) {
        notifyItemChanged(mAttachments.indexOf(att), att.getProgress());
    }

    @Override
    public void onComplete(Attachment att) {
        att.setProgress(100);
        notifyItemChanged(mAttachments.indexOf(att), att.getProgress());
    }

    /**
     * Converts byte counts to a percentage in long arithmetic, e.g. 512 of 2048 gives 25. A zero
     * total sets 0 without a refresh, which avoids dividing by zero.
     */
    @Override
    public void onProgress(Attachment att, long progress, long total) {
        if (total != 0) {
            att.setProgress((int) (progress * 100 / total));
            notifyItemChanged(mAttachments.indexOf(att), att.getProgress());
        } else {
            att.setProgress(0);
        }
    }

    /**
     * Back to 0, so the row redraws as waiting or reset according to the bind rules.
     */
    @Override
    public void onCancel(Attachment att) {
        att.setProgress(0);
        notifyItemChanged(mAttachments.indexOf(att), att.getProgress());
    }

    @Override
    public void onError(Attachment att, int errorCode) {
        att.setProgress(FAIL_PROGRESS);
        notifyItemChanged(mAttachments.indexOf(att), FAIL_PROGRESS);
    }

    /**
     * Streams oldPath to newPath in 5 KB chunks and returns 0 on success or -1 on any exception;
     * the finally block closes both streams whether or not the copy finished.
     */
    private int copyFile(String oldPath, String newPath) {
        InputStream in = null;
        FileOutputStream fs = null;
        try {
            in = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024 * 5];
            int byteRead;
            while ((byteRead = in.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            in.close();
            fs.close();
            return 0;
        } catch (Exception er) {
            Log.i("AttachmentAdapter", "复制：" + er.getMessage());
            return -1;
        } finally {
            BaseUtil.closeSilently(in);
            BaseUtil.closeSilently(fs);
        }
    }

    /**
     * Copies on an IO thread. On success the attachment's local file is switched to the copy in
     * DIR, so later opens use that path; errors are only logged.
     */
    private void copyToFile(final File oldFile, final String newPath, final Attachment attachment) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                int result = copyFile(oldFile.getAbsolutePath(), newPath);
                if (result == 0) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable(""));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        File file = new File(newPath);
                        attachment.setLocalFile(file);
                        Log.i("AttachmentAdapter", "onCompleted");
                        Logger.i("AttachmentAdapter", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AttachmentAdapter", "复制文件出错：" + e.getMessage());
                        Logger.e("AttachmentAdapter", "复制文件出错：" + e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    /**
     * Creates DIR under the external storage root if it is absent; the constructor ignores the
     * returned File.
     */
    private File getDownloadDir(Context context) {
        File file = new File(Tools.getSDPath(), DIR);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("AttachmentAdapter","创建目录："+ e.getMessage());
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Views for one row; the root itemView is a SwipeItemLayout, and delete is the view whose
     * click removes the item.
     */
    public static class AttachmentHolder extends RecyclerView.ViewHolder {
        TextView delete;
        ImageView icon;
        TextView name;
        TextView size;
        TextView time;
        NDProgressCircleView progress;

        public AttachmentHolder(View itemView) {
            super(itemView);
            delete = (TextView) itemView.findViewById(R.id.right_menu);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            progress = (NDProgressCircleView) itemView.findViewById(R.id.pb_progress);
        }
    }
}
