/*
 * Process-wide store of attachment lists keyed by string, held in a single enum instance. Each key
 * maps to a mutable list of Attachment objects that pair an upload result with an optional local
 * file and a progress value. getAttachment creates and stores an empty list on first access, so
 * callers get the stored list back and can edit it in place. wrapUploadResult refills a key's list
 * from upload results, and convertUploadResult turns a list back into upload results. The map is a
 * plain HashMap with no locking.
 */
package com.nd.erp.todo.view;

import com.nd.erp.todo.entity.EnUploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 附件管理
 */
public enum AttachmentManager {

    INSTANCE;

    private HashMap<String, List<Attachment>> mAttachmentMap = new HashMap<>();

    /**
     * Returns the same list instance on repeated calls until removeAttachment, so changes made
     * through it persist.
     */
    public List<Attachment> getAttachment(String key) {
        List<Attachment> attachments = mAttachmentMap.get(key);
        if (attachments == null) {
            attachments = new ArrayList<>();
            putAttachment(key, attachments);
        }
        return attachments;
    }

    private void putAttachment(String key, List<Attachment> attachments) {
        mAttachmentMap.put(key, attachments);
    }

    /**
     * Returns false and leaves the stored list untouched when the key already exists, even if that
     * list is empty.
     */
    public boolean wrapUploadResultIfNotExist(String key, List<EnUploadResult> uploadResultList) {
        if (mAttachmentMap.containsKey(key)) {
            return false;
        }
        wrapUploadResult(key, uploadResultList);
        return true;
    }

    /**
     * A later getAttachment for this key starts again with a fresh empty list.
     */
    public void removeAttachment(String key) {
        mAttachmentMap.remove(key);
    }

    /**
     * 将{@link EnUploadResult} 转成{@link Attachment}
     *
     * @param uploadResultList
     */
    public List<Attachment> wrapUploadResult(String key, List<EnUploadResult> uploadResultList) {
        // Clears the stored list in place, so references held elsewhere see the new contents; a
        // null input leaves the list empty.
        List<Attachment> attachments = getAttachment(key);
        attachments.clear();
        if (uploadResultList != null) {
            for (EnUploadResult item : uploadResultList) {
                Attachment attachment = new Attachment().setUploadResult(item);
                attachments.add(attachment);
            }
        }
        return attachments;
    }

    public List<EnUploadResult> convertUploadResult(String key) {
        return convertUploadResult(getAttachment(key));
    }

    /**
     * 将{@link Attachment} 转成{@link EnUploadResult}
     *
     * @param attachments
     */
    public List<EnUploadResult> convertUploadResult(List<Attachment> attachments) {
        // Always returns a new list; an attachment whose upload result is unset contributes a null
        // entry.
        List<EnUploadResult> attachmentList = new ArrayList<>();
        if (attachments != null) {
            for (Attachment item : attachments) {
                attachmentList.add(item.getUploadResult());
            }
        }
        return attachmentList;
    }

    public interface AttachmentUploadListener {
        void onUploadProgressUpdate(Attachment attachment, long current, File file);
    }

    public static class Attachment {

        private EnUploadResult uploadResult;
        private File localFile;
        private int progress;

        public File getLocalFile() {
            return localFile;
        }

        public Attachment setLocalFile(File localFile) {
            this.localFile = localFile;
            return this;
        }

        public EnUploadResult getUploadResult() {
            return uploadResult;
        }

        public Attachment setUploadResult(EnUploadResult uploadResult) {
            this.uploadResult = uploadResult;
            return this;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
