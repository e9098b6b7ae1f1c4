/*
 * Holds one form's attachments in a single process-wide enum instance. Each entry pairs a local
 * file, the upload result, progress and an upload task id. Callers read and change the list from
 * getAttachmentModel directly, because it is the live backing list. wrapUploadResult and
 * convertUploadResult convert between server Attachment objects and entries, and clearAttachments
 * also stops any upload tied to a task id through CSClient. Because the state is shared, one
 * caller's changes are seen by every other user of INSTANCE.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件上传管理类
 */

public enum  AttachmentManager {
    /**
     * The single enum constant provides the one shared instance.
     */
    INSTANCE;
    /**
     * Never reassigned, only cleared and refilled, so references already handed out stay valid but
     * see every later change.
     */
    private List<AttachmentModel> mAttachmentList = new ArrayList<>();

    /**
     * 附件存放信息类
     */
    public static class AttachmentModel {
        /**
         * Entries built by wrapUploadResult leave this null.
         */
        private File localFile;
        private Attachment uploadResult;
        private int progress;
        /**
         * Id of the CSClient upload task; an empty or null value means there is no task to stop.
         */
        private String taskId;

        public File getLocalFile() {
            return localFile;
        }

        /**
         * The file and result setters return this so an entry can be built in one chained
         * expression.
         */
        public AttachmentModel setLocalFile(File localFile) {
            this.localFile = localFile;
            return this;
        }

        public Attachment getUploadResult() {
            return uploadResult;
        }

        public AttachmentModel setUploadResult(Attachment uploadResult) {
            this.uploadResult = uploadResult;
            return this;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * 获取附件对象列表
     */
    public List<AttachmentModel> getAttachmentModel() {
        // Returns the live list, not a copy.
        return mAttachmentList;
    }

    /**
     * 清空附件列表
     */
    public void clearAttachments() {
        for (AttachmentModel attachmentModel : mAttachmentList) {
            if (!StringUtil.isEmpty(attachmentModel.getTaskId())) {
                // The upload is stopped before the entry is dropped, so no task keeps running for
                // a removed attachment.
                CSClient.stop(attachmentModel.getTaskId());
            }
        }
        mAttachmentList.clear();
    }

    /**
     * 直接设置附件列表
     */
    public void setAttachmentList(List<AttachmentModel> attachmentList) {
        // null clears the list. A non-null list replaces the existing entries. No upload tasks
        // are stopped here.
        if (attachmentList == null) {
            mAttachmentList.clear();
        } else {
            // Copying first keeps this correct when the caller passes the backing list itself;
            // clearing before addAll would otherwise empty the source as well.
            List<AttachmentModel> newList = new ArrayList<>(attachmentList);
            mAttachmentList.clear();
            mAttachmentList.addAll(newList);
        }
    }

    /**
     * 将上传返回的 Attachment 类型的列表转化为 AttachmentModel 列表，并将原始对象存入AttachmentModel内部
     *
     * @param list 源Attachment类型列表
     * @return AttachmentModel类型的列表
     */
    public List<AttachmentModel> wrapUploadResult(List<Attachment> list) {
        // Replaces all entries without stopping their upload tasks, and returns the backing list
        // itself.
        mAttachmentList.clear();
        if (list != null) {
            for (Attachment attachment : list) {
                mAttachmentList.add(
                        new AttachmentManager.AttachmentModel()
                                .setUploadResult(attachment)
                );
            }
        }
        return mAttachmentList;
    }

    /**
     * 将AttachmentModel 列表转化为 上传返回的 Attachment 类型的列表
     * 从AttachmentModel内部取出原始对象
     *
     * @return Attachment 类型的列表
     */
    public List<Attachment> convertUploadResult() {
        List<Attachment> attachmentList = new ArrayList<>();

        if (mAttachmentList != null) {
            for (AttachmentModel model : mAttachmentList) {
                // An entry without an upload result adds null, so the output keeps one element per
                // entry.
                attachmentList.add(model.getUploadResult());
            }
        }
        return attachmentList;
    }
}
