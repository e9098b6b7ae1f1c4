/*
 * Takes a PostParam from the incoming intent and, by its post type, publishes a new microblog,
 * reposts an existing one or comments on one, each in its own WbAsyncTask. Publishing and
 * reposting first try to store a failed-send record for every target scope, then call the
 * microblog service once per scope; a scope that succeeds has its failed record deleted and the
 * returned microblog inserted into the local database. Per-scope outcomes travel through
 * publishProgress as Result objects, so toasts, status events and refresh broadcasts follow each
 * scope separately. Static helpers build the device source string, fill geo fields and pick the
 * org id for both publish and repost. The service goes to the foreground when
 * CommonUtils.needAdapt requires it, and onDestroy undoes that.
 */
package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.file.IMFileUtils;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.dao.microblog.bean.Reward;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.NotificationUtils;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.videocompress.CustomVideoFormatStrategy;
import com.nd.android.weiboui.videocompress.VideoCompress;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

/**
 * onHandleIntent only reads the extras and starts a task, so the uploads and network calls run in
 * WbAsyncTask tasks rather than inline in onHandleIntent.
 */
public class PostTweetService extends IntentService {

    private static final String TAG = "PostTweetService";

    /**
     * Values sent as "sending_status" in the event built by sendStatusChange: sending, succeeded
     * or failed.
     */
    private static final int SEND_STATUS_ING = 0;
    private static final int SEND_STATUS_SUCCESS = 1;
    private static final int SEND_STATUS_FAIL = 2;

    /**
     * Marks int parameters meant to hold one of the SEND_STATUS values; it documents the intent
     * only, and the compiler checks nothing.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SendStatus{}


    public PostTweetService() {
        super("PostTweetService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            // When the adapter reports that a foreground notification is needed, the service is
            // promoted here, and onDestroy calls stopForeground(true) to remove it.
            if (CommonUtils.needAdapt(this)) {
                startForeground(R.id.weibo_service_id, NotificationUtils.wrapNotification(PostTweetService.this,
                        NotificationUtils.createNotification(PostTweetService.this)));
            }

            // Extras read here: "is_resend" defaults to false, while "scopeList" and "topicinfo"
            // may be absent and then arrive as null.
            boolean isResend = intent.getBooleanExtra("is_resend", false);
            PostParam postParam = (PostParam) intent.getSerializableExtra("postParam");
            @SuppressWarnings("unchecked")
            List<MicroblogScope> scopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
            MicroblogInfoExt topicInfo = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");


            if (postParam != null) {
                // Post type 0 publishes, 1 reposts and 2 comments; any other value does nothing.
                // Publishing goes through the static PostMicroBlog so code outside the service can
                // start the same task.
                switch (postParam.getPostType()) {
                    case 0:
                        PostMicroBlog(this, postParam, scopeList, topicInfo, true, isResend);
                        break;
                    case 1:
                        ForwardMicroBlogTask forwardMicroBlogTask = new ForwardMicroBlogTask(postParam, scopeList, topicInfo);
                        WbAsyncTask.executeOnExecutor(forwardMicroBlogTask);
                        break;
                    case 2:
                        CommentMicroBlogTask commentMicroBlogTask = new CommentMicroBlogTask(postParam);
                        WbAsyncTask.executeOnExecutor(commentMicroBlogTask);
                        break;
                }
            } else {
                WeiboLogTool.e(TAG, "PostParam is null");
            }
        }

    }


    /**
     * 发微博
     */
    private static class PostMicroBlogTask extends WbAsyncTask<Void, Result, Boolean> {

        /**
         * mMicroblog is the "topicinfo" extra; it supplies the org id, the cipher and visibility
         * JSON, the comment switch and the object stored as the failed-send record.
         */
        private PostParam mPostParam;
        private MicroblogInfoExt mMicroblog;
        private List<MicroblogScope> mScopeList;
        private boolean mNeedToast;
        private boolean mIsReSend;
        /**
         * Holds one Result per scope, each with a random UUID identifier. It is filled at the
         * start of doInBackground, read by index in the publish loop, and walked again by
         * onPostExecute to report failure for every announced identifier.
         */
        private final List<Result> mIdentifierList = new ArrayList<>();

        /**
         * Registers the post's local create time with AutoPostWeiboManager at construction;
         * onPostExecute removes it whatever the outcome.
         */
        public PostMicroBlogTask(Context context, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog, boolean needToast, boolean isReSend) {
            super(context);
            mPostParam = postParam;
            mScopeList = scopeList;
            mMicroblog = microblog;
            mNeedToast = needToast;
            mIsReSend = isReSend;
            AutoPostWeiboManager.getInstantce().addMid(postParam.getLocalCreateAt());
        }

        /**
         * 微博发送状态广播
         *
         * @param status 0-正在发送，1-发送成功，2-发送异常
         * @param identifier 区分微博的唯一标识
         * @param scopeType 动态类型,见MicroblogScopeType
         * @param scopeId 用户域id
         * @param weiboId 微博id
         */
        private void sendStatusChange(@SendStatus int status, String identifier, String scopeType, String scopeId, String weiboId, boolean isReSend){
            // Builds the payload for "event_weibo_sending_status_change". Empty scope type, scope
            // id or weibo id are left out, so the sending and failure events, which pass "", carry
            // no weibo_id.
            final MapScriptable scriptable = new MapScriptable();
            scriptable.put("sending_status", status);
            scriptable.put("identifier", identifier);
            if (!TextUtils.isEmpty(scopeType)){
                scriptable.put("scope_type", scopeType);
            }
            if (!TextUtils.isEmpty(scopeId)){
                scriptable.put("scope_id", scopeId);
            }
            if (!TextUtils.isEmpty(weiboId)){
                scriptable.put("weibo_id", weiboId);
            }
            scriptable.put("resend", isReSend);
            AppFactory.instance().getIApfEvent().triggerEvent(mContext, "event_weibo_sending_status_change", scriptable);

        }

