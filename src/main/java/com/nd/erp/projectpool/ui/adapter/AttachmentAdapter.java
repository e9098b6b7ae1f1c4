/*
 * Shows a list of attachments with sticky group headers, uploads new files and downloads or opens
 * existing ones. Each attachment stores its own progress value, either 0 to 100 or -1 for failure.
 * Download callbacks and upload subscribers write that value, then call notifyItemChanged, and
 * onBindViewHolder redraws the progress circle from it. The mSwipeAble flag switches both the bind
 * logic and the click logic between upload handling and download-and-view handling. Upload
 * subscribers are kept in mSubscriberList, and destroy() unsubscribes them when the screen goes
 * away.
 */
package com.nd.erp.projectpool.ui.adapter;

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

import com.nd.android.commons.bus.EventBus;
import com.nd.android.file.provider.NdFileProvider;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.TokenDao;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.erp.projectpool.utils.CommomUtils;
import com.nd.erp.projectpool.utils.DownloadWrapper;
import com.nd.erp.projectpool.utils.FileTransmitManager;
import com.nd.erp.projectpool.utils.TodoProjectPoolUtil;
import com.nd.erp.projectpool.widget.swiperecyclerview.sticky.StickyRecyclerHeadersAdapter;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.sdp.android.progress.NDProgressState;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder> implements DownloadWrapper.DownloadListener, StickyRecyclerHeadersAdapter {

    /**
     * Equals 20 * 1024 * 1024 bytes; verifyAttachmentSize compares the total size of the list plus
     * the new attachment against it.
     */
    private static final long MAX_LENGTH = 20971520L;//20M
    /**
     * Only widens which rows may swipe in onBindViewHolder; unlike mSwipeAble it leaves progress
     * display and click handling unchanged.
     */
    private boolean mSpecailSwipeAble;

    /**
     * The layout is chosen in onCreateViewHolder, so this affects only holders created after the
     * call.
     */
    public void setmShowDetail(boolean showDetail) {
        mShowDetail = showDetail;
    }

    private boolean mShowDetail = true;
    /**
     * Sentinel stored in an attachment's progress to mark a failed transfer; normal values run
     * from 0 to 100.
     */
    private static final int FAIL_PROGRESS = -1;
    /**
     * When true, rows are treated as uploads: a bound upload result counts as done, and clicking a
     * failed row retries the upload. When false, rows are download-and-open items.
     */
    private boolean mSwipeAble;

    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }
    /**
     * Requested before a file is opened or downloaded.
     */
    String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holder for sticky header views; only tvGroupLabel is bound.
     */
    private class TodoPoolGroupHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupLabel;


        public TodoPoolGroupHolder(View view) {
            super(view);
            tvGroupLabel = (TextView) view.findViewById(R.id.tv_group_label);
        }
    }


    /**
     * Header ids are the upload result's attachment type, and items without an upload result fall
     * under 0. Positions with equal ids are grouped under one header.
     */
    @Override
    public long getHeaderId(int position) {
        AttachmentManager.Attachment attach = mAttachments.get(position);
        if (attach.getUploadResult() != null) {
            return attach.getUploadResult().getAttachmentType();
        }
        return 0;


    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_todo_project_pool_item_attachment_head, parent, false);

        return new TodoPoolGroupHolder(view);
    }


    //绑定ViewHolder事件（大家都懂的）
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type 0, any unlisted type, and a missing upload result all leave the label text as it
        // already was.
        if (holder instanceof TodoPoolGroupHolder) {
            TodoPoolGroupHolder recyclerViewHolder = (TodoPoolGroupHolder) holder;
            AttachmentManager.Attachment attach = mAttachments.get(position);
            if (attach.getUploadResult() != null) {
                int type = attach.getUploadResult().getAttachmentType();
                switch (type) {
                    case 0:
                        break;
                    //使用者上传附件
                    case 1:
                        recyclerViewHolder.tvGroupLabel.setText(R.string.erp_project_pool_attachment_type_transporter);
                        break;
                    //现场反馈附件
                    case 2:
                        recyclerViewHolder.tvGroupLabel.setText(R.string.erp_project_pool_attachment_type_feedback);
                        break;

                }
            }
        }
    }


    /**
     * Both item layouts must supply these ids. "delete" is the swipe menu's right-hand button.
     */
    public static class AttachmentHolder extends RecyclerView.ViewHolder {

        TextView delete, size, time, name;
        ImageView icon;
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

    /**
     * Held by reference, not copied: deleting, adding and retrying all change the caller's list
     * directly.
     */
    private List<AttachmentManager.Attachment> mAttachments;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private Activity mActivity;

    public void setSpecailSwipeAble(boolean specailSwipeAble) {
        mSpecailSwipeAble = specailSwipeAble;
    }

    /**
     * Replaces the list without notifying; the RecyclerView sees the new data only after the
     * caller triggers a notify.
     */
    public void setAttachments(List<AttachmentManager.Attachment> attachments) {
        mAttachments = attachments;
    }

    /**
     * bindFileIcon must run before any bind so icon lookups find their entries. getDownloadDir is
     * called only to create the folder, and its result is ignored.
     */
    public AttachmentAdapter(Activity activity, List<AttachmentManager.Attachment> attachments) {
        super();
        mActivity = activity;
        mAttachments = attachments;
        setHasStableIds(false);
        bindFileIcon();
        getDownloadDir(AppFactory.instance().getCurrentActivityContext());
    }

    /**
     * Keys are lower case because getIconRes lowercases the extension before the lookup.
     */
    private void bindFileIcon() {
        mResMap.put("apk", R.drawable.erp_todo_project_pool_list_icon_small_apk);
        mResMap.put("mp3", R.drawable.erp_todo_project_pool_list_icon_small_mp3);
        mResMap.put("mp4", R.drawable.erp_todo_project_pool_list_icon_small_mp4);
        mResMap.put("pdf", R.drawable.erp_todo_project_pool_list_icon_small_pdf);
        mResMap.put("png", R.drawable.erp_todo_project_pool_list_icon_small_pic);
        mResMap.put("jpg", R.drawable.erp_todo_project_pool_list_icon_small_pic);
        mResMap.put("jpeg", R.drawable.erp_todo_project_pool_list_icon_small_pic);
        mResMap.put("ppt", R.drawable.erp_todo_project_pool__list_icon_small_ppt);
        mResMap.put("pptx", R.drawable.erp_todo_project_pool__list_icon_small_ppt);
        mResMap.put("psd", R.drawable.erp_todo_project_pool_list_icon_small_psd);
        mResMap.put("txt", R.drawable.erp_todo_project_pool_list_icon_small_txt);
        mResMap.put("doc", R.drawable.erp_todo_project_pool_list_icon_small_word);
        mResMap.put("docx", R.drawable.erp_todo_project_pool_list_icon_small_word);
        mResMap.put("xls", R.drawable.erp_todo_project_pool_list_icon_small_xls);
        mResMap.put("xlsx", R.drawable.erp_todo_project_pool_list_icon_small_xls);
        mResMap.put("zip", R.drawable.erp_todo_project_pool_list_icon_small_zip);
        mResMap.put("rar", R.drawable.erp_todo_project_pool_list_icon_small_zip);
    }

    /**
     * A null or unknown extension falls back to the folder icon. For example, "PDF" becomes "pdf"
     * and gets the pdf icon, while "7z" gets the folder icon.
     */
    private int getIconRes(String t) {
        if (t == null) {
            return R.drawable.erp_todo_project_pool_list_icon_small_folder;
        }
        Integer res = mResMap.get(t.toLowerCase());
        if (res == null) {
            res = R.drawable.erp_todo_project_pool_list_icon_small_folder;
        }
        return res;
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mShowDetail picks the full or the simple row layout.
        if (mShowDetail)
            return new AttachmentHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.erp_todo_project_pool_item_attachment, parent, false));
        else {
            return new AttachmentHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.erp_todo_project_pool_item_attachment_simple, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(final AttachmentHolder holder, int position) {
        ((SwipeItemLayout) holder.itemView).setSwipeEnable(mSwipeAble||mSpecailSwipeAble);
        final AttachmentManager.Attachment itemData = mAttachments.get(position);
        holder.icon.setImageResource(getIconRes(TodoProjectPoolUtil.getFileExt(itemData)));
        // The name comes from the local file first, then the md5 info, then the upload result. If
        // none of them exists, a recycled holder keeps its previous text.
        if (itemData.getLocalFile() != null) {
            holder.name.setText(itemData.getLocalFile().getName());
        } else if (itemData.getAttachMd5() != null) {
            holder.name.setText(itemData.getAttachMd5().getName());
        } else if (itemData.getUploadResult() != null) {
            holder.name.setText(itemData.getUploadResult().getName());

        }
        holder.size.setText(getSize(itemData));
        holder.time.setText(getTime(itemData));
        // The attachment is kept in the tag so the click looks up its current index. The bound
        // position can be stale after earlier removals.
        holder.delete.setTag(itemData);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentManager.Attachment attachment = (AttachmentManager.Attachment) v.getTag();
                int pos = mAttachments.indexOf(attachment);
                mAttachments.remove(pos);
                notifyItemRemoved(pos);
                // Other screens learn of the deletion through this bus event; the adapter only
                // removes the row.
                EventBus.postEvent("attachDelete");
            }
        });

        // && binds tighter than ||, so this reads (download mode and a local copy exists) or
        // (upload mode and an upload result exists). Either case shows the circle as finished.
        if (!mSwipeAble && TodoProjectPoolUtil.existAttachment(holder.itemView.getContext(), itemData) != null ||
                mSwipeAble && itemData.getUploadResult() != null) {

            holder.progress.compile();

        } else {
            // Otherwise the stored progress picks the state. -1 shows failure. 0 shows waiting in
            // upload mode; in download mode it resets the circle unless it is already WAIT, so the
            // waitLoad set in clickItem survives a rebind. Any other value resumes and shows that
            // percentage.
            if (FAIL_PROGRESS == itemData.getProgress()) {
                holder.progress.fail();
            } else {
                if (itemData.getProgress() == 0) {
                    if (mSwipeAble) {
                        holder.progress.waitLoad();
                    } else {
                        if (holder.progress.getProgressState() != NDProgressState.WAIT) {
                            holder.progress.reset();
                        }
                    }
                } else {
                    holder.progress.resume();
                    holder.progress.setProgress(itemData.getProgress());
                }
            }
        }

        // Applied again in every branch, so the circle's number always matches the stored value,
        // including 100 or -1.
        holder.progress.setProgress(itemData.getProgress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(v.getContext(), holder, itemData);
            }
        });
    }

    @Override
    public void onBindViewHolder(final AttachmentHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * A failed row in upload mode is sent back to addAttachment. Because it is already in the
     * list, the size check is skipped. Otherwise an existing local copy is opened after the
     * permission is granted, and a missing copy starts a download that reports back to this
     * adapter's DownloadListener methods.
     */
    private void clickItem(final Context ctx, final AttachmentHolder holder, final AttachmentManager.Attachment item) {
        if (mSwipeAble && item.getProgress() == FAIL_PROGRESS) {
            addAttachment(item);
        } else {
            final File file = TodoProjectPoolUtil.existAttachment(ctx, item);
            if (file != null) {
                PermissionExternalUseUtils.requestPermission(mActivity, permission, new OnPermissionSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        // If the item has no local file, getDownloadFile is called first. The file
                        // is then looked up again rather than reusing the earlier result.
                        if (item.getLocalFile() == null) {
                            DownloadWrapper.INSTANCE.getDownloadFile(ctx, item);
                        }
                        viewAttachment(ctx, TodoProjectPoolUtil.existAttachment(ctx, item));
                    }
                });

            } else {
                holder.progress.waitLoad();
                PermissionExternalUseUtils.requestPermission(mActivity, permission, new OnPermissionSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        DownloadWrapper.INSTANCE.download(ctx, item, AttachmentAdapter.this);

                    }
                });

            }
        }
    }

    /**
     * The file is shared through a content URI from the file provider, with a MIME type taken from
     * its extension. NEW_TASK lets a non-Activity context start the viewer, and the read grant
     * lets the viewer open the URI. Any failure, such as no app to handle it, shows a toast
     * instead.
     */
    private void viewAttachment(Context mContext, File file) {
        if (file == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri data;
            data = NdFileProvider.getProviderUriForFile(mActivity,file);
            intent.setDataAndType(data, TodoProjectPoolUtil.getMimeMap(TodoProjectPoolUtil.ext(file.getName())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortSafe(mContext, R.string.erp_project_pool_attachment_open_failure);
        }
    }

    /**
     * The size comes from the upload result, then an existing local file, then the md5 info. A
     * local file is shown in KB with one decimal, so 1536 bytes gives 1536 / 1024 = "1.5KB". No
     * source, or any exception, gives "0KB".
     */
    private String getSize(AttachmentManager.Attachment attach) {

        try {
            if (attach.getUploadResult() != null) {
                return CommomUtils.formatFileSize(attach.getUploadResult().getSize());
            } else if (attach.getLocalFile() != null && attach.getLocalFile().exists()) {
                return String.format(Locale.getDefault(), "%.1fKB", attach.getLocalFile().length() / 1024.0f);
            } else if (attach.getAttachMd5() != null) {
                return CommomUtils.formatFileSize(attach.getAttachMd5().getSize());
            }
            return "0KB";
        } catch (Exception e) {
            e.printStackTrace();
            return "0KB";
        }
    }

    /**
     * Returns null when there is no upload result or formatting throws; the TextView then shows
     * empty text.
     */
    private String getTime(AttachmentManager.Attachment attach) {
        if (attach.getUploadResult() == null) {
            return null;
        }
        try {
            return mFormat.format(attach.getUploadResult().getCreateTime());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions are returned as ids, which is consistent with setHasStableIds(false) in the
        // constructor.
        return position;
    }

    @Override
    public int getItemCount() {
        return mAttachments == null ? 0 : mAttachments.size();
    }

    //用于移除所有未执行完毕的订阅者，防止在页面已关闭后还进行ui更新
    private List<Subscriber<ITransmitTaskInfo>> mSubscriberList = new ArrayList<>();

    /**
     * Loops over a copy so that subscriber callbacks removing themselves from mSubscriberList
     * cannot break the loop. The list itself is not cleared.
     */
    public void destroy() {
        List<Subscriber<ITransmitTaskInfo>> list = new ArrayList<>(mSubscriberList);
        for (Subscriber<ITransmitTaskInfo> subscriber : list) {
            subscriber.unsubscribe();
        }
    }

    /**
     * Download listener callbacks. Each writes the progress onto the attachment first, then asks
     * for a rebind of that row.
     */
    @Override
    public void onComplete(AttachmentManager.Attachment attach) {
        attach.setProgress(100);
        notifyItemChanged(mAttachments.indexOf(attach), attach.getProgress());
    }

    @Override
    public void onProgress(AttachmentManager.Attachment attach, long progress, long total) {
        if (total != 0) {
            // The multiplication is done in long before dividing, so large files do not overflow.
            // For example, 3000 of 12000 gives 300000 / 12000 = 25.
            attach.setProgress((int) (progress * 100 / total));
            notifyItemChanged(mAttachments.indexOf(attach), attach.getProgress());
        } else {
            // A zero total only stores 0 and does not trigger a rebind.
            attach.setProgress(0);
        }
    }

    @Override
    public void onCancel(AttachmentManager.Attachment attach) {
        attach.setProgress(0);
        notifyItemChanged(mAttachments.indexOf(attach), attach.getProgress());
    }

    @Override
    public void onError(AttachmentManager.Attachment attach, int errorCode) {
        // Storing -1 makes the next bind show the failed state, and in upload mode a click then
        // retries.
        attach.setProgress(FAIL_PROGRESS);
        notifyItemChanged(mAttachments.indexOf(attach), FAIL_PROGRESS);
    }

    //上传
    public void addAttachment(final AttachmentManager.Attachment attachment) {
        if (!verifyAttachmentSize(attachment)) {
            return;
        }
        //用于连接网络请求
        final Subscriber<ITransmitTaskInfo> subscriber = new Subscriber<ITransmitTaskInfo>() {
            @Override
            public void onCompleted() {
                // Finished subscribers remove themselves so destroy() only unsubscribes ones that
                // are still running.
                mSubscriberList.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                attachment.setProgress(FAIL_PROGRESS);
                notifyItemChanged(mAttachments.indexOf(attachment), FAIL_PROGRESS);
                mSubscriberList.remove(this);
            }

            @Override
            public void onNext(ITransmitTaskInfo iTransmitTaskInfo) {
                if (iTransmitTaskInfo.getTransmitStatus() == TransmitStatus.FAIL) {
                    attachment.setProgress(FAIL_PROGRESS);
                    notifyItemChanged(mAttachments.indexOf(attachment), FAIL_PROGRESS);
                } else if (iTransmitTaskInfo.getTransmitStatus() == TransmitStatus.SUCCESS) {
                    if (attachment.getLocalFile() != null) {
                        String targetPath = Tools.getSDPath() + "/cloud_office" + "/todo/" +
                                attachment.getLocalFile().getName();
                        if (!new File(targetPath).exists()) {
                            copyToFile(attachment.getLocalFile(), targetPath, attachment);
                        }
                    }
                    attachment.setProgress(100);
                    notifyItemChanged(mAttachments.indexOf(attachment), 100);
                } else {
                    int progress = 0;
                    if (iTransmitTaskInfo.getTotal() != 0) {
                        // For example, 512 of 2048 bytes gives 51200 / 2048 = 25. A zero total
                        // leaves the progress at 0.
                        progress = (int) (iTransmitTaskInfo.getProgress() * 100 / iTransmitTaskInfo.getTotal());
                    }
                    attachment.setProgress(progress);
                    notifyItemChanged(mAttachments.indexOf(attachment), progress);
                }
            }
        };
        mSubscriberList.add(subscriber);
        try {
            //上传文件
            FileTransmitManager.getInstance().fileUploadOb(attachment, new IGetToken() {
                @Override
                public TokenInfo getToken(IGetToken.TokenType tokenType, String path, String dentryId, String params) throws Exception {
                    TokenDao tokenDao = new TokenDao();
                    // A non-empty md5 asks for a "QUICK" token; in every other case an
                    // "UPLOAD_NORMAL" token is requested.
                    if (attachment.getAttachMd5() != null && attachment.getAttachMd5().getMd5() != null && !attachment.getAttachMd5().getMd5().isEmpty()) {
                        return tokenDao.getToken("QUICK");
                    } else {
                        return tokenDao.getToken("UPLOAD_NORMAL");
                    }
                }
            }, new IDoAfterTransmit<Dentry>() {
                @Override
                public String doAfterTransmit(Dentry dentry) throws Exception {
                    // Reuses the existing upload result or creates one, then fills it from the
                    // server entry. The size comes from the local file if it exists, else from the
                    // md5 info, else 0. The download URL uses the configured service name,
                    // defaulting to "affair_pool". Setting the result is what later binds read as
                    // completion in upload mode.
                    AttachmentDTO info = attachment.getUploadResult();
                    if (info == null) {
                        info = new AttachmentDTO();
                    }
                    info.setCsId(dentry.getDentryId().toString());
                    info.setName(dentry.getName());
                    long size = 0L;
                    if (attachment.getLocalFile() != null && attachment.getLocalFile().exists()) {
                        size = attachment.getLocalFile().length();
                    } else if (attachment.getAttachMd5() != null) {
                        size = attachment.getAttachMd5().getSize();
                    }
                    info.setSize(size);
                    info.setCreateTime(dentry.getCreateAt());
                    info.setUrl(CSClient.getDownloadUrlByDentryId(CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "project_affair_cs_service_name", "affair_pool"), dentry.getDentryId().toString(), 0, null, null));
                    attachment.setUploadResult(info);
                    return null;
                }
            }, attachment.getAttachMd5())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while setting up the upload go through the same onError path, so the
            // row is marked failed.
            subscriber.onError(new Exception());
        }
        // A new attachment is appended at the end. A retried one is refreshed with payload 0, and
        // its stored progress still decides what the rebind shows.
        if (!mAttachments.contains(attachment)) {
            mAttachments.add(attachment);
            notifyItemInserted(mAttachments.size() - 1);
        } else {
            notifyItemChanged(mAttachments.indexOf(attachment), 0);
        }

    }

    /**
     * 附件大小超过20M就不上传
     */
    private boolean verifyAttachmentSize(AttachmentManager.Attachment attachment) {
        if (!mAttachments.contains(attachment)) {
            long tempLength = 0L;
            for (AttachmentManager.Attachment tempAttachment : mAttachments) {
                if (tempAttachment.getLocalFile() != null) {
                    tempLength += tempAttachment.getLocalFile().length();
                } else if (tempAttachment.getAttachMd5() != null) {
                    tempLength += tempAttachment.getAttachMd5().getSize();
                }
            }
            if (attachment.getLocalFile() != null) {
                tempLength += attachment.getLocalFile().length();
            } else if (attachment.getAttachMd5() != null) {
                tempLength += attachment.getAttachMd5().getSize();
            }
            if (tempLength > MAX_LENGTH) {
                ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(), R.string.erp_todo_project_pool_attachment_upload_too_large);
                return false;
            }
        }
        return true;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    private int copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0; // 读取的字节数
            InputStream in = null;
            OutputStream out = null;

            try {
                in = new FileInputStream(oldPath);
                out = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024 * 5];
                while ((byteread = in.read(buffer)) > 0) {
                    out.write(buffer, 0, byteread);
                }
                return 0;
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            Log.i("AttachmentAdapter", "复制：" + e.getMessage());
            return -1;
        }
    }

    /**
     * Copies on an io thread and reports back on the main thread. Only success sets the
     * attachment's local file to the copy; an error is only logged.
     */
    private void copyToFile(final File oldFile, final String newPath, final AttachmentManager.Attachment attachment) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                int result = copyFile(oldFile.getAbsolutePath(), newPath);
                if (result == 0) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }else {
                    subscriber.onError(new Throwable(""));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {//完成或发生错误，回调到观察者处
                    @Override
                    public void onCompleted() {
                        File f = new File(newPath);
                        attachment.setLocalFile(f);
                        Log.i("AttachmentAdapter", "onCompleted");
                        Logger.i(TAG, "onCompleted");
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("AttachmentAdapter", "复制文件出错：" + e.getMessage());
                        Logger.e(TAG, "复制文件出错：" + e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {


                    }
                });

    }

    private static final String TAG="AttachmentAdapter";

    /**
     * Field initializers run before the constructor body, so bindFileIcon can fill this map even
     * though it is declared near the end of the class.
     */
    private final HashMap<String, Integer> mResMap = new HashMap<>();


    private File getDownloadDir(Context ctx) {

        File downDir = new File(Tools.getSDPath(), "cloud_office" + "/todo");

        try {
            if (!downDir.exists()) {
                downDir.mkdirs();
            }

        } catch (Exception e) {
            Log.i("AttachmentAdapter", "创建目录：" + e.getMessage());
            e.printStackTrace();
        }
        return downDir;

    }

}
