/*
 * Converts between upload results, QA picture attachments and the picture beans of the multimedia
 * viewer, carrying the dentry id and a download URL for each item.
 */
package com.nd.sdp.qa.discuss.utils;

import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.sdp.qa.discuss.model.vo.QAAttachPicture;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Null or empty input is logged and returns null rather than an empty list; an exception on
     * any item turns the whole result into null, so callers get either every item or none.
     */
    public static List<QAAttachPicture> convertUploadResultInfoToAttachmentEntity(List<UploadResultInfo> infos) {
        List<QAAttachPicture> infoLists = null;
        if (infos == null || infos.isEmpty()) {
            LogHandler.w(TAG, "convertUploadResultInfoToAttachmentEntity, files is empty or infos is empty");
        } else {
            try {
                infoLists = new ArrayList<>();
                QAAttachPicture picture;
                UploadResultInfo info;
                for (int i = 0; i < infos.size(); i++) {
                    picture = new QAAttachPicture();
                    info = infos.get(i);
                    picture.setResourceId(info.getDentryId());
                    picture.setResourceType(info.getMediaType());
                    // The resource path is a download URL that CsManager builds from the dentry
                    // id, not a path taken from the upload result.
                    picture.setResourcePath(CsManager.getDownCsUrlByRangeDen(info.getDentryId()));
                    infoLists.add(picture);
                }

            } catch (Throwable e) {
                e.printStackTrace();
                LogHandler.w(TAG, "convertUploadResultInfoToAttachmentEntity error, " + e);
                infoLists = null;
            }
        }
        return infoLists;
    }

    /**
     * Never returns null: null or empty input gives an empty list, and an item that throws is
     * logged and skipped while the rest are kept.
     */
    public static ArrayList<MultiPicBean> convertAttachmentInfoToMultiPicBean(List<QAAttachPicture> datas) {
        ArrayList<MultiPicBean> list = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            MultiPicBean picBean;
            for (QAAttachPicture picture : datas) {
                try {
                    picBean = new MultiPicBean();
                    picBean.setDentryId(picture.getResourceId());
                    picBean.setRemotePath(picture.getResourcePath());
                    // Every bean is marked as an image, whatever resource type the attachment
                    // holds.
                    picBean.setMineType(String.valueOf(MediaType.IMAGE.getValue()));
                    list.add(picBean);
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogHandler.w(TAG, "convertAttachmentInfoToMultiPicBean error, " + e);
                }
            }
        }
        return list;
    }
}