        /**
         * Returns false when an upload or the vote yields an empty id, when the scope list is
         * empty, or on a DaoException or JSONException. Once the per-scope loop has run it returns
         * true even if some scopes failed, because those failures are already reported through
         * onProgressUpdate.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // 先把失败信息缓存
            cacheFailedMicroblog(mMicroblog, mPostParam, mScopeList);

            MicroblogInfoExt microblogInfoExt = null;
            MicroblogInfoExt branchHomeMicroblogInfoExt = null;
            String videoId = null;
            String videoUri = null;
            String audioId = null;
            String imgIds = null;
            String fakeImgId = null;
            long orgId;
            long vOrgId;

            try {

                List<Result> identifierList = mIdentifierList;
                // Every scope is announced as sending before any attachment upload starts, and the
                // UUIDs stored here are the identifiers later used in the success or failure event
                // for that scope.
                for (MicroblogScope scope : mScopeList){
                    Result appRefreshInfo = new Result();
                    appRefreshInfo.mIdentifier = UUID.randomUUID().toString();
                    appRefreshInfo.scope = scope;
                    identifierList.add(appRefreshInfo);
                    sendStatusChange(SEND_STATUS_ING, appRefreshInfo.mIdentifier, appRefreshInfo.scope.scopeType,
                            appRefreshInfo.scope.scopeId, "", mIsReSend);
                }

                // All uploads and every createMicroblog call share this orgId and vOrgId pair.
                orgId = getOrgId(mMicroblog);
                vOrgId = GlobalSetting.getVirtualVOrgId();
                // 创建一条微博
                MicroblogPublishInfo microblogPublishInfo = new MicroblogPublishInfo();
                String content = mPostParam.getContent();
                // The filtered text is what gets published; the raw content is kept only to
                // relocate the hidden span when the content is encrypted.
                String filteredContent = PrivacyManager.INSTANCE.filterMicroblogATContent(mPostParam);
                microblogPublishInfo.setContent(filteredContent);
                microblogPublishInfo.setSource(getSourceFrom());

                // 位置相关
                setGeo(microblogPublishInfo, mPostParam.getGeoInfo());

                microblogPublishInfo.setPublishType(mPostParam.getPublishType());

                microblogPublishInfo.setForbidtUids(mPostParam.getForbidtUids());
                microblogPublishInfo.setPermitUids(mPostParam.getPermitUids());

                // One addition object is passed to every upload, then serialized into the publish
                // info and into the cipher.
                JSONObject addition = new JSONObject();
                if (!TextUtils.isEmpty(mPostParam.getAdditionJson())) {
                    addition = new JSONObject(mPostParam.getAdditionJson());
                }
                MicroblogServiceExt microblogService = MicroblogManager.INSTANCE.getMicroBlogService();

                // 附件图片（先上传，上传成功后获取imageIds）
                if (mPostParam.getLocalImgPathList() != null) {
                    // Only one origin flag is sent for the whole list, and it ends up as the flag
                    // of the last image: for three images flagged true, false, true, the list is
                    // uploaded with isOrigin true.
                    ArrayList<String> uris = new ArrayList<>();
                    boolean isOrigin = false;
                    for (AttachInfo imageInfo : mPostParam.getLocalImgPathList()) {
                        uris.add(imageInfo.getUri());
                        isOrigin = imageInfo.isOrigin();
                    }

                    //加密的图片需要上传假图片
                    if (mMicroblog != null && mMicroblog.getMicroBlogCipher() != null) {
                        fakeImgId = microblogService.uploadFakeImage(orgId, vOrgId);
                    }

                    imgIds = microblogService.uploadImageList(uris, isOrigin, addition, orgId, vOrgId);

                    // An empty id list stops the whole post before any scope is created, and
                    // onPostExecute then reports failure for every identifier.
                    if (TextUtils.isEmpty(imgIds)) {
                        return false;
                    }

                    microblogPublishInfo.setImageList(imgIds);
                }

                // 附件语音
                StringBuffer type = new StringBuffer("text");

                if (mPostParam.getAudioInfo() != null) {
                    audioId = microblogService.uploadAudio(mPostParam.getAudioInfo(), addition, orgId, vOrgId);
                    if (TextUtils.isEmpty(audioId)) {
                        return false;
                    }

                    microblogPublishInfo.setAudioId(audioId);
                    type.append(",").append("audio");
                }

                // 附件视频
                if (mPostParam.getVideoInfo() != null) {
                    // The temporary copy lives in the upload temp directory, and its name contains
                    // "video_loki_" plus a UUID; onProgressUpdate deletes only paths that contain
                    // this marker, so the user's own file is left alone.
                    String destFileName = MicroblogUploadCom.getUploadTempDirPath(mContext) +
                            File.separator + "video_loki_" + UUID.randomUUID().toString() + "_" +
                            IMFileUtils.getFileName(mContext, Uri.parse(mPostParam.getVideoInfo().getUri()));
                    File tempFile=null;
                    String compressQuality = WeiboComponent.getVideoCompressMode();
                    // Unless the compress mode is "original", the video is compressed with a
                    // strategy built from that mode; if compression throws, the original is copied
                    // to the same destination and the error is reported, so the upload goes ahead
                    // with the uncompressed file.
                    if(!TextUtils.equals(compressQuality, "original")) {
                        try {
                            tempFile = VideoCompress.with(mContext).inUri(Uri.parse(PhotoViewUtil.parseUri(mPostParam.getVideoInfo().getUri()))).outPath(destFileName).mediaFormatStrategy(
                                    new CustomVideoFormatStrategy(compressQuality)).get();
                            mPostParam.getVideoInfo().setUri("file://" + tempFile.getAbsolutePath());
                            mPostParam.getVideoInfo().size=tempFile.length();
                        } catch (Exception e) {
                            //failed, upload original video
                            FileUtils.createFileFromInputStream(mContext,mPostParam.getVideoInfo().getUri(),destFileName);
                            tempFile = new File(destFileName);
                            Logger.e(PostTweetService.class,e.getMessage());
                            WeiboUtil.reportBusiException("compress video failed:"+e.getMessage());
                        }
                    } else {
                        //high quality
                        FileUtils.createFileFromInputStream(mContext,mPostParam.getVideoInfo().getUri(),destFileName);
                        tempFile = new File(destFileName);
                    }
                    // Both branches end here, so the video info always points at the temporary
                    // copy and carries its real length before the upload.
                    mPostParam.getVideoInfo().setUri("file://" + tempFile.getAbsolutePath());
                    mPostParam.getVideoInfo().size=tempFile.length();
                    // A non-null videoUri later shows that a video was attached and gates deletion
                    // of the thumbnail.
                    videoUri=mPostParam.getVideoInfo().getUri();
                    videoId = microblogService.uploadVideo(mPostParam.getVideoInfo(), addition, orgId, vOrgId);
                    if (TextUtils.isEmpty(videoId)) {
                        return false;
                    }

                    microblogPublishInfo.setVideoId(videoId);
                    type.append(",").append("video");
                }

                // 微投票
                if (!TextUtils.isEmpty(mPostParam.getVoteDraftId())) {
                    VoteManager voteManager = VoteManager.getInstance();
                    // Creates the vote from its draft; an empty id fails the whole post like a
                    // failed upload.
                    String voteId = voteManager.createVoteAsync(mPostParam.getVoteDraftId());
                    if (TextUtils.isEmpty(voteId)) {
                        return false;
                    }

                    microblogPublishInfo.setVoteId(voteId);
                    type.append(",").append("vote");
                }

                // Layout fields are added when a layout id or URI is set, or when there are more
                // than 9 local images; a reward is attached only if a privilege item is currently
                // selected, and it is spent after each createMicroblog that carried it.
                if (!TextUtils.isEmpty(mPostParam.getLayoutId()) || !TextUtils.isEmpty(mPostParam.getLayoutUri()) ||
                        (mPostParam.getLocalImgPathList() != null && mPostParam.getLocalImgPathList().size() > 9)) {
                    addition.put("layout_id", mPostParam.getLayoutId());
                    addition.put("layout_uri", mPostParam.getLayoutUri());

                    if (PrivilegePictureManger.mCurPrivilegeIdItem != null) {
                        Reward reward = new Reward();
                        reward.setFunctionId("MICROBLOG_IMAGES");
                        reward.setUserFunctionId(PrivilegePictureManger.mCurPrivilegeIdItem.getUserFunctionId());
                        microblogPublishInfo.setReward(reward);
                    }
                }

                //附件动态背景图
                if (mPostParam.getLayoutInfo() != null) {
                    JSONObject val = new JSONObject();
                    val.put("layout_id", mPostParam.getLayoutInfo().getmLayoutId());
                    val.put("layout_uri", mPostParam.getLayoutInfo().getLayoutUri());
                    val.put("layout_bg_color", mPostParam.getLayoutInfo().getLayoutColor());
                    addition.put("layout", val);
                }

                //以逗号分割
                microblogPublishInfo.setCategory(type.toString());

                microblogPublishInfo.setAddition(addition.toString());

                // With no scope nothing is published; mIdentifierList is then empty as well, so
                // onPostExecute shows the error toast but sends no failure event.
                if (mScopeList.isEmpty()) {
                    WeiboLogTool.e(TAG,"不能不指定范围");
                    return false;
                }

                MicroBlogCipher microBlogCipher = null;
                MicroblogVisibility microblogVisibility = null;

                // 如果需要加密
                if (null != mMicroblog && null != mMicroblog.getMicroBlogCipher()) {
                    microBlogCipher = JacksonUtil.readValue(mMicroblog.getMicroBlogCipher(), MicroBlogCipher.class);
                    if (microBlogCipher != null) {
                        // 如果加密范围长度等于0，说明是全部加密
                        microblogVisibility = JacksonUtil.readValue(mMicroblog.getVisibility(), MicroblogVisibility.class);

                        // A non-zero length marks a hidden span [location, location + length). The
                        // span is cut out of the public content, and the full filtered text goes
                        // into the cipher as content and article.
                        if (microblogVisibility != null && microblogVisibility.getLength() != 0) {
                            // If filtering shortened the text, the raw offset is no longer valid,
                            // so the hidden substring is searched for again in the filtered text:
                            // raw "hi @abc SECRET" with location 8 becomes location 6 in "hi @x
                            // SECRET".
                            if (content.length() > filteredContent.length()) {
                                microblogVisibility.setLocation(filteredContent.indexOf(content.substring(microblogVisibility.getLocation(), microblogVisibility.getLocation() + microblogVisibility.getLength())));
                            }
                            String publishInfoContent = microblogPublishInfo.getContent();
                            // Removes the span from the public text: "abcSECRETdef" with location
                            // 3 and length 6 becomes "abcdef".
                            publishInfoContent = publishInfoContent.substring(0, microblogVisibility.getLocation()) + publishInfoContent.substring(microblogVisibility.getLocation() + microblogVisibility.getLength(), publishInfoContent.length());
                            microblogPublishInfo.setContent(publishInfoContent);

                            microBlogCipher.setContent(filteredContent);
                            microBlogCipher.setArticle(filteredContent);
                        }
                        // The cipher takes every attachment id and the full category before any
                        // cover stripping, so readers allowed to see it get all attachments while
                        // the public info loses some of them below.
                        microBlogCipher.setImageList(imgIds);
                        microBlogCipher.setAddition(addition.toString());
                        microBlogCipher.setAudioId(audioId);
                        microBlogCipher.setVcrId(videoId);
                        microBlogCipher.setCategory(type.toString());

                        microblogPublishInfo.setCipher(JacksonUtil.toJSon(microBlogCipher));
                        microblogPublishInfo.setVisibility(JacksonUtil.toJSon(microblogVisibility));

                        // Audio that needs a secret cover is dropped from the public info, and
                        // ",audio" is removed from the category: "text,audio,video" becomes
                        // "text,video".
                        if (audioId != null && mPostParam.getAudioInfo().isNeedSecretCover()) {
                            microblogPublishInfo.setAudioId(null);
                            microblogPublishInfo.setCategory(microblogPublishInfo.getCategory().replace(",audio", ""));
                        }

                        // The video gets the same treatment, and the cover id in
                        // addition.video.image is replaced by the fake image id. getJSONObject
                        // throws JSONException if either key is missing, which ends doInBackground
                        // with false.
                        if (videoId != null && mPostParam.getVideoInfo().isNeedSecretCover()) {
                            microblogPublishInfo.setVideoId(null);
                            microblogPublishInfo.setCategory(microblogPublishInfo.getCategory().replace(",video", ""));
                            // 替换成空图片
                            JSONObject object = new JSONObject(microblogPublishInfo.getAddition());
                            object.getJSONObject("video").getJSONObject("image").put("imageid", fakeImgId);
                            microblogPublishInfo.setAddition(object.toString());
                        }

                        // Uploaded ids are matched to local attachments by position, and ids
                        // beyond the id count are skipped. Each image that needs a secret cover
                        // has its id replaced by the fake id, both in the addition text through a
                        // plain string replace and in the id list. For example, ids a,b,c with
                        // only the second covered become a,F,c, where F is the fake id.
                        if (imgIds != null && imgIds.length() > 0) {
                            List<AttachInfo> attachInfos = mPostParam.getLocalImgPathList();
                            String[] ids = imgIds.split(",");

                            for (int i = 0; i < attachInfos.size(); i++) {
                                if (i < ids.length && attachInfos.get(i).isNeedSecretCover()) {
                                    // 可见替换成空图片
                                    if (fakeImgId != null) {
                                        microblogPublishInfo.setAddition(microblogPublishInfo.getAddition().replace(ids[i], fakeImgId));
                                        ids[i] = fakeImgId;
                                    }
                                }
                            }
                            imgIds = StringUtil.convertArrayToImageStr(ids);
                            microblogPublishInfo.setImageList(imgIds);
                        }

                        // 无文字发表
                        if (StringUtils.isBlank(microblogPublishInfo.getContent())) {
                            String notInputTextStr = mContext.getString(R.string.weibo_share_not_input);
                            microblogPublishInfo.setContent(notInputTextStr);
                            String originContent = notInputTextStr  + microBlogCipher.getContent().substring(microblogVisibility.getLocation(), (microblogVisibility.getLocation() + microblogVisibility.getLength()));
                            microBlogCipher.setContent(originContent);
                            microBlogCipher.setArticle(originContent);
                            microblogPublishInfo.setCipher(JacksonUtil.toJSon(microBlogCipher));
                            microblogVisibility.setLocation(notInputTextStr.length());
                            microblogPublishInfo.setVisibility(JacksonUtil.toJSon(microblogVisibility));
                        }
                    }
                }
                // Turns false if any scope ends without a microblog; it is used only to decide
                // whether the video thumbnail may be deleted.
                boolean tempResult = true;
                int scopeIndex = 0;
                for (MicroblogScope scope : mScopeList) {
                    Result result = new Result();
                    // Identifiers are taken by index, which relies on this loop visiting the
                    // scopes in the same order as the announcing loop.
                    result.mIdentifier = identifierList.get(scopeIndex++).mIdentifier;
                    result.scope = scope;

                    // A single publish info object is reused, with only its scope fields
                    // overwritten for each scope.
                    microblogPublishInfo.setScopeId(scope.scopeId);
                    microblogPublishInfo.setScopeType(scope.scopeType);
                    try {
                        MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
                        // 发往校广场且主页已发送成功时,沿用主页的微博
                        if (mySchoolScope != null && "0".equals(scope.scopeId) && "0".equals(scope.scopeType)
                                && branchHomeMicroblogInfoExt != null) {
                            // The reuse works only if the branch 17 scope comes earlier in the
                            // list than the "0"/"0" scope; otherwise the "0"/"0" scope creates its
                            // own microblog.
                            microblogInfoExt = branchHomeMicroblogInfoExt;
                        } else {
                            microblogInfoExt = microblogService.createMicroblog(microblogPublishInfo, orgId, vOrgId, mPostParam.getBizContextId());

                            if (microblogPublishInfo.getReward() != null) {
                                PrivilegePictureManger.usePrivilege(microblogPublishInfo.getReward().getUserFunctionId());
                            }
                        }

                        // The result of the branch 17 scope is kept even when it is null, and a
                        // null value makes a later "0"/"0" scope call createMicroblog itself.
                        if (scope.branch == 17) {
                            branchHomeMicroblogInfoExt = microblogInfoExt;
                        }

                        if (microblogInfoExt != null) {
                            // The comment switch of the source microblog is sent to the comment
                            // service and copied onto the returned object before that object is
                            // stored locally.
                            if (mMicroblog != null) {//新建(非转), 设置分享关闭评论
                                boolean commentSwitch = mMicroblog.getObjectCount().isCommentSwitch();
                                CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().commentSwitch(microblogInfoExt.getId(), "", "MICROBLOG", commentSwitch, mPostParam.getBizContextId());
                                microblogInfoExt.getObjectCount().setCommentSwitch(commentSwitch);
                            }
                            // 发送成功后，删除该条动态失败的缓存记录
                            new MicroBlogInfoDao().deleteFailedCache(mPostParam.getLocalCreateAt(), scope, mPostParam.getBizContextId());
                            // 将新的微博写入数据库
                            microblogInfoExt.setUser(UserExt.getCurMicroblogUser());
                            // The current user is set before the insert so the stored row carries
                            // its author.
                            new MicroBlogInfoDao().insertNewMicroblog(microblogInfoExt, scope, mPostParam.getBizContextId());

                        }
                    } catch (DaoException e) {
                        // A DaoException fails only this scope: it is recorded in mDaoException
                        // for the error message, and the loop moves on to the next scope.
                        WeiboUtil.reportBusiException("createMicroblog failed:"+e.getMessage());
                        mDaoException = e;
                    }

                    result.microblog = microblogInfoExt;
                    if (microblogInfoExt == null) {
                        tempResult = false;
                    }

                    publishProgress(result);

                    // Reset so that a scope whose call throws reports null instead of the previous
                    // scope's microblog.
                    microblogInfoExt = null;
                }

                // The thumbnail is deleted only when all scopes succeeded and a video was
                // attached; a missing path or a failed delete is only printed.
                if (tempResult && videoUri!=null){
                    try{
                        new File(mPostParam.getVideoInfo().videoThumbUri).delete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Per-scope failures were already published, so true here means only that the loop
                // finished.
                return true;

            } catch (DaoException e1) {
                // Covers DaoExceptions thrown outside the per-scope loop, such as from content
                // filtering or the uploads.
                WeiboUtil.reportBusiException("createMicroblog other exception:"+e1.getMessage());
                mDaoException = e1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Result... values) {
            super.onProgressUpdate(values);
            Result firstResult = values[0];
            MicroblogInfoExt microblog = firstResult.microblog;

            String toastMsg;

            long localCreateAt = mPostParam.getLocalCreateAt();
            if (microblog != null) {
                toastMsg = mContext.getString(R.string.weibo_send_weibo_success);

                ImageLayoutManager imageLayoutManager = ImageLayoutManager.getInstance();
                // Temporary images are deleted only when the privileged multi-picture feature is
                // on and the post has a cache id.
                if (imageLayoutManager.isPrivilegeMultiPicEnable() && !TextUtils.isEmpty(mPostParam.getMicroblogCacheId())) {
                    ImageUtils.deleteTempFile(mPostParam.getMicroblogCacheId());
                }

                if (mPostParam.getVideoInfo()!=null){
                    String videoPath = mPostParam.getVideoInfo().getUri();
                    if (videoPath.contains("video_loki_")){
                        File f = new File(videoPath.startsWith("file://") ? videoPath.substring("file://".length()) : videoPath);
                        if (f.exists()){
                            f.delete();
                        }
                    }
                }

                sendStatusChange(SEND_STATUS_SUCCESS, firstResult.mIdentifier, firstResult.scope.scopeType, firstResult.scope.scopeId, microblog.getId(), mIsReSend);
            } else {
                toastMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
                sendStatusChange(SEND_STATUS_FAIL, firstResult.mIdentifier, firstResult.scope.scopeType, firstResult.scope.scopeId, "", mIsReSend);
            }

            // No toast for the branch 17 scope or when the caller passed needToast false, so a
            // post to several scopes does not toast for that scope.
            if (firstResult.scope.branch != 17 && mNeedToast) {
                ToastUtils.display(mContext, toastMsg);
            }

            // Sent for every scope, with a null microblog on failure, together with the local
            // create time so listeners can match the local entry.
            BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, microblog, localCreateAt, firstResult.scope, mPostParam.getBizContextId());

            OptimizeUtil.log("发布微博", mBeginTime);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Runs whatever the result, pairing with addMid in the constructor.
            AutoPostWeiboManager.getInstantce().removeMid(mPostParam.getLocalCreateAt());

            // Called on both success and failure, with mDaoException possibly null.
            PrivilegePictureManger.handlePrivilegePictureError(mDaoException);

            // On a false result every announced identifier gets a failure event, and each scope
            // gets a refresh broadcast with no microblog.
            if (!result) {
                long localCreateAt = mPostParam.getLocalCreateAt();
                String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
                ToastUtils.display(mContext, errMsg);

                String bizContextId = mPostParam.getBizContextId();

                for (Result announced : mIdentifierList) {
                    sendStatusChange(SEND_STATUS_FAIL, announced.mIdentifier, announced.scope.scopeType,
                            announced.scope.scopeId, "", mIsReSend);
                }

                for (MicroblogScope scope : mScopeList) {
                    BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, null, localCreateAt, scope, bizContextId);

                    OptimizeUtil.log("发布微博", mBeginTime);
                }
            }

        }

    }

    /**
     * 评论
     */
    private class CommentMicroBlogTask extends WbAsyncTask<Void, Void, MicroblogCommentExt> {

