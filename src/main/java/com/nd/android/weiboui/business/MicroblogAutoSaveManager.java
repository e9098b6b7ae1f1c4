/*
 * Keeps microblog drafts in a local store through MicroblogAutoSaveDao, held by one shared
 * instance. A caller builds a draft key with createMicroblogAutoSaveId from the current user,
 * scope, virtual org and optional topic and video strings. It wraps the serialized MicroblogState
 * with createMicroblogAutoSaveInfo and writes it with saveMicroblogInfo on the calling thread.
 * fetchMicroblogInfo reads a draft on an IO thread, drops picture, video and audio attachments
 * whose files no longer exist, re-parses stored paths and delivers the state on the Android main
 * thread. delMicroblogInfo removes a draft in the background and only logs failures.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.file.IMFileUtils;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.business.dao.MicroblogAutoSaveDao;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博草稿管理类
 * 
 */
public class MicroblogAutoSaveManager{

    /**
     * The one store that every draft read, write and delete goes through; it is created in the
     * private constructor.
     */
    private MicroblogAutoSaveDao microblogAutoSaveDao;

    private MicroblogAutoSaveManager() {
        if (microblogAutoSaveDao == null) {
            microblogAutoSaveDao = new MicroblogAutoSaveDao();
        }
    }

    /**
     * 获取单例对象
     */
    public synchronized static MicroblogAutoSaveManager getInstance() {

        // Returns the instance built eagerly when the class loads, so the lock never guards any
        // creation.
        return microblogAutoSaveManager;
    }

    /**
     * Created during class initialization, so the private constructor runs once and one DAO is
     * shared by all callers.
     */
    private static MicroblogAutoSaveManager microblogAutoSaveManager = new MicroblogAutoSaveManager();

    /**
     * 初始化微博草稿对象
     * 
     * @param id
     *            微博草稿id
     * @param microblogState
     *            微博草稿内容
     * @return 返回MicroblogAutoSaveInfo对象
     */
    public MicroblogAutoSaveInfo createMicroblogAutoSaveInfo(final String id, final MicroblogState microblogState) {
        // If serialization fails the error is only logged, and the returned info keeps the id with
        // no content; fetchMicroblogInfo later treats empty content as no draft.
        MicroblogAutoSaveInfo microblogAutoSaveInfo = new MicroblogAutoSaveInfo();
        microblogAutoSaveInfo.setId(id);
        try {
            String content = ClientResourceUtils.turnObjectToJsonParams(microblogState);
            microblogAutoSaveInfo.setContent(content);
        } catch (ResourceException ex) {
            Logger.e(MicroblogAutoSaveManager.class, ex.getMessage());
        }
        return microblogAutoSaveInfo;
    }

    /**
     * 创建微博草稿id
     * 
     * @param microblogScope
     *            微博对象
     * @return 微博草稿id
     */
    
    public String createMicroblogAutoSaveId(final MicroblogScope microblogScope,
    		String threadJsonObjStr,String videoInfoObjStr) {
        // Key layout: the user id directly followed by the scope type with no separator, then '+',
        // scope id, '+', group id or '0', '+', virtual org id, '+', then the topic and video
        // strings appended raw when non-empty. For example user 100, scope type 2, scope id 5,
        // scopeExtend 'groupId:77', org 9 and no extras give '1002+5+77+9+'.
        StringBuffer idBuffer = new StringBuffer();
        // 用户id
        idBuffer.append(UCManager.getInstance().getCurrentUserId());
        // 微博范围
        idBuffer.append(microblogScope.scopeType).append("+");
        // 范围类型id
        idBuffer.append(microblogScope.scopeId).append("+");
        // 群组id
        if (!TextUtils.isEmpty(microblogScope.scopeExtend) && microblogScope.scopeExtend.startsWith("groupId:")) {
            // Only a scopeExtend starting with 'groupId:' contributes, with the prefix stripped,
            // so 'groupId:77' adds '77'; any other or empty value adds '0', so the key keeps the
            // same number of fields.
            idBuffer.append(microblogScope.scopeExtend.replace("groupId:", ""));
        } else {
            idBuffer.append("0");
        }
        idBuffer.append("+");
        // 单位id
        idBuffer.append(GlobalSetting.getVirtualOrgId()).append("+");

        // 追加话题和视频信息内容
        if (!TextUtils.isEmpty(threadJsonObjStr)) idBuffer.append(threadJsonObjStr);
        // Because the topic and video strings become part of the key, a draft saved with them is
        // found only when the same strings are passed again.
        if (!TextUtils.isEmpty(videoInfoObjStr)) idBuffer.append(videoInfoObjStr);

        return idBuffer.toString();
    }

