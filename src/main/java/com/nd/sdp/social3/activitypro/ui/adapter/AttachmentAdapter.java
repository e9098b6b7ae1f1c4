/*
 * Shows a list of attachment models in a RecyclerView and drives their upload and download
 * progress. New local files must pass a 20 MB running-total check. They are then uploaded through
 * CSHelper with a token built from a business context id, and the upload callbacks record the
 * resulting Attachment and set progress to 100 or to FAIL_PROGRESS. Tapping a row does one of
 * three things: it retries a failed upload in swipe mode, opens a file already on disk, or starts
 * a download whose DownloadListener callbacks, implemented here, update the same progress field.
 * Each progress change is pushed to its row with notifyItemChanged, and onBindViewHolder maps the
 * progress value plus the swipe flag to the circle view's state.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.sdp.android.progress.NDProgressState;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager.AttachmentModel;
import com.nd.sdp.social3.activitypro.helper.CSHelperGetProperty;
import com.nd.sdp.social3.activitypro.helper.CSHelperGetTokenAuth;
import com.nd.sdp.social3.activitypro.helper.DownloadWrapper;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.sdp.social3.view.SwipeItemLayout;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder>
        implements DownloadWrapper.DownloadListener {

    /**
     * Cap on the combined byte size of all listed attachments: 20 * 1024 * 1024 = 20,971,520 bytes
     * (20 MB). It is checked in verifyAttachmentSize before a new upload starts.
     */
    public static final long ATTACHMENT_MAX_LENGTH = 20 * 1024 * 1024;
    /**
     * Progress marker for a failed upload or download. Binding treats it as the fail state,
     * distinct from 0 (idle or waiting) and 100 (done).
     */
    private static final int FAIL_PROGRESS = -1;

    private Activity mActivity;
    private List<AttachmentModel> mAttachModels;
    private final SimpleDateFormat mFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * When true the list is in add-attachment mode. Rows can be swiped to reveal delete, failed
     * rows retry the upload on click, and a row counts as finished once it has an upload result
     * rather than a file on disk.
     */
    private boolean mSwipeAble;
    /**
     * Maps a lower-case extension to its small icon drawable; filled once by bindFileIcon from the
     * constructor.
     */
    private final HashMap<String, Integer> mResMap = new HashMap<>();
    private String mBizContextId;

    /**
     * The models list is kept by reference, so rows added or deleted here change the caller's list
     * too. bizContextId is used for downloads started by clicking a row.
     */
    public AttachmentAdapter(Activity activity, String bizContextId, List<AttachmentModel> models) {
        this.mActivity = activity;
        this.mAttachModels = models;
        this.mBizContextId = bizContextId;
        setHasStableIds(false);
        bindFileIcon();
    }

    /**
     * Keys are lower case because getIconRes lowercases the extension before lookup; extensions
     * not put here fall back to the unknown icon.
     */
    private void bindFileIcon() {
        mResMap.put("apk", R.drawable.act_attach_icon_small_apk);
        mResMap.put("mp3", R.drawable.act_attach_icon_small_mp3);
        mResMap.put("aac", R.drawable.act_attach_icon_small_mp3);
        mResMap.put("mp4", R.drawable.act_attach_icon_small_mp4);
        mResMap.put("pdf", R.drawable.act_attach_icon_small_pdf);
        mResMap.put("png", R.drawable.act_attach_icon_small_pic);
        mResMap.put("jpg", R.drawable.act_attach_icon_small_pic);
        mResMap.put("jpeg", R.drawable.act_attach_icon_small_pic);
        mResMap.put("ppt", R.drawable.act_attach_icon_small_ppt);
        mResMap.put("pptx", R.drawable.act_attach_icon_small_ppt);
        mResMap.put("psd", R.drawable.act_attach_icon_small_psd);
        mResMap.put("txt", R.drawable.act_attach_icon_small_txt);
        mResMap.put("xml", R.drawable.act_attach_icon_small_html);
        mResMap.put("doc", R.drawable.act_attach_icon_small_word);
        mResMap.put("docx", R.drawable.act_attach_icon_small_word);
        mResMap.put("xls", R.drawable.act_attach_icon_small_xls);
        mResMap.put("xlsx", R.drawable.act_attach_icon_small_xls);
        mResMap.put("zip", R.drawable.act_attach_icon_small_rar);
        mResMap.put("rar", R.drawable.act_attach_icon_small_rar);
        mResMap.put("ai", R.drawable.act_attach_icon_small_ai);
        mResMap.put("apk", R.drawable.act_attach_icon_small_apk);
        mResMap.put("dmg", R.drawable.act_attach_icon_small_dmg);
        mResMap.put("dwg", R.drawable.act_attach_icon_small_dwg);
        mResMap.put("exe", R.drawable.act_attach_icon_small_exe);
        mResMap.put("fi", R.drawable.act_attach_icon_small_fi);
        mResMap.put("html", R.drawable.act_attach_icon_small_html);
        mResMap.put("ipa", R.drawable.act_attach_icon_small_ipa);
        mResMap.put("mmap", R.drawable.act_attach_icon_small_mmap);
        mResMap.put("mov", R.drawable.act_attach_icon_small_mov);
        mResMap.put("rmvb", R.drawable.act_attach_icon_small_rmvb);
        mResMap.put("swf", R.drawable.act_attach_icon_small_swf);
        mResMap.put("vsd", R.drawable.act_attach_icon_small_vsd);
        mResMap.put("xmind", R.drawable.act_attach_icon_small_xmind);
    }

    /**
     * Example: "PDF" is lowercased to "pdf" and gets the pdf icon, while an empty type or an
     * unlisted one such as "7z" gets the unknown icon.
     */
    private int getIconRes(String fileType) {
        if (StringUtil.isEmpty(fileType)) {
            return R.drawable.act_attach_icon_small_unknown;
        }
        Integer res = mResMap.get(fileType.toLowerCase());

        return res == null ? R.drawable.act_attach_icon_small_unknown : res;
    }


    /**
     * 是否可以滑动删除附件(添加·附件时显示)
     *
     * @param swipeAble swipeAble
     */
    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    /**
     * Only a model not yet in the list is checked, so retrying an already-listed model skips the
     * check. The sum uses each listed model's local file length, or its uploaded Attachment size
     * when there is no local file. Example: 15 MB already listed plus an 8 MB file gives 23 MB >
     * 20 MB, so a toast is shown and false returned.
     */
    private boolean verifyAttachmentSize(final AttachmentModel model) {
        if (!mAttachModels.contains(model)) {
            long attachmentsSize = 0L;
            for (AttachmentModel attachment : mAttachModels) {
                if (attachment.getLocalFile() != null) {
                    attachmentsSize += attachment.getLocalFile().length();
                } else {
                    // Relies on a model without a local file carrying an upload result.
                    attachmentsSize += attachment.getUploadResult().getSize();
                }
            }

            if (attachmentsSize + model.getLocalFile().length() > ATTACHMENT_MAX_LENGTH) {
                ToastUtil.show(R.string.act_attachment_too_large);
                return false;
            }
        }
        return true;
    }


    /**
     * Starts or restarts the upload of the model's local file and shows the model in the list. The
     * listener is created per call and captures the model. Its callbacks find the row with indexOf
     * when they fire, so the position reflects any deletes or inserts made meanwhile.
     */
    public void addAttachment(final String bizContextId, final AttachmentModel model) {
        if (!verifyAttachmentSize(model)) {
            return;
        }
        IUploadProcessListener upload = new IUploadProcessListener() {
            @Override
            public void onNotifyProgress(String s, long uploadedSize, long totalSize, float fPercent) {
            }

            // A null dentry is handled like a failure. Otherwise the Attachment is filled in with
            // the server's dentry id and creation time, or built from the local file's name,
            // extension and length. The local file is then copied to the path DownloadWrapper
            // would download to, so a later click finds it through FileUtil.existAttachment
            // without downloading.
            @Override
            public void onNotifySuccess(String taskId, Dentry dentry) {
                if (dentry == null) {
                    model.setProgress(FAIL_PROGRESS);
                    notifyItemChanged(mAttachModels.indexOf(model), FAIL_PROGRESS);
                } else {
                    model.setTaskId(taskId);
                    Attachment attachment = model.getUploadResult();
                    if (null != attachment) {
                        attachment.setDentryId(dentry.getDentryId().toString());
                        attachment.setUploadTime(dentry.getCreateAt());
                    } else {
                        attachment = new Attachment();
                        attachment.setDentryId(dentry.getDentryId().toString());
                        String name = model.getLocalFile().getName();
                        attachment.setDisplayName(name);
                        attachment.setRealName(name);
                        attachment.setType(FileUtil.getFileExt(name));
                        attachment.setUploadTime(dentry.getCreateAt());
                        attachment.setSize(model.getLocalFile().length());
                        model.setUploadResult(attachment);
                    }
                    String name = DownloadWrapper.INSTANCE.getDownloadFile(model).getAbsolutePath();
                    FileUtil.copyToFile(model.getLocalFile(), name, model);
                    model.setProgress(100);
                    notifyItemChanged(mAttachModels.indexOf(model), 100);
                }
            }

            @Override
            public void onNotifyFail(String taskId, Exception e) {
                model.setProgress(FAIL_PROGRESS);
                notifyItemChanged(mAttachModels.indexOf(model), FAIL_PROGRESS);
            }
        };
        // Progress 0 before the upload call makes the row bind as waiting in swipe mode.
        model.setProgress(0);
        // The token provider returns the bizContextId passed to this method, not the one given to
        // the constructor.
        String taskId = CSHelper.uploadFileByToken(model.getLocalFile().getAbsolutePath(),
                upload, CSHelperGetTokenAuth.getInstance(() -> bizContextId), CSHelperGetProperty.getInstance());
        //删除时根据taskId来停止
        model.setTaskId(taskId);
        // A retried model is already listed, so only its row is refreshed; a new model is appended
        // at the end.
        if (!mAttachModels.contains(model)) {
            mAttachModels.add(model);
            notifyItemInserted(mAttachModels.size() - 1);
        } else {
            notifyItemChanged(mAttachModels.indexOf(model), 0);
        }
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.act_item_attachment, parent, false);
        return new AttachmentHolder(v);
    }

    /**
     * Rebuilds the whole row from the model on every bind, including the partial updates routed
     * here from the payload overload.
     */
    @Override
    public void onBindViewHolder(AttachmentHolder holder, int position) {
        ((SwipeItemLayout) holder.itemView).setSwipeEnable(mSwipeAble);
        AttachmentModel model = mAttachModels.get(position);
        String fileName;
        String fileType;
        // Before upload succeeds only the local file is known. Afterwards the display name is
        // shown, and the icon type comes from the real name, falling back to the display name's
        // extension when the real name has none.
        if (model.getUploadResult() == null) {
            fileName = model.getLocalFile().getName();
            fileType = FileUtil.getFileExt(fileName);
        } else {
            fileName = model.getUploadResult().getDisplayName();

            fileType = FileUtil.getFileExt(model.getUploadResult().getRealName());
            if (StringUtil.isEmpty(fileType)) {
                fileType = FileUtil.getFileExt(fileName);
            }
        }
        holder.icon.setImageResource(getIconRes(fileType));
        holder.name.setText(fileName);
        holder.size.setText(getSize(model));
        holder.time.setText(getTime(model));
        holder.delete.setTag(model);
        // The model is read back from the view tag and looked up again at click time, because
        // positions shift after earlier removals. A model that is already gone gives -1 and is
        // ignored, and a running transfer is stopped through its task id.
        holder.delete.setOnClickListener(v -> {
            AttachmentModel attachment = (AttachmentModel) v.getTag();
            int index = mAttachModels.indexOf(attachment);
            if (index < 0) {
                return;
            }
            mAttachModels.remove(index);
            if (!StringUtil.isEmpty(attachment.getTaskId())) {
                CSClient.stop(attachment.getTaskId());
            }
            notifyItemRemoved(index);
        });
        //下载成功或上传成功显示
        if ((mSwipeAble == false && FileUtil.existAttachment(model))
                || (mSwipeAble == true && model.getUploadResult() != null)) {
            // Reached when the file is on disk (view mode) or the upload has a result (add mode).
            // Here progress 0 or 100 both mean finished and show the complete state, while any
            // other value shows the running percentage.
            if (model.getProgress() == 0
                    || model.getProgress() == 100) {
                holder.progress.compile();
            } else {
                holder.progress.resume();
                holder.progress.setProgress(model.getProgress());
            }
        } else {
            // Not finished: -1 shows failure. 0 shows waiting in add mode; in view mode it resets
            // the circle unless the circle is already waiting, as clickItem sets it when a
            // download starts. Any other value shows progress.
            if (FAIL_PROGRESS == model.getProgress()) {
                holder.progress.fail();
            } else if (model.getProgress() == 0) {
                //非失败态
                if (mSwipeAble) {// 作为添加附件展示时
                    // 上传中显示
                    holder.progress.waitLoad();
                } else {
                    if (holder.progress.getProgressState() != NDProgressState.WAIT) {
                        holder.progress.reset();
                    }
                }
            } else {
                //只有上传或下载中显示
                holder.progress.resume();
                holder.progress.setProgress(model.getProgress());
            }
        }
        // Sets the numeric value after whichever state change ran, so the circle's value matches
        // the model on every branch.
        holder.progress.setProgress(model.getProgress());

        // The click handler captures this holder and model and is replaced on each bind, so a
        // recycled view acts on its current model.
        holder.itemView.setOnClickListener(view -> clickItem(view.getContext(), mBizContextId, holder, model));
    }


    /**
     * Payloads (0, 100, FAIL_PROGRESS or a percentage) are ignored: each partial update does a
     * full rebind that reads progress from the model itself.
     */
    @Override
    public void onBindViewHolder(AttachmentHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * In add mode a failed row re-runs addAttachment, and the size check is skipped because the
     * model is already listed. A file already on disk is opened, using the local file or else the
     * download location. Otherwise the circle is set to waiting and a download starts, reporting
     * back through this adapter's DownloadListener methods.
     */
    private void clickItem(Context ctx, String bizContextId, AttachmentHolder holder, AttachmentModel model) {
        if (mSwipeAble && model.getProgress() == FAIL_PROGRESS) {
            //点击上传失败可再次上传
            addAttachment(bizContextId, model);
        } else {
            if (FileUtil.existAttachment(model)) {
                File file = model.getLocalFile();
                if (null == file) {
                    file = DownloadWrapper.INSTANCE.getDownloadFile(model);
                }
                viewAttachment(ctx, file);
            } else {
                holder.progress.waitLoad();
                DownloadWrapper.INSTANCE.download(bizContextId, model, this);
            }
        }


    }

    private void viewAttachment(Context context, File file) {
        FileUtil.startViewFile(context, file);
    }

    /**
     * Size in KB with one decimal in the default locale. Example: 1536 bytes gives 1.5KB, written
     * with a comma in locales that use one.
     */
    private String getSize(AttachmentModel model) {
        String result;
        if (model.getUploadResult() == null) {
            result = String.format(Locale.getDefault(), "%.1fKB", model.getLocalFile().length() / 1024.0F);
        } else {
            result = String.format(Locale.getDefault(), "%.1fKB", ((double)model.getUploadResult().getSize()) / 1024.0);
        }
        return result;
    }

    /**
     * Returns null before upload, and also when formatting throws; the time text is then left
     * blank.
     */
    private String getTime(AttachmentModel model) {
        String result = null;
        if (model.getUploadResult() == null) {
            //未上传时获取不到创建日期
        } else {
            try {
                result = mFormat.format(model.getUploadResult().getUploadTime());
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mAttachModels == null ? 0 : mAttachModels.size();
    }

    /**
     * Marks the row complete before handing the downloaded file and the activity to
     * ImageUtil.insertPicToSys.
     */
    @Override
    public void onComplete(AttachmentModel model, File file) {
        model.setProgress(100);
        notifyItemChanged(mAttachModels.indexOf(model), model.getProgress());
        //保存图片
        ImageUtil.insertPicToSys(file, mActivity);
    }

    /**
     * The percentage is cur * 100 / total in long arithmetic, truncated: 512 of 2048 bytes gives
     * 25. With total 0 progress is set to 0 and the row is not refreshed.
     */
    @Override
    public void onProgress(AttachmentModel model, long cur, long total) {
        // 防止除以零
        if (total != 0) {
            model.setProgress((int)(cur * 100 / total));
            notifyItemChanged(mAttachModels.indexOf(model), model.getProgress());
        } else {
            model.setProgress(0);
        }


    }

    /**
     * A cancelled download goes back to 0, which binds as waiting in add mode or as reset in view
     * mode.
     */
    @Override
    public void onCancel(AttachmentModel model) {
        model.setProgress(0);
        notifyItemChanged(mAttachModels.indexOf(model), model.getProgress());
    }

    /**
     * Download failure uses the same FAIL_PROGRESS marker as upload failure, so the row shows the
     * fail state and, in add mode, a click retries the upload.
     */
    @Override
    public void onError(AttachmentModel model) {
        model.setProgress(FAIL_PROGRESS);
        notifyItemChanged(mAttachModels.indexOf(model), FAIL_PROGRESS);
    }

    /**
     * Holds one row's views. itemView is the SwipeItemLayout, and delete is its revealed
     * right-hand menu.
     */
    static class AttachmentHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView time;
        TextView delete;
        NDProgressCircleView progress;

        AttachmentHolder(View itemView) {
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