        /**
         * A non-static inner class, so it uses the service itself as its context and for its
         * broadcasts.
         */
        private PostParam mPostParam;
        private String mMicroblogId;

        public CommentMicroBlogTask(PostParam postParam) {
            super(PostTweetService.this);

            mPostParam = postParam;
            mMicroblogId = postParam.getMicroblogId();
        }

        @Override
        protected MicroblogCommentExt doInBackground(Void... params) {
            MicroblogCommentExt microblogCommentExt = null;
            try {
                // A non-empty comment id turns the request into a reply to that comment.
                boolean isCreateReplyComment = !TextUtils.isEmpty(mPostParam.getCommentId());
                MicroblogCommentServiceExt microblogCommentService = MicroblogManager.INSTANCE.getMicroblogCommentService();
                microblogCommentExt = microblogCommentService.createMicroComment(
                        mPostParam.getScope(), mPostParam.getMicroblogUserId(), mMicroblogId, PrivacyManager.INSTANCE.filterCommentATContent(mPostParam),
                        mPostParam.isComposeMore(), mPostParam.getBizContextId(),
                        isCreateReplyComment, mPostParam.getCommentId(), mPostParam.getCommentUserId(), mPostParam.getCmtIrtAtList());

                // For a reply, the result is enriched with the parent microblog's detail and with
                // the comment's own object info, which is fetched by id; only the first returned
                // item is used.
                if (isCreateReplyComment) {
                    if (!TextUtils.isEmpty(microblogCommentExt.getParentObjectId())) {
                        // 获取带有ObjectExt的微博详情
                        MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(microblogCommentExt.getParentObjectId(),
                                ObjectExtOption.buildCreateCommentOption(),
                                GlobalSetting.getVirtualOrgId(),
                                GlobalSetting.getVirtualVOrgId(),
                                mPostParam.getBizContextId());
                        microblogCommentExt.setMicroblogInfoExt(microblogInfoExt);
                    }
                    if (!TextUtils.isEmpty(microblogCommentExt.getObjectId())) {
                        List<String> commentIdList = new ArrayList<>();
                        commentIdList.add(microblogCommentExt.getObjectId());
                        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentListByIds("MICROBLOG", commentIdList,
                                GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), mPostParam.getBizContextId());
                        if (cmtIrtCommentList != null) {
                            if (cmtIrtCommentList.getItems() != null && cmtIrtCommentList.getItems().size()>0) {
                                microblogCommentExt.setObjectInfoExt(ConvertTweetListUtils.extendObjectInfo(cmtIrtCommentList.getItems().get(0), ObjectExtOption.buildCreateCommentOption()));
                            }
                        }
                    }
                }
                // Stamps the current user so the broadcast comment shows its author.
                if (microblogCommentExt != null) {
                    microblogCommentExt.setUser(UserExt.getCurMicroblogUser());
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // A failed call leaves the result null, which onPostExecute turns into an error
                // toast built from this exception.
                mDaoException = e;
            }

            return microblogCommentExt;
        }

