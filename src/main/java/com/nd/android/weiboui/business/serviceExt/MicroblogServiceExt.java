/*
 * Wraps the microblog, comment and interaction services obtained from their factories, passing
 * organization ids and a business context id through to them. Methods that return a microblog
 * convert the server's MicroblogInfo into a MicroblogInfoExt through ObjectExtProxy, steered by an
 * ObjectExtOption. The upload methods turn local image, audio and video files into server file ids
 * with MicroblogUploadCom and write per-file metadata into a caller-supplied JSONObject. Both
 * public repost methods funnel into one private helper that can also post a comment on the
 * original microblog.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogServiceExt
{
    public static final String TAG = MicroblogServiceExt.class.getName();

    /**
     * 删除微博
     * microblogId 需要删除的微博ID
     */
    public MicroblogInfoExt deleteMicroblog(String microblogId, long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        // The returned MicroblogInfoExt is a new empty object holding nothing from the server.
        // Failure is reported only through the DaoException thrown by this call.
        MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(microblogId, curOrgId, curVOrgId, bizContextId);
        return new MicroblogInfoExt();
    }

    /**
     * Uploads each path in list order and joins the returned file ids with commas, e.g. three
     * images with ids a, b and c give "a,b,c". A null or empty list gives "". If any upload yields
     * a null result or an empty id, the method returns null and drops the ids collected so far.
     * The ext object receives each file id mapped to its file extension, plus an "imageSize"
     * object holding width, height, md5 and the original flag per id.
     */
    public String uploadImageList(ArrayList<String> image_list, boolean isOriginal, JSONObject ext, long curOrgId, long curVOrgId) throws DaoException {

        if (image_list == null || image_list.size() == 0)
        {
            return "";
        }
        StringBuilder fileList = new StringBuilder();
        JSONObject pictureJson = new JSONObject();
        // A null ext is replaced by a local object, so the metadata written below never reaches
        // the caller. Pass a non-null object to receive it.
        if (ext == null) {
            ext = new JSONObject();
        }
        int i = 0;
        for (String path : image_list)
        {
            MicroblogUploadCom mLogoUpLoadCom = new MicroblogUploadCom();
            // Element 0 of the result is the file id, and elements 1 and 2 are the width and
            // height as strings, which are parsed with Integer.valueOf below. A non-numeric value
            // throws NumberFormatException, which the JSONException handler does not catch.
            String[] result = mLogoUpLoadCom.uploadImage(path,  isOriginal);
            if (result == null)
            {
                WeiboLogTool.e(TAG, "createMicroblog uploadImage result is null");
                return null;
            }
            else
            {
                    String fileId = result[0];
                    if (!TextUtils.isEmpty(fileId))
                    {

                        // i counts the paths handled so far. An empty id returns early, so i > 0
                        // means an id has already been appended and a separator is needed.
                        if (i > 0)
                            fileList.append(",");
                        fileList.append(fileId);

                        // A JSONException here is swallowed. The file id stays in the returned
                        // list even if its ext entries are missing or partial.
                        try {
                            ext.put(fileId, FileUtils.getUriExtension(AppFactory.instance().getApplicationContext(), Uri.parse(path)));
                            // Size metadata is recorded only when both dimensions came back, so
                            // such a file is absent from the "imageSize" object.
                            if (result[1] != null && result[2] != null) {
                                JSONObject imageInfo = new JSONObject();
                                imageInfo.put("width", Integer.valueOf(result[1]));
                                imageInfo.put("height", Integer.valueOf(result[2]));
                                imageInfo.put("md5", MD5ArithmeticUtils.getFileMd5(path));
                                imageInfo.put("original", isOriginal);
                                pictureJson.put(fileId, imageInfo);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    else
                    {
                        WeiboLogTool.e(TAG, "createMicroblog fileId is empty,path:" + path);
                        return null;
                    }
            }
            i++;
        }

        try {
            // Written once after the loop. It is an empty object when no upload reported
            // dimensions.
            ext.put("imageSize", pictureJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fileList.toString();
    }

    /**
     * Saves the bundled default picture to a local file named "image_fake.png" and uploads it as a
     * non-original image with no ext. It returns that single file id, or whatever uploadImageList
     * returns on failure. The cast requires the drawable resource to be a BitmapDrawable;
     * otherwise it throws ClassCastException.
     */
    public String uploadFakeImage(long curOrgId, long curVOrgId) throws DaoException {
        Resources resources = AppFactory.instance().getApplicationContext().getResources();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) resources.getDrawable(R.drawable.jurisdictionl_weibo_pic_default);
        String tmpPath = ImageUtils.saveImageToLocal(bitmapDrawable.getBitmap(), "image_fake.png");
        ArrayList<String> fakeImageList = new ArrayList<>();
        fakeImageList.add(tmpPath);
        return uploadImageList(fakeImageList, false, null, curOrgId, curVOrgId);
    }

    /**
     * Collects duration, md5 and mime for the audio file, uploads it, and returns the new file id.
     * A null attachment or an empty id gives "", and the empty-id case is also reported through
     * WeiboUtil.reportBusiException. The "audio" entry is added to ext only after a successful
     * upload, so a failed upload leaves ext untouched.
     */
    public String uploadAudio(AttachInfo audioAttachInfo, JSONObject ext, long curOrgId, long curVOrgId) throws DaoException {
        if (audioAttachInfo == null)
            return "";
        String fileId = "";
        if (ext == null)
        {
            ext = new JSONObject();
        }
        MicroblogUploadCom uploadCom = new MicroblogUploadCom();
        JSONObject audioJson = new JSONObject();
        try {
            audioJson.put("duration", audioAttachInfo.duration);
            audioJson.put("md5", MD5ArithmeticUtils.getFileMd5(audioAttachInfo.getUri()));
            audioJson.put("mime", FileUtils.getUriMime(audioAttachInfo.getUri()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fileId = uploadCom.uploadFile(audioAttachInfo.getUri());
        if (TextUtils.isEmpty(fileId))
        {
            WeiboLogTool.e(TAG, "createMicroblog uploadAudio result is null");
            WeiboUtil.reportBusiException("upload audio fileId is empty");
            return "";
        }
        // Records the new file id against the local uri through WeiboUtil before the metadata is
        // attached.
        WeiboUtil.insertAudioOrVideoLocalStoragePath(fileId, audioAttachInfo.getUri());

        try {
            ext.put("audio", audioJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileId;
    }

    /**
     * Uploads the thumbnail first and the video second. A failed thumbnail upload returns null,
     * while a null attachment or an empty video id returns "", so callers can tell the two cases
     * apart. On success ext gains a "video" object with duration, size, md5 and mime, plus a
     * nested "image" object with the thumbnail's id, width, height and md5.
     */
    public String uploadVideo(AttachInfo videoAttachInfo, JSONObject ext, long curOrgId, long curVOrgId) throws DaoException {
        if (videoAttachInfo == null)
            return "";
        if (ext == null)
        {
            ext = new JSONObject();
        }
        JSONObject videoJson = new JSONObject();
        try {
            videoJson.put("duration", videoAttachInfo.duration);
            videoJson.put("size", videoAttachInfo.size);
            videoJson.put("md5", MD5ArithmeticUtils.getFileMd5(videoAttachInfo.getUri()));
            videoJson.put("mime", FileUtils.getUriMime(videoAttachInfo.getUri()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upload video thumbnail
        String videoThumb = videoAttachInfo.videoThumbUri;
        MicroblogUploadCom mLogoUpLoadCom = new MicroblogUploadCom();
        // The thumbnail has to be uploaded before the video, because its file id goes into the
        // "image" object nested in the video metadata.
        String[] result = mLogoUpLoadCom.uploadImage(videoThumb,  false);
        if (result == null) {
            WeiboLogTool.e(TAG, "createMicroblog uploadImage result is null");
            return null;
        } else {
            String fileId = result[0];
            if (!TextUtils.isEmpty(fileId)) {

                JSONObject videoThumbJson = new JSONObject();
                try {
                    videoThumbJson.put("imageid", fileId);
                    if (result[1] != null && result[2] != null) {
                        videoThumbJson.put("width", Integer.valueOf(result[1]));
                        videoThumbJson.put("height", Integer.valueOf(result[2]));
                        videoThumbJson.put("md5", MD5ArithmeticUtils.getFileMd5(videoThumb));
                    }
                    videoJson.put("image", videoThumbJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                WeiboLogTool.e(TAG, "createMicroblog fileId is empty,path:" + videoThumb);
                return null;
            }
        }
        //upload video

        MicroblogUploadCom uploadCom = new MicroblogUploadCom();

        // Only this second id is returned; the thumbnail id is reachable only through ext.
        String fileId = uploadCom.uploadFile(videoAttachInfo.getUri());
        if (TextUtils.isEmpty(fileId))
        {
            WeiboLogTool.e(TAG, "createMicroblog uploadVideo result is null");
            return "";
        }
        WeiboUtil.insertAudioOrVideoLocalStoragePath(fileId, videoAttachInfo.getUri());

        try {
            ext.put("video", videoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileId;
    }

    /**
     * 创建发布微博
     */
    public MicroblogInfoExt createMicroblog(MicroblogPublishInfo microblogPublishInfo,
                                   long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        MicroblogInfo cMicroblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(microblogPublishInfo, curOrgId, curVOrgId, bizContextId);
        // The create/repost option sets isSingle. In UserExt.getMicroblogUserByExtOption that
        // makes the author resolve synchronously, even though isAsyncGetUser is also set.
        return ObjectExtProxy.extendMicroBlogInfo(cMicroblogInfo, ObjectExtOption.buildCreateAndRepostMicroblogOption().setBizContextId(bizContextId));
    }

    /**
     * 转发微博
     * microblogId 需要转发的微博ID
     * isRelationMember boolean，为true时同时发表评论
     * message String，评论内容
     * scope 微博可见范围
     */
    public MicroblogInfoExt repostMicroblog(long objUid, String microblogId, String message, MicroblogScope scope, boolean isRelationMember, long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        // Reposts by id, taking the client source from PostTweetService.getSourceFrom(). The
        // comment, if any, is posted on the reposted microblog and carries the same message text.
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(microblogId, message, PostTweetService.getSourceFrom(), scope, curOrgId, curVOrgId, bizContextId);
        return repostMicroblog(microblogInfo, objUid, microblogId, message, isRelationMember, bizContextId);
    }

    /**
     * 转发微博
     * isRelationMember boolean，为true时同时发表评论
     */
    public MicroblogInfoExt repostMicroblog(long objUid, MicroblogRepostInfo microblogRepostInfo, boolean isRelationMember, long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        // Same flow as the id-based overload. The comment target and text come from the repost
        // info's id and content.
        MicroblogInfo sMicroblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(microblogRepostInfo, curOrgId, curVOrgId, bizContextId);
        return repostMicroblog(sMicroblogInfo, objUid, microblogRepostInfo.getId(), microblogRepostInfo.getContent(), isRelationMember, bizContextId);
    }

    /**
     * 转发微博通用处理，目前已有处理：
     *如果同时发表评论，则调用评论接口
     */
    private MicroblogInfoExt repostMicroblog(MicroblogInfo sMicroblogInfo, long objUid, String objId, String comment, boolean isRelationMem, String bizContextId) throws DaoException
    {
        // A comment is created only when the repost returned a microblog and the caller asked for
        // it. It uses the virtual org ids from GlobalSetting rather than the org ids the caller
        // passed for the repost.
        if (sMicroblogInfo != null && isRelationMem == true)
        {
            CmtIrtPostComment cmtIrtPostComment = new CmtIrtPostComment();
            cmtIrtPostComment.setContent(comment);
            cmtIrtPostComment.setObjectUid(objUid);
            cmtIrtPostComment.setObjectId(objId);
            cmtIrtPostComment.setBizType("MICROBLOG");
            cmtIrtPostComment.setObjectType("OBJECT");
            long curOrgId = GlobalSetting.getVirtualOrgId();
            long curVOrgId = GlobalSetting.getVirtualVOrgId();
            // An exception from createComment propagates after the repost call has already
            // completed, so no extended result is returned in that case.
            CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(cmtIrtPostComment, curOrgId, curVOrgId);
        }
        return ObjectExtProxy.extendMicroBlogInfo(sMicroblogInfo, ObjectExtOption.buildCreateAndRepostMicroblogOption().setBizContextId(bizContextId));

    }

    /**
     * 获取单条微博信息
     * microblogId 需要获取的微博ID
     */
    public MicroblogInfoExt getMicroblogDetail(String microblogId, ObjectExtOption objectExtOption, long curOrgId, long curVOrgId) throws DaoException {
        // Delegates with an empty bizContextId.
        return getMicroblogDetail(microblogId, objectExtOption, curOrgId, curVOrgId, "");
    }

    /**
     * 获取单条微博信息
     * microblogId 需要获取的微博ID
     */
    public MicroblogInfoExt getMicroblogDetail(String microblogId, ObjectExtOption objectExtOption, long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(microblogId, curOrgId, curVOrgId, bizContextId);
        // setBizContextId changes the caller's option object in place and returns that same
        // object, so the option keeps this id after the call.
        return ObjectExtProxy.extendMicroBlogInfo(microblogInfo, objectExtOption.setBizContextId(bizContextId));
    }

    /**
     * 获取别人@我的最新微博数据（与getMicroblogList类似）
     */
    public MicroblogInfoExtList getAtMeMicroblogList(long fromCreatedAt, int size, ObjectExtOption objectExtOption) throws DaoException {
        List<String> objType = new ArrayList<String>();
        objType.add("OBJECT");
        long curOrgId = GlobalSetting.getVirtualOrgId();
        long curVOrgId = GlobalSetting.getVirtualVOrgId();
        // Reads the mentions through the interaction service with business type "MICROBLOG" and
        // object type "OBJECT", using the virtual org ids from GlobalSetting.
        return ObjectExtProxy.extendAtMeMicroblogList(CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", objType, fromCreatedAt, size, false, curOrgId, curVOrgId), objectExtOption);
    }

    /**
     * 获取某条微博的所有转发信息
     * microblogId 需要获取的微博ID
     * pageSize 每页数量
     */
    public MicroblogInfoExtList getMicroblogRepostList(String microblogId, long fromCreatedAt, int pageSize, long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        // Always extends with the default option plus the context id, so the caller cannot choose
        // extension flags here.
        return ObjectExtProxy.extendMicroblogInfoList(MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogRepostList(microblogId, fromCreatedAt, pageSize, true, curOrgId, curVOrgId, bizContextId), ObjectExtOption.buildDefaultOption().setBizContextId(bizContextId));
    }

    /**
     * 按ID批量获取微博
     * microblogIds 批量获取的微博ID列表
     */
    public MicroblogInfoExtList getMicroblogList(List<String> microblogIds, ObjectExtOption objectExtOption, long curOrgId, long curVOrgId) throws DaoException {
        // Unlike the other reads, no bizContextId is passed to the service or set on the option.
        return ObjectExtProxy.extendMicroblogInfoList(MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetailList(microblogIds, curOrgId, curVOrgId), objectExtOption);
    }

    /**
     * 点击量加一
     * key              glances对象的唯一标识
     */
    public MicroblogGlanceInfo addTopicGlance(String key, long curOrgId, long curVOrgId, String bizContextId) throws DaoException {
        // This and the topic, square, read-mark and search methods below return the service result
        // as is, without ObjectExtProxy extension.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(key, curOrgId, curVOrgId, bizContextId);
    }

    /**
     **    获取热门话题列表
     */
    public MicroblogTopicList getHotTopicList(int pageIndex, int pageSize, boolean getNewestPost, long curOrgId, long curVOrgId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(pageIndex, pageSize, getNewestPost,curOrgId, curVOrgId);
    }

    /**
     **    获取热门话题列表
     */
    public MicroblogTopicList getHotTopicList(MicroblogScope scope, int pageIndex, int pageSize, boolean getNewestPost, long curOrgId, long curVOrgId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(scope, pageIndex, pageSize, getNewestPost,curOrgId, curVOrgId);
    }


    /**
     * 获取话题广场列表
     */
    public MicroblogTopicList getSquareTopicList(int pageIndex, int pageSize, boolean getNewestPost, String type, String contentType, String ext)throws DaoException{
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getSquareTopicList(pageIndex,  pageSize, getNewestPost, type,  contentType,  ext);
    }

    /**
    **标记话题置顶动态为已读
    **/
    public MicroblogTopicList markTopicTopMircroblagRead(String microblogId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().markTopicTopMircroblagRead(microblogId);
    }

    /**
     * 获取微博搜索列表
     * @param keyword 搜索关键字
     */
    public MicroblogSearchList getSearchMicroblogList(String keyword, boolean fuzzy, int offset, int limit, boolean withExt) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogSearchService().getSearchMicroblogList(keyword, fuzzy, offset, limit, withExt);
    }

}
