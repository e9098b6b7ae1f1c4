/*
 * Single shared cache of attachment lists keyed by a string code, held by the one enum constant. A
 * lookup creates an empty list on first use and hands back the live list, so callers that add to
 * it change the cache directly. wrapUploadResult refills that same list in place, and
 * removeAttachment drops the key so the next lookup starts empty. getCoverObservable, once
 * subscribed, fills in download URLs for uploaded attachments and then stores them through
 * wrapUploadResult.
 */
package com.nd.erp.projectpool.utils;

import com.erp.service.common.CloudConfigManager;
import com.nd.erp.projectpool.sdk.dao.req.AttachMd5;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * 附件管理类
 */
public enum AttachmentManager {
    INSTANCE;

    /**
     * A key that holds an empty list counts as present for wrapUploadResultIfNotExist, which is
     * not the same as an absent key.
     */
    private HashMap<String, List<Attachment>> mAttachmentMap;

    AttachmentManager() {
        mAttachmentMap = new HashMap<>();
    }

    /**
     * Never returns null: a missing key gets a new empty list, stored before it is returned, so
     * even read-only callers such as convertUploadResult leave an entry behind.
     */
    public List<Attachment> getAttachment(String null_affair_code) {
        List<Attachment> list = mAttachmentMap.get(null_affair_code);
        if (list == null) {
            list = new ArrayList<>();
            putAttachment(null_affair_code, list);
        }
        return list;
    }

    private void putAttachment(String null_affair_code, List<Attachment> list) {
        mAttachmentMap.put(null_affair_code, list);
    }

    /**
     * Adds one wrapper per DTO after whatever the list already holds. A null list changes nothing,
     * but the entry is still created.
     */
    public void appendAttachment(String null_affair_code, List<AttachmentDTO> list) {
        List<Attachment> diskList = getAttachment(null_affair_code);
        if (list != null) {
            for (AttachmentDTO item : list) {
                Attachment attachment = new Attachment().setUploadResult(item);
                diskList.add(attachment);
            }
        }
    }

    /**
     * Returns true only when the code had no entry and was filled now. An existing entry, even an
     * empty one, is left alone and gives false.
     */
    public boolean wrapUploadResultIfNotExist(String null_affair_code, List<AttachmentDTO> list) {
        boolean containsKey = mAttachmentMap.containsKey(null_affair_code);
        if (containsKey) {
            return false;
        }
        wrapUploadResult(null_affair_code, list);
        return true;
    }

    public void removeAttachment(String null_affair_code) {
        mAttachmentMap.remove(null_affair_code);
    }

    /**
     * Clears and refills the same list object instead of storing a new one, so references obtained
     * earlier through getAttachment see the new content.
     */
    public void wrapUploadResult(String null_affair_code, List<AttachmentDTO> list) {
        List<Attachment> diskList = getAttachment(null_affair_code);
        diskList.clear();
        if (list != null) {
            for (AttachmentDTO item : list) {
                Attachment attachment = new Attachment().setUploadResult(item);
                diskList.add(attachment);
            }
        }
    }

    public List<AttachmentDTO> convertUploadResult(String null_affair_code) {
        List<Attachment> list = getAttachment(null_affair_code);
        return convertUploadResult(list);
    }

    /**
     * Builds a new list in source order. An Attachment without an upload result contributes a null
     * element, and a null input gives an empty list.
     */
    public List<AttachmentDTO> convertUploadResult(List<Attachment> list) {
        List<AttachmentDTO> result = new ArrayList<>();
        if (list != null) {
            for (Attachment item : list) {
                result.add(item.getUploadResult());
            }
        }
        return result;
    }

    /**
     * 为附件填充下载地址并替换缓存中的附件列表
     *
     * @param null_affair_code
     * @param attachments
     * @return
     */
    public static Observable<Object> getCoverObservable(final String null_affair_code, final List<AttachmentDTO> attachments) {
        // The work runs on each subscription, not at this call. The single "success" item and the
        // completion are then shifted by 50 ms through delay.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String csServiceName = CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo",
                        "project_affair_cs_service_name", "affair_pool");
                // A failed URL lookup is logged and skipped, leaving that DTO's URL as it was
                // while the loop goes on with the rest.
                for (int i = 0; i < attachments.size(); i++) {
                    AttachmentDTO attachmentDTO = attachments.get(i);
                    try {
                        attachmentDTO.setUrl(CSClient.getDownloadUrlByDentryId(csServiceName, attachmentDTO.getCsId(), 0, null, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The DTOs were changed in place and are wrapped as they are, so the cache then
                // holds the very objects the caller passed in.
                AttachmentManager.INSTANCE.wrapUploadResult(null_affair_code, attachments);
                subscriber.onNext("success");
                subscriber.onCompleted();
            }
        }).delay(50, TimeUnit.MILLISECONDS);
    }


    /**
     * Wraps one attachment's local file, upload result, MD5 data and progress. Every setter except
     * setProgress returns this for chaining.
     */
    public static class Attachment {
        private File localFile;

        private AttachmentDTO uploadResult;

        private AttachMd5 attachMd5;

        private int progress;

        public File getLocalFile() {
            return localFile;
        }

        public Attachment setLocalFile(File localFile) {
            this.localFile = localFile;
            return this;
        }

        public AttachmentDTO getUploadResult() {
            return uploadResult;
        }

        public Attachment setUploadResult(AttachmentDTO uploadResult) {
            this.uploadResult = uploadResult;
            return this;
        }

        public AttachMd5 getAttachMd5() {
            return attachMd5;
        }

        public Attachment setAttachMd5(AttachMd5 attachMd5) {
            this.attachMd5 = attachMd5;
            return this;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Equality and hashCode use the upload result, local file and MD5 data but not progress,
         * so a progress update keeps an Attachment equal and at the same hash position.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Attachment)) return false;
            Attachment that = (Attachment) o;
            return Objects.equals(uploadResult, that.uploadResult) &&
                Objects.equals(localFile, that.localFile) &&
                Objects.equals(attachMd5, that.attachMd5);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uploadResult, localFile, attachMd5);
        }
    }

    public interface AttachmentUploadListener {
        void onUploadProgressUpdate(Attachment attachment, long percent);
    }
}