        @Override
        protected void onPostExecute(MicroblogCommentExt result) {
            super.onPostExecute(result);

            // When requested, the local comment broadcast is sent even on failure, then carrying a
            // null comment.
            if(mPostParam.isNeedCommentBroadcast())
            {
                BroadcastHelper.sendRefreshLocalMicroblogCommentBroadcast(PostTweetService.this, result, mPostParam.getLocalCreateAt());
            }
            if (result != null) {

                // A comment that was also reposted refreshes comment and forward together;
                // otherwise only the comments are refreshed, with -1 as the count argument.
                if (mPostParam.isComposeMore()) {
                    BroadcastHelper.sendRefreshMicroblogCommentForwardBroadcast(PostTweetService.this, mMicroblogId);
                } else {
                    BroadcastHelper.sendRefreshMicroblogCommentBroadcast(PostTweetService.this, mMicroblogId, -1);
                }
            } else {
                String msg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
                ToastUtils.display(mContext, msg);
            }
            OptimizeUtil.log(mPostParam.isComposeMore() ? "评论并转发微博" : "评论微博", mBeginTime);
        }
    }

    /**
     * 转发
     */
    private class ForwardMicroBlogTask extends WbAsyncTask<Void, Result, Void> {

        private PostParam mPostParam;
        private String mMicroblogId;
        private List<MicroblogScope> mScopeList;
        private MicroblogInfoExt mMicroblog;