    /**
     * 保存微博
     * 
     * @param microblogAutoSaveInfo
     *            微博对象
     */
    public void saveMicroblogInfo(final MicroblogAutoSaveInfo microblogAutoSaveInfo) {
        // Runs on the caller's thread, unlike fetch and delete, which move their store access to
        // an IO thread.
        microblogAutoSaveDao.insertOrUpdateMicroblogAutoSaveInfo(microblogAutoSaveInfo);
    }

    /**
     * 获取草稿内容
     * 
     * @param microblogAutoSaveId
     *            草稿ID
     * @param singleSubscriber
     *            回调
     * @return Subscription
     */
    public Subscription fetchMicroblogInfo(final String microblogAutoSaveId,
            final SingleSubscriber<MicroblogState> singleSubscriber) {
        // Store access and file checks run on the IO scheduler and the result is delivered on the
        // main thread; the returned Subscription lets the caller cancel delivery.
        return Single.create(new Single.OnSubscribe<MicroblogState>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogState> singleSubscriber) {
                // The callback parameter here shadows the outer subscriber; results go to the
                // wrapped subscriber that subscribe passes in.
                MicroblogAutoSaveInfo microblogAutoSaveInfo = microblogAutoSaveDao
                        .fetchMicroblogAutoSaveInfo(microblogAutoSaveId);
                // A missing draft, or one with empty content, succeeds with null rather than an
                // error, so callers must null-check the state.
                if (microblogAutoSaveInfo != null && !TextUtils.isEmpty(microblogAutoSaveInfo.getContent())) {
                    try {
                        MicroblogState microblogState = checkMicroblogAutoSaveInfo(microblogAutoSaveInfo);

                        // 重新解析多图组件中的图片路径
                        if (microblogState.mMultiPicBeanList != null
                                && microblogState.mMultiPicBeanList.getMultiPicBeans() != null
                                && !microblogState.mMultiPicBeanList.getMultiPicBeans().isEmpty()) {
                            // This runs after checkMicroblogAutoSaveInfo, so only pictures that
                            // passed the existence check have their origin and show paths passed
                            // through PhotoViewUtil.parseUri.
                            for (MultiPicBean multiPicBean : microblogState.mMultiPicBeanList.getMultiPicBeans()) {
                                multiPicBean.setOriginPath(PhotoViewUtil.parseUri(multiPicBean.getOriginPath()));
                                multiPicBean.setShowPath(PhotoViewUtil.parseUri(multiPicBean.getShowPath()));
                            }
                        }

                        // 重新解析视频和音频的uri
                        if (null != microblogState.mVideoAttach) {
                            // The video attach is already null here if its file was missing;
                            // otherwise both its thumbnail URI and its main URI are re-parsed.
                            microblogState.mVideoAttach.videoThumbUri = PhotoViewUtil
                                    .parseUri(microblogState.mVideoAttach.videoThumbUri);
                            microblogState.mVideoAttach
                                    .setUri(PhotoViewUtil.parseUri(microblogState.mVideoAttach.getUri()));
                        }

                        if (null != microblogState.mAudioAttach) {
                            microblogState.mAudioAttach
                                    .setUri(PhotoViewUtil.parseUri(microblogState.mAudioAttach.getUri()));
                        }

                        singleSubscriber.onSuccess(microblogState);

                    } catch (ResourceException ex) {
                        Logger.e(MicroblogAutoSaveManager.class, ex.getMessage());
                        // Only a failure to turn the stored JSON back into a MicroblogState
                        // reaches onError, and it is logged first.
                        singleSubscriber.onError(ex);
                    }
                } else {
                    singleSubscriber.onSuccess(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(singleSubscriber);
    }

    /**
     * 对草稿的图片音频视频进行检查，如果发现该图片音频视频文件不存在，则删除该草稿中的记录
     */
    private MicroblogState checkMicroblogAutoSaveInfo(MicroblogAutoSaveInfo microblogAutoSaveInfo)
            throws ResourceException {

        // Throws ResourceException if the stored content cannot be parsed; the caller routes that
        // to onError.
        MicroblogState microblogState = ClientResourceUtils.stringToObj(microblogAutoSaveInfo.getContent(),
                MicroblogState.class);
        if (null != microblogState.mPicList && !microblogState.mPicList.isEmpty()) {
            // Iterates over a copy because entries are removed from mPicList inside the loop,
            // which would break iteration over the list itself.
            ArrayList<AttachInfo> tempWaitingUploadPhoto = new ArrayList<AttachInfo>();
            tempWaitingUploadPhoto.addAll(microblogState.mPicList);
            for (AttachInfo photo : tempWaitingUploadPhoto) {
                // Entries whose type is -1 are kept without an existence check.
                if (photo.type == -1) {
                    continue;
                }
                String uri = photo.getUri();
                // 检测图片文件是否存在
                if (!IMFileUtils.uriExists(AppFactory.instance().getApplicationContext(), uri)) {
                    // The matching multi-picture bean is found by comparing this picture's URI
                    // with each bean's show path, so both lists lose the same picture.
                    microblogState.mPicList.remove(photo);
                    // 同时更新MultiPicBean
                    removeImageFromeMultiPicBean(microblogState.mMultiPicBeanList, photo.getUri());
                }
            }
        }

        if (null != microblogState.mVideoAttach) {
            String uri = microblogState.mVideoAttach.getUri();
            if (!IMFileUtils.uriExists(AppFactory.instance().getApplicationContext(), uri)) {
                // A missing video or audio file drops the whole attachment instead of failing the
                // draft.
                microblogState.mVideoAttach = null;
            }
        }

        if (null != microblogState.mAudioAttach) {
            String uri = microblogState.mAudioAttach.getUri();
            if (!IMFileUtils.uriExists(AppFactory.instance().getApplicationContext(), uri)) {
                microblogState.mAudioAttach = null;
            }
        }

        // 图片数量与布局不一致时重置布局
        if(microblogState.mMultiPicLayoutBean != null
                && microblogState.mMultiPicLayoutBean.getImageCount() != microblogState.mMultiPicBeanList
                .getMultiPicBeans().size()){
            // Reached only when a saved layout exists and its image count differs from the
            // remaining pictures, as after the removals above. With more than 9 pictures a layout
            // is chosen for the new count; with 9 or fewer the layout is cleared. For example, a
            // 4-image layout left with 2 pictures becomes null, while 12 pictures reduced to 11
            // get the first layout configured for 11, or the default layout for 11 when none is
            // configured.
            if(microblogState.mMultiPicBeanList
                    .getMultiPicBeans().size() > 9) {
                // 按图片数量重新选取布局
                List<LayoutBean> layoutBeans = ImageLayoutManager.getInstance().getLayoutBeanConfigByCount
                        (microblogState.mMultiPicBeanList
                                .getMultiPicBeans().size());
                if(layoutBeans != null && !layoutBeans.isEmpty()){
                    microblogState.mMultiPicLayoutBean = layoutBeans.get(0);
                }
                else{
                    microblogState.mMultiPicLayoutBean = ImageLayoutManager.getInstance().
                            getDefaulttLayoutBean(microblogState.mMultiPicBeanList
                                    .getMultiPicBeans().size());
                }
            }
            else{
                microblogState.mMultiPicLayoutBean = null;
            }
        }
        return microblogState;
    }

    /**
     * Removes at most the first bean whose show path equals the given path; the break right after
     * the removal stops the for-each loop from continuing over the changed list. A null list or
     * null bean list does nothing.
     */
    private void removeImageFromeMultiPicBean(MultiPicBeanList multiPicBeanList, String showPath) {
        if (null != multiPicBeanList && null != multiPicBeanList.getMultiPicBeans()) {
            for (MultiPicBean multiPicBean : multiPicBeanList.getMultiPicBeans()) {
                if (TextUtils.equals(showPath, multiPicBean.getShowPath())) {
                    multiPicBeanList.getMultiPicBeans().remove(multiPicBean);
                    break;
                }
            }
        }
    }

    /**
     * 删除微博草稿内容
     * 
     * @param id
     *            微博草稿id
     */
    public void delMicroblogInfo(final String id) {
        // Fire-and-forget: the delete runs on an IO thread, the boolean returned by the store is
        // ignored and only errors are logged.
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                singleSubscriber.onSuccess(microblogAutoSaveDao.delMicroblogAutoSaveInfo(id));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.e(MicroblogAutoSaveManager.class, t.getMessage());
                    }
                });
    }

}
