/*
 * Displays group avatars keyed by a group id that must parse as a long. The five-argument
 * displayAvatar reads the local group record and packs its path and version into a map, which
 * getUrlFactory reads back to pick a factory. GroupUrlFactory builds a versioned webp URL through
 * AvatarUtils when a path is known, and otherwise falls back to the content-service URL with a v=
 * version query built by getOldGroupAvatarPath. Display uses Monet, after the group placeholder is
 * resolved off the main thread. removeCache invalidates the id-based entry and also the path-based
 * one.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingJumpHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sdp.nd.social.avatarext.AvatarSupportManager;
import com.sdp.nd.social.avatarext.Type;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.avatar.AvatarUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GroupAvatarManager extends AbstractAvatarManager {

    /**
     * Image format passed to AvatarUtils; only GroupUrlFactory uses it.
     */
    private final String IMAGE_FORMAT = "webp";

    public GroupAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
    }

    @Override
    protected int getDefaultAvatarRes(String uid) {
        // The external default-avatar support is asked with the GROUP type; a result of 0 is
        // treated as no answer and falls back to the constructor's resource.
        if (AvatarSupportManager.INSTANCE.getDefaultAvatarResSupport() != null) {
            int defaultRes = AvatarSupportManager.INSTANCE.getDefaultAvatarResSupport().getDefaultAvatar(Type.GROUP.getType(), uid);
            if (defaultRes != 0) {
                return defaultRes;
            }
        }
        return super.getDefaultAvatarRes(uid);
    }

    @Override
    public void clickAvatar(Context activity, String uid, Bundle args) {
        // The group detail component can switch avatar clicks off entirely.
        if (!CompPage_GroupDetail.isSupportAvatarClick()) {
            return;
        }
        long gid = StringUtils.getLong(uid);
        // A parsed gid of 0 is rejected with a toast showing the raw uid.
        if(gid == 0){
            ToastUtils.display(activity, "error gid:" + uid);
            return;
        }
        // The context is unwrapped to an Activity before the group settings page is started.
        GroupSettingJumpHelper.start(StyleUtils.contextThemeWrapperToActivity(activity), gid);

    }

    /**
     * 显示头像
     *
     * @param uri               显示的uri,可以是头像哦的uid，也可以是该头像的绝对路径。当为uid时，则表示是动态头像
     * @param imageView         头像所在的imageView
     * @param needRound         是否需要进行圆角化处理
     * @param csFileSize        原图还是缩略图
     * @param defaultImageOptions 默认参数
     */
    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize, DisplayImageOptions defaultImageOptions) {
        //获取本地群组的头像路径
        Group avatarDataByGid = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(uri));
        // With no local record or path, the five-argument super call still dispatches to this
        // class's six-argument override, with null extraParam.
        if (avatarDataByGid == null || TextUtils.isEmpty(avatarDataByGid.getAvatarPath())) {
            super.displayAvatar(uri, imageView, needRound, csFileSize, defaultImageOptions);
        } else {
            // The local path and version travel through extraParam so getUrlFactory can build a
            // path-based factory.
            super.displayAvatar(uri, imageView, needRound, csFileSize, defaultImageOptions, buildAvatarRealPathMap(avatarDataByGid.getAvatarPath(), avatarDataByGid.getAvatarVersion()));
        }

    }

    /**
     * The version must be stored as a Long, as buildAvatarRealPathMap does. An empty or missing
     * path falls back to the id-based factory from getUrlFactory().
     */
    @Override
    protected UrlFactory getUrlFactory(Map<String, Object> extraParam) {
        String avatarPath = null;
        long avatarVersion = 0;
        if (extraParam != null) {
            if (extraParam.containsKey(AVATAR_PATH)) {
                avatarPath = (String) extraParam.get(AVATAR_PATH);
            }
            if (extraParam.containsKey(AVATAR_VERSION)) {
                avatarVersion = (Long) extraParam.get(AVATAR_VERSION);
            }
        }
        if (TextUtils.isEmpty(avatarPath)) {
            return super.getUrlFactory(extraParam);
        } else {
            return new GroupUrlFactory(avatarPath, avatarVersion);
        }
    }

    /**
     * Keys shared by buildAvatarRealPathMap and getUrlFactory(Map).
     */
    private static final String AVATAR_PATH = "avatar_path";
    private static final String AVATAR_VERSION = "avatar_version";

    public static Map<String, Object> buildAvatarRealPathMap(String path, long version) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty path is stored as "", which getUrlFactory then treats as no path.
        map.put(AVATAR_PATH, TextUtils.isEmpty(path) ? "" : path);
        map.put(AVATAR_VERSION, version);
        return map;
    }
    @Override
    public String getDisplayUri(String uri) {
        // Without a size, SIZE_120 is used.
        return getDisplayUri(uri, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String uri, CsManager.CS_FILE_SIZE csFileSize) {
        // Throws NumberFormatException if uri is not numeric. Without a local group the result is
        // an empty string; with one, it is the content-service URL carrying the group's avatar
        // version.
        long gid = Long.parseLong(uri);
        String avatarRealPath;

        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (group != null) {
            avatarRealPath = getOldGroupAvatarPath(uri, csFileSize, group.getAvatarVersion());
        } else {
            avatarRealPath = "";
        }
        return avatarRealPath;
    }

    /**
     * Replaces the base NDAvatarLoader path with Monet. There is no stale-request token check, and
     * failure handling is empty, so a failed placeholder lookup leaves the view unchanged.
     * Example: a null csFileSize gives SIZE_120's pixel size, which getUrl maps back to SIZE_120.
     */
    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize, DisplayImageOptions defaultImageOptions, Map<String, Object> extraParam) {
        final UrlFactory urlFactory = getUrlFactory(extraParam);
        // 未指定尺寸时使用默认尺寸
        final int finalSize = csFileSize != null ? csFileSize.getSize() : getDefaultAvatarSize().getSize();
        Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        try {
                            subscriber.onNext(getDefaultAvatarRes(uri));
                        } catch (Throwable throwable) {
                            // onCompleted still follows the error signal; the error action below
                            // is the one that runs.
                            subscriber.onError(throwable);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer defaultAvatarRes) {
                        // The URL is built on the main thread, where the factory reads the local
                        // group record.
                        displayByMonet(urlFactory.getUrl(uri, finalSize), defaultAvatarRes, imageView, needRound);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * A null size gives the origin download URL with no version. Otherwise the sized URL gets the
     * version appended: after "&" if the URL already contains "?", for example "...?size=120&v=3",
     * or as "?v=3" if it does not.
     */
    private String getOldGroupAvatarPath(String uri, CsManager.CS_FILE_SIZE csFileSize, long version) {
        String avatarRealPath;
        if (csFileSize == null) {
            avatarRealPath = ClientImageUrl.downOriginUrl(EnvironmentConfig.getGroupAvatarService()).path(GroupFactory.getGroupAvatarPath(uri)).url();
        } else {
            StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append(ClientImageUrl.downUrl(EnvironmentConfig.getGroupAvatarService()).path(GroupFactory.getGroupAvatarPath(uri)).size(csFileSize.getSize()).url());
            if (urlBuffer.toString().contains("?")) {
                urlBuffer.append("&v=").append(version);
            } else {
                urlBuffer.append("?v=").append(version);
            }
            avatarRealPath = urlBuffer.toString();
        }
        return avatarRealPath;
    }

    @Override
    protected CsManager.CS_FILE_SIZE getDefaultAvatarSize() {
        return CsManager.CS_FILE_SIZE.SIZE_120;
    }

    @Override
    protected UrlFactory getUrlFactory() {
        return new UrlFactory() {
            @Override
            public String getUrl(String uri, int size) {
                return getDisplayUri(uri, getCSFileSize(size));
            }

            @Override
            public String getId() {
                return "com.nd.android.sdp.im.module_im.avatar.group";
            }
        };
    }

    /**
     * Inner class that uses the outer getCSFileSize and getOldGroupAvatarPath. The source is
     * chosen in this order: the local group's current path and version, then the captured path and
     * version, then the old URL with the captured version.
     */
    public class GroupUrlFactory implements UrlFactory {
        private String mAvatarPath;
        private long mAvatarVersion;

        public GroupUrlFactory(String avatarPath, long avatarVersion) {
            mAvatarPath = avatarPath;
            mAvatarVersion = avatarVersion;
        }


        @Override
        public String getUrl(String uri, int size) {
            // getCSFileSize never returns null (it falls back to SIZE_120), so
            // csFileSize.getSize() below always has a value.
            return getDisplayUri(uri, getCSFileSize(size));
        }

        private String getDisplayUri(String uri, CsManager.CS_FILE_SIZE csFileSize) {

            long gid = Long.parseLong(uri);
            String avatarRealPath;
            Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
            if (group != null && !TextUtils.isEmpty(group.getAvatarPath())) {
                avatarRealPath = AvatarUtils.getAvatarPath(group.getAvatarPath(),
                        group.getAvatarVersion(),
                        csFileSize.getSize(),
                        IMAGE_FORMAT);
            } else {
                if (!TextUtils.isEmpty(mAvatarPath)) {
                    avatarRealPath = AvatarUtils.getAvatarPath(mAvatarPath,
                            mAvatarVersion,
                            csFileSize.getSize(),
                            IMAGE_FORMAT);
                } else {
                    avatarRealPath = getOldGroupAvatarPath(uri, csFileSize, mAvatarVersion);
                }
            }
            return avatarRealPath;
        }

        @Override
        public String getId() {
            // Uses the same id string as the plain group factory from getUrlFactory().
            return "com.nd.android.sdp.im.module_im.avatar.group";
        }
    }

    /**
     * 移除单个头像缓存
     * @param uri
     */
    @Override
    public void removeCache(String uri) {
        // Base invalidation uses the id-based factory, since getUrlFactory() here is never null.
        super.removeCache(uri);
        try {
            Context context = AppFactory.instance().getApplicationContext();
            // Any failure, including a missing local group or a non-numeric uri, is swallowed, so
            // the base invalidation above still stands.
            Group group = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(uri));

            NDAvatarLoader.invalidateAvatar(context, uri, getUrlFactory(buildAvatarRealPathMap(group.getAvatarPath(),group.getAvatarVersion())));
        } catch (Throwable e) {

        }
    }
}
