/*
 * Describes one attachment of a microblog (image, audio or video) as a Jackson-mapped bean with
 * short JSON keys. It builds download URLs from uri or videoThumbUri at thumbnail (320), large
 * (960) or unsized form, and passes appendCipher on to WeiboUtil. Static helpers turn a
 * MicroblogInfoExt into lists of AttachInfo, either by splitting its image string or by reading
 * its audio and video ids. They then use the decrypted MicroBlogCipher to decide which entries get
 * needSecretCover. Each helper call looks up the cipher through getMicroBlogCipher, which decrypts
 * and parses when ext holds no ready cipher.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.SecretEncryptUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微博附属信息
 */
public class AttachInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;

    //解锁
    @JsonProperty("unlock")
    private boolean unlock = true;

    /**
     * 附属类型 - 图片
     */
    public static final int TYPE_IMAGE = 0;
    /**
     * Further values of type, serialized under key "tp"; 0 (image) is also the value when no
     * constructor sets type.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * 发微博里“添加”图标的类型
     */
    public static final int TYPE_ADD = -1;

    /**
     * 附属类型
     */
    @JsonProperty(value = "tp")
    public int type;

    /**
     * 附属URI
     */
    @JsonProperty
    private String uri;

    /**
     * 音频时长
     */
    @JsonProperty(value = "du")
    public int duration;

    /**
     * 视频文件大小
     */
    @JsonProperty(value = "sz")
    public long size;

    /**
     * 视频缩略图
     */
    @JsonProperty(value = "vtu")
    public String videoThumbUri;

    /**
     * 语音和视频的本地存储路径
     */
    @JsonProperty(value = "avls")
    private String mAudioOrVideoLocalStorageUri;

    /**
     * 图片宽度
     */
    @JsonProperty(value = "wt")
    public int width;

    /**
     * 图片高度
     */
    @JsonProperty(value = "ht")
    public int height;

    /**
     * 是否需要图片打开时显示密封图
     */
    @JsonProperty(value = "needSecretCover")
    private boolean needSecretCover;

    /**
     * 保密图片是否可见
     */
    @JsonProperty(value = "secretVisible")
    private boolean secretVisible;

    /**
     * Visibility setting carried with the attachment under key "microblogVisibility"; this class
     * only stores and returns it.
     */
    @JsonProperty(value = "microblogVisibility")
    private MicroblogVisibility microblogVisibility;

    /**
     * 该图片在详情页面的position
     */
    private int index;

    @JsonIgnore
    private String oriPath;

    /**
     * Image extension hint under key "ie"; getImageOriginal treats a case-insensitive "gif" here
     * as a request for the unsized URL.
     */
    @JsonProperty("ie")
    public String imageExt;
    //图片已解锁
    private boolean isDeblocked;

    //是否是转发原微博
    private boolean mIsOrigin;

    /**
     * No-argument constructor used by Jackson when reading JSON and by the static list builders;
     * type stays 0 (TYPE_IMAGE) and unlock stays true.
     */
    public AttachInfo() {
    }

    public AttachInfo(int type) {
        this.type = type;
    }

    public AttachInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public AttachInfo(int type, String uri, int width, int height) {
        this.type = type;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public AttachInfo(int type, String uri, int duration) {
        this.type = type;
        this.uri = uri;
        this.duration = duration;
    }

    public AttachInfo(int type, String uri, String imageExt) {
        this.type = type;
        this.uri = uri;
        this.imageExt = imageExt;
    }

    @JsonIgnore
    public String getVideoImageOriginal() {
        return getVideoImageOriginal(true);
    }

    /**
     * appendCipher is forwarded unchanged to appendExtInfoAfterImageUrl; each no-argument overload
     * in this class passes true.
     */
    @JsonIgnore
    public String getVideoImageOriginal(boolean appendCipher) {
        // Uses the unsized download URL of videoThumbUri, unlike getVideoImageThumbUrl.
        String url = WbCsUtils.getDownloadUrl(videoThumbUri);
        return WeiboUtil.appendExtInfoAfterImageUrl(url, appendCipher);
    }

    @JsonIgnore
    public String getVideoImageThumbUrl() {
        return getVideoImageThumbUrl(true);
    }

    /**
     * 获取视频缩略图url
     */
    @JsonIgnore
    public String getVideoImageThumbUrl(boolean appendCipher) {
        // Reads videoThumbUri, not uri, at the same 320 size the image thumbnails use.
        String url = WbCsUtils.getDownloadUrl(videoThumbUri, WbCsUtils.ImageSize.SIZE_320);
        return WeiboUtil.appendExtInfoAfterImageUrl(url, appendCipher);
    }

    @JsonIgnore
    public String getImageThumbUrl() {
        return getImageThumbUrl(true);
    }

    /**
     * 获取微博缩略图url
     */
    @JsonIgnore
    public String getImageThumbUrl(boolean appendCipher) {
        // Same 320 size as the video thumbnail, but built from uri.
        String url = WbCsUtils.getDownloadUrl(uri, WbCsUtils.ImageSize.SIZE_320);
        return WeiboUtil.appendExtInfoAfterImageUrl(url, appendCipher);
    }

    @JsonIgnore
    public String getImageThumbUrlWithJpg() {
        return getImageThumbUrlWithJpg(true);
    }

    /**
     * 获取微博缩略图url
     */
    @JsonIgnore
    public String getImageThumbUrlWithJpg(boolean appendCipher) {
        // No JPG-specific handling: this delegates directly, so the result equals getImageThumbUrl
        // called with the same flag.
        return getImageThumbUrl(appendCipher);
    }

    @JsonIgnore
    public String getImageOriginal() {
        return getImageOriginal(true);
    }

    /**
     * 获取微博原图url
     */
    @JsonIgnore
    public String getImageOriginal(boolean appendCipher) {
        // A null imageExt falls to the sized branch. Example: imageExt "GIF" matches and yields
        // the unsized URL, while "png" or null yield the SIZE_960 URL.
        if (imageExt != null && imageExt.equalsIgnoreCase("gif")) {
            String url = WbCsUtils.getDownloadUrl(uri);
            return WeiboUtil.appendExtInfoAfterImageUrl(url, appendCipher);
        } else {
            String url = WbCsUtils.getDownloadUrl(uri, WbCsUtils.ImageSize.SIZE_960);
            return WeiboUtil.appendExtInfoAfterImageUrl(url, appendCipher);
        }
    }

    /**
     * 获取微博原始url
     *
     * @param appendCipher true:url拼接加密信息
     */
    @JsonIgnore
    public String getImageNoSize(boolean appendCipher) {
        // Always unsized whatever imageExt holds, unlike getImageOriginal, which drops the size
        // only for gif.
        String url = WbCsUtils.getDownloadUrl(uri);
        return WeiboUtil.appendExtInfoAfterImageUrl(url, appendCipher);
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * 获取语音和视频的本地存储uri
     */
    @JsonIgnore
    public String getAudioOrVideoLocalStorageUri() {
        return mAudioOrVideoLocalStorageUri;
    }

    /**
     * 设置语音和视频的本地存储uri
     */
    @JsonIgnore
    public void setAudioOrVideoLocalStorageUri(String audioOrVideoLocalStorageUri) {
        mAudioOrVideoLocalStorageUri = audioOrVideoLocalStorageUri;
    }

    /**
     * unlock starts as true and is serialized under key "unlock".
     */
    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isSecretVisible() {
        return secretVisible;
    }

    public void setSecretVisible(boolean secretVisible) {
        this.secretVisible = secretVisible;
    }

    public boolean isNeedSecretCover() {
        return needSecretCover;
    }

    public void setNeedSecretCover(boolean needSecretCover) {
        this.needSecretCover = needSecretCover;
    }

    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }

    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDeblocked() {
        return isDeblocked;
    }

    public void setDeblocked(boolean deblocked) {
        isDeblocked = deblocked;
    }

    public boolean isOrigin() {
        return mIsOrigin;
    }

    public void setOrigin(boolean origin) {
        mIsOrigin = origin;
    }

    @Override
    public String toString() {
        // Shows only the needSecretCover flag; no other field appears in the text.
        return "needSecretCover值为：" + needSecretCover;
    }

    /**
     * 生成图片的 attachInfo 列表
     */
    public static List<AttachInfo> generateAttchInfoList(MicroblogInfoExt ext) {
        List<AttachInfo> attachInfoList = new ArrayList<AttachInfo>();
        String urlList = ext.getImage();
        // Returns null, not an empty list, when ext has no image string, so callers must check for
        // null. ext itself must be non-null here.
        if (StringUtils.isEmpty(urlList)) {
            return null;
        }

        // Entries come from a comma split and keep their order and any duplicates; e.g. "a,b"
        // gives two AttachInfo with uri "a" and "b". A trailing comma adds no empty entry because
        // String.split drops trailing empty strings.
        String[] urlArraies = urlList.split(",");
        for (int i = 0; i < urlArraies.length; i++) {

            String url = urlArraies[i];
            AttachInfo info = new AttachInfo();
            info.setUri(url);
            // Every entry starts with secretVisible false; only entries missing from the cipher
            // image list also get needSecretCover.
            info.setSecretVisible(false);
            //图片不在密文的图片列表中时显示密封图
            if (isFakeImage(ext, url)) {
                info.setNeedSecretCover(true);
            }
            attachInfoList.add(info);
        }
        return attachInfoList;
    }

    /**
     * 生成音频和视频的 attachInfo
     */
    public static List<AttachInfo> generateAVattchInfoList(MicroblogInfoExt ext) {
        // Unlike the image builder, this returns an empty list, never null, when neither id is
        // present. Audio is added before video, so the list holds zero to two entries.
        List<AttachInfo> attachInfoList = new ArrayList<AttachInfo>();
        String audioId = ext.getAudioId();
        String vedioId = ext.getVideoId();

        if (!StringUtils.isEmpty(audioId)) {
            AttachInfo info = new AttachInfo();
            info.setSecretVisible(false);
            info.setUri(audioId);
            // Each isAudioHidden or isVideoHidden call fetches the cipher again, which repeats
            // decryption when ext has no ready cipher.
            if (isAudioHidden(ext)) {
                info.setNeedSecretCover(true);
            }
            attachInfoList.add(info);
        }

        if (!StringUtils.isEmpty(vedioId)) {
            AttachInfo info = new AttachInfo();
            info.setSecretVisible(false);
            info.setUri(vedioId);
            if (isVideoHidden(ext)) {
                info.setNeedSecretCover(true);
            }
            attachInfoList.add(info);
        }

        return attachInfoList;
    }

    public static MicroBlogCipher getMicroBlogCipher(MicroblogInfoExt ext) {
        if (ext == null) {
            return null;
        }

        //确认是否有密文数据
        if (utils.StringUtils.isEmpty(ext.getMicroBlogCipher())) {
            // An empty cipher string returns null before any decryption is attempted.
            return null;
        }

        //确认是否有构造好的密文实体
        MicroBlogCipher cipher = ext.getDecriptedCipher();
        // A cipher already built on ext is returned as is; otherwise the decrypted text is parsed
        // as MicroBlogCipher JSON. The parsed result is not stored back on ext here, so later
        // calls repeat the work.
        if (cipher == null) {
            Logger.i("getMicroBlogCipher", "密文数据为空");
            String realContent = SecretEncryptUtil.getDecryptContent(ext);
            cipher = JacksonUtil.<MicroBlogCipher> readValue(realContent, MicroBlogCipher.class);
        }

        return cipher;
    }

    /**
     * 是否需要隐藏语音
     */
    public static boolean isAudioHidden(MicroblogInfoExt ext) {
        // ext must be non-null, because getCategory is read from it directly below.
        MicroBlogCipher cipher = getMicroBlogCipher(ext);

        //只有category中不包含语音，
        //并且cipher中有语音的情况下会隐藏语音
        if ((null != ext.getCategory())
                && (!ext.getCategory().contains("audio"))) {
            // Example: a category without "audio" plus a cipher audioId "x" hides the audio
            // (true). A category containing "audio", a null category or a cipher with no audio id
            // gives false.
            if ((null != cipher)
                    && (!utils.StringUtils.isEmpty(cipher.getAudioId()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否需要隐藏视频
     */
    public static boolean isVideoHidden(MicroblogInfoExt ext) {
        MicroBlogCipher cipher = getMicroBlogCipher(ext);
        // Same rule as isAudioHidden, keyed on "video" in the category and on the cipher's vcrId.
        if ((null != ext.getCategory())
                && (!ext.getCategory().contains("video"))) {
            if ((null != cipher)
                    && (!utils.StringUtils.isEmpty(cipher.getVcrId()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断当前url是否是假的图片url
     */
    public static boolean isFakeImage(MicroblogInfoExt ext, String urlKey) {
        // Without a cipher string no image counts as fake, so every image shows normally.
        if (ext.getMicroBlogCipher() == null) {
            return false;
        }

        MicroBlogCipher cipher = getMicroBlogCipher(ext);
        if ((cipher == null) || (cipher.getImageList() == null)) {
            return false;
        }

        // Returns true when urlKey is missing from the cipher's comma-separated image list.
        // Example: with list "a,b", "c" gives true and "a" gives false. Items are matched exactly
        // as split, with no trimming.
        List<String> list = Arrays.asList(cipher.getImageList().split(","));
        return !list.contains(urlKey);
    }

    public static String createImageExt(String url) {
        // Returns "gif" whenever the text "gif" appears anywhere in url (case-sensitive), e.g.
        // "x.gif?w=1". Otherwise, including for a null or empty url, it returns "". The result
        // matches the "gif" check in getImageOriginal.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains("gif")) {
            return "gif";
        }
        return "";
    }

    public String getOriPath() {
        return oriPath;
    }

    public void setOriPath(String oriPath) {
        this.oriPath = oriPath;
    }

}