        /**
         * topicinfo serves only as the org id source and as the object cached as the failed
         * record.
         */
        public ForwardMicroBlogTask(PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt topicinfo) {
            super(PostTweetService.this);

            mPostParam = postParam;
            mMicroblogId = postParam.getMicroblogId();
            mScopeList = scopeList;

            mMicroblog = topicinfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // 先把失败信息缓存
            cacheFailedMicroblog(mMicroblog, mPostParam, mScopeList);

            MicroblogServiceExt server = MicroblogManager.INSTANCE.getMicroBlogService();
            MicroblogRepostInfo microblogRepostInfo = new MicroblogRepostInfo();
            microblogRepostInfo.setId(mMicroblogId);
            String content = mPostParam.getContent();
            try {
                // If filtering throws, the raw content is kept and the exception is recorded, but
                // the repost still goes ahead.
                content = PrivacyManager.INSTANCE.filterMicroblogATContent(mPostParam);
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }
            microblogRepostInfo.setContent(content);
            microblogRepostInfo.setSource(getSourceFrom());

            microblogRepostInfo.setPublishType(mPostParam.getPublishType());
            microblogRepostInfo.setForbidtUids(mPostParam.getForbidtUids());
            microblogRepostInfo.setPermitUids(mPostParam.getPermitUids());

            // The addition JSON string from the param is passed through unchanged, with no parse
            // and no upload.
            microblogRepostInfo.setmAddition(mPostParam.getAdditionJson());
            // 位置相关
            setGeo(microblogRepostInfo, mPostParam.getGeoInfo());

            MicroblogInfoExt microblogInfoExt = null;
            MicroblogInfoExt branchHomeMicroblogInfoExt = null;

            long userId = mPostParam.getMicroblogUserId();
            boolean isComposeMore = mPostParam.isComposeMore();

            long orgId;
            long vOrgId;
            for (MicroblogScope scope : mScopeList) {
                Result result = new Result();
                result.scope = scope;
                try {
                    microblogRepostInfo.setScopeId(scope.scopeId);
                    microblogRepostInfo.setScopeType(scope.scopeType);

                    // Computed inside the loop, but it gives the same value for every scope
                    // because mMicroblog does not change.
                    orgId = getOrgId(mMicroblog);
                    vOrgId = GlobalSetting.getVirtualVOrgId();
                    MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
                    // 发往校广场时,沿用主页转发得到的微博
                    if (mySchoolScope != null && "0".equals(scope.scopeId) && "0".equals(scope.scopeType)
                            && branchHomeMicroblogInfoExt != null) {
                        // The school square scope takes the microblog the branch 17 home scope
                        // returned before it, without calling repost again.
                        microblogInfoExt = branchHomeMicroblogInfoExt;
                    } else {
                        microblogInfoExt = server.repostMicroblog(userId, microblogRepostInfo, isComposeMore, orgId, vOrgId, mPostParam.getBizContextId());
                    }
                    // As in publishing, the branch 17 result, null included, is kept for a later
                    // "0"/"0" scope.
                    if (scope.branch == 17) {
                        branchHomeMicroblogInfoExt = microblogInfoExt;
                    }
                    if (microblogInfoExt != null) {

                        // 发送成功后，删除该条动态失败的缓存记录
                        new MicroBlogInfoDao().deleteFailedCache(mPostParam.getLocalCreateAt(), scope, mPostParam.getBizContextId());
                        // 将新的微博写入数据库
                        microblogInfoExt.setUser(UserExt.getCurMicroblogUser());
                        new MicroBlogInfoDao().insertNewMicroblog(microblogInfoExt, scope, mPostParam.getBizContextId());

                    }
                } catch (DaoException e) {
                    // A failing scope is recorded and the loop continues; its Result carries a
                    // null microblog.
                    e.printStackTrace();
                    mDaoException = e;
                }
                result.microblog = microblogInfoExt;
                publishProgress(result);
                // Reset so a later scope that throws does not report this scope's microblog.
                microblogInfoExt = null;

            }

            // There is no onPostExecute, so all reporting happens per scope in onProgressUpdate.
            return null;
        }

