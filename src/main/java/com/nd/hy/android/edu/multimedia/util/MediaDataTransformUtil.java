package com.nd.hy.android.edu.multimedia.util;

import android.content.Context;

import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.AttachmentBean;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the multimedia view's uploaded files into the attachments that a business stores on its server.
 */
public class MediaDataTransformUtil {

    public static List<AttachmentBean> transformMultiPicBeanListToAttachmentList(Context context, List<MultiPicBean> beans) {
        List<AttachmentBean> attachments = new ArrayList<>();
        for (MultiPicBean bean : beans) {
            AttachmentBean attachment = new AttachmentBean();
            attachment.setName(bean.getFileName());
            attachment.setServicename(bean.getServiceName());
            attachment.setDentryId(bean.getDentryId());
            attachment.setDentryPath(bean.getDentryPath());
            attachment.setRemotePath(bean.getRemotePath());
            attachment.setFiletype(bean.getMineType());
            attachment.setFileSize(bean.getShowPathsize());
            // the bean's duration is in milliseconds, the attachment's in seconds
            attachment.setDurationMillisecond(bean.getDuration());
            attachment.setDuration(bean.getDuration() / 1000);
            if (String.valueOf(MediaType.VIDEO.getValue()).equals(bean.getMineType())) {
                attachment.setVideoSize(bean.getShowPathsize());
                attachment.setVideoDuration(bean.getDuration() / 1000);
                attachment.setCoverImageDentryId(bean.getCoverDentryId());
                attachment.setCoverImageDentryPath(bean.getCoverDentryPath());
                attachment.setCoverImageRemotePath(bean.getRemotevideoThumbnail());
            } else if (String.valueOf(MediaType.AUDIO.getValue()).equals(bean.getMineType())) {
                attachment.setAudioSize(bean.getShowPathsize());
                attachment.setAudioDuration(bean.getDuration() / 1000);
            }
            attachments.add(attachment);
        }
        return attachments;
    }
}