        @Override
        protected void onProgressUpdate(Result... values) {
            super.onProgressUpdate(values);
            Result firstResult = values[0];
            MicroblogInfoExt microblog = firstResult.microblog;

            String toastMsg = "";

            if (microblog != null) {

                if (firstResult.scope.branch != 17) {

                    // 成功Toast
                    ToastUtils.display(mContext, R.string.weibo_transpond_weibo_success);

                    if (mPostParam.isComposeMore()) {
                        BroadcastHelper.sendRefreshMicroblogCommentForwardBroadcast(mContext, mMicroblogId);
                    } else {
                        BroadcastHelper.sendRefreshMicroblogForwardBroadcast(mContext, mMicroblogId, -1);
                    }
                }
                BroadcastHelper.sendRefreshForwardBroadcast(mContext, microblog);

            } else {
                toastMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException);
                ToastUtils.display(mContext, toastMsg);
            }

            // The local refresh is sent only when the param asks for it, with a null microblog on
            // failure.
            if (mPostParam.isNeedForwardBroadcast()) {
                BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, microblog, mPostParam.getLocalCreateAt(), firstResult.scope, mPostParam.getBizContextId());
            }
            OptimizeUtil.log(mPostParam.isComposeMore() ? "转发并评论微博" : "转发微博", mBeginTime);
        }
    }
    /**
     * Computed on the first call and cached in a static field for the process lifetime.
     */
    private static String sSourceFrom;
    public static String getSourceFrom() {
        if (sSourceFrom==null) {
            StringBuilder sb = new StringBuilder();
            String model = Build.MODEL; // 设备型号
            String manufacturer = Build.MANUFACTURER; // 获取设备制造商
            // The manufacturer is prefixed only when the model does not already contain it:
            // "Maker" with "Phone 5" gives "Maker Phone 5", while model "Maker Phone 5" stays as
            // it is. When both are empty the result is "Android".
            if (!model.contains(manufacturer)) {
                sb.append(manufacturer).append(" ");// 品牌
            }
            sb.append(model);
            if (TextUtils.isEmpty(sb)) {
                sb.append("Android");
            }
            sSourceFrom=sb.toString();
        }
        return sSourceFrom;
    }


    /**
     * 缓存失败的MicroblogInfoExt
     * @param microblog 微博Ext对象
     * @param postParam 微博PostParam对象
     * @param scopeList 微博发送的范围
     */
    private static void cacheFailedMicroblog(MicroblogInfoExt microblog, PostParam postParam, List<MicroblogScope> scopeList) {
        // A null or empty scope list or a null param writes nothing, and the loop below tries one
        // record per scope.
        if (scopeList == null || scopeList.isEmpty() || postParam == null) {
            return;
        }
        for (MicroblogScope s : scopeList) {
            cacheFailedMicroblog(postParam, s, microblog);
        }
    }

    /**
     * 将发布（转发）失败的微博信息缓存到数据库
     *
     * @param postParam
     * @param microblog
     */
    private static void cacheFailedMicroblog(PostParam postParam, MicroblogScope microblogScope, MicroblogInfoExt microblog) {

        if (postParam == null || microblogScope == null) {
            return;
        }
        MicroBlogInfoDao insertDao = new MicroBlogInfoDao();
        // 因为一次发微博可能同时发给多个范围，如果失败先根据create_at查询出所有此微博
        List<MicroblogInfoExt> queryResult = insertDao.queryFailedBlogListAtATime(GlobalSetting.getUid(), postParam.getLocalCreateAt());

        // 如果失败信息还未缓存，先缓存
        if (!hasFailedCache(queryResult, microblogScope)) {
            if (microblog != null) {
                // The same microblog instance is reconfigured for each scope, with the failed
                // flag, timestamp, scope fields, branch and vorg id, right before its insert.
                microblog.getPostParam().setIsFailToSend(true);
                microblog.setLTimestamp(postParam.getLocalCreateAt());
                microblog.setScopeId(microblogScope.scopeId);
                microblog.setScopeType(microblogScope.scopeType);
                microblog.setScopeExtend(microblogScope.scopeExtend);
                microblog.setRequestFrom(microblogScope.branch);
                microblog.getPostParam().setScope(microblogScope);
                long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
                microblog.setVorgId(String.valueOf(virtualVOrgId));

                insertDao.insertFailedMicroblog(microblog);
            }
        }
    }

    /**
     * Matches on scope id and type only, the branch is not compared; the comparison tolerates
     * nulls, and null entries or entries without a scope are skipped.
     */
    private static boolean hasFailedCache(List<MicroblogInfoExt> cached, MicroblogScope scope) {
        if (cached == null) {
            return false;
        }
        for (MicroblogInfoExt info : cached) {
            PostParam param = info == null ? null : info.getPostParam();
            MicroblogScope cachedScope = param == null ? null : param.getScope();
            if (cachedScope != null && TextUtils.equals(cachedScope.scopeId, scope.scopeId)
                    && TextUtils.equals(cachedScope.scopeType, scope.scopeType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    /**
     * Building the task also registers the post with AutoPostWeiboManager, so the task is started
     * right after it is built.
     */
    public static void PostMicroBlog(Context context, PostParam param, List<MicroblogScope> scopeList, MicroblogInfoExt topicInfo, boolean needToast, boolean isReSend) {
        PostTweetService.PostMicroBlogTask task = new PostTweetService.PostMicroBlogTask(context, param, scopeList, topicInfo, needToast, isReSend);
        WbAsyncTask.executeOnExecutor(task);

    }

    /**
     * Static so that the static nested PostMicroBlogTask can call it. Coordinates are stored as
     * strings, and the address JSON holds "address" and "addname" only when they are non-empty,
     * "{}" when both are.
     */
    public static void setGeo(MicroblogPublishInfo microblogPublishInfo, GeoInfo geoInfo) {
        if (microblogPublishInfo != null && geoInfo != null) {
            microblogPublishInfo.setLatitude(String.valueOf(geoInfo.latitude));
            microblogPublishInfo.setLongtitude(String.valueOf(geoInfo.longitude));
            microblogPublishInfo.setCity(geoInfo.cityCode);

            JSONObject addr = new JSONObject();
            try {
                if (!TextUtils.isEmpty(geoInfo.address)) {
                    addr.put("address", geoInfo.address);
                }

                if (!TextUtils.isEmpty(geoInfo.title)) {
                    addr.put("addname", geoInfo.title);
                }
                microblogPublishInfo.setAdderss(addr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Same mapping as the publish version, applied to repost info; it is an instance method used
     * by ForwardMicroBlogTask.
     */
    public void setGeo(MicroblogRepostInfo microblogRepostInfo, GeoInfo geoInfo) {
        if (microblogRepostInfo != null && geoInfo != null) {
            microblogRepostInfo.setLatitude(String.valueOf(geoInfo.latitude));
            microblogRepostInfo.setLongtitude(String.valueOf(geoInfo.longitude));
            microblogRepostInfo.setCity(geoInfo.cityCode);

            JSONObject addr = new JSONObject();
            try {
                if (!TextUtils.isEmpty(geoInfo.address)) {
                    addr.put("address", geoInfo.address);
                }

                if (!TextUtils.isEmpty(geoInfo.title)) {
                    addr.put("addname", geoInfo.title);
                }
                microblogRepostInfo.setAdderss(addr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * The microblog's own org id wins when present and is parsed as a long, so a non-numeric value
     * makes parseLong throw NumberFormatException; otherwise the global virtual org id is used.
     */
    private static long getOrgId(MicroblogInfoExt microblog) {
        // 取微博的orgId, 如果没有则取默认值
        return (microblog!=null&&!TextUtils.isEmpty(microblog.getOrgId())) ? Long.parseLong(microblog.getOrgId()) : GlobalSetting.getVirtualOrgId();
    }

    /**
     * Outcome for one scope passed through publishProgress; a null microblog means that scope
     * failed, and mIdentifier is set only by the publish task.
     */
    private static class Result {
        public String mIdentifier;//区分轻应用微博发送状态的标识,非必传
        public MicroblogInfoExt microblog;
        public MicroblogScope scope;
    }

}
