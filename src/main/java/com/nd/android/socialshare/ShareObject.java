package com.nd.android.socialshare;

import java.io.Serializable;
import java.util.Map;

/**
 * <pre>分享的信息</pre>
 * 分享的信息,至少需要
 * <code>
 * title 标题
 * content 分享内容
 * targetUrl 分享的链接地址
 * imageUrl 分享的图片,如果为空,可以用from设置resId属性
 * from 设置缺省图片
 * appWebsiteUrl 软件主页
 * </code>
 */
public class ShareObject implements Serializable {

    private String title;
    private String content;
    private String imageUrl;
    private Integer imageResId;
    private String targetUrl;
    private String appWebsiteUrl;

    private String dentryId;
    private String cmpUrl;// 默认的分享地址
    private String shareBizType;//分享的业务类型
    private String localPathImg;//本地图片路径

    private Map<String, String> addition;//分享时的附加参数

    /**
     * Defaults to false, so short-URL conversion happens unless a caller opts out.
     */
    private boolean mShouldSkipShortUrlToCmp;//是否跳过短网址化，默认不跳过

    /**
     * Defaults to false when not set.
     */
    private boolean imageOnlyPriority; //是否图片优先

    private Map<String, Object> optLocation; //开放位置
    private Map<String, String> shareExtraAddition; //额外的附加参数

    /**
     * Its type is decided by the business caller. It must be Serializable for the enclosing object
     * to serialize.
     */
    private Object shareExtend;//分享扩展- 类型业务方自定义
    /**
     * <pre>只能通过实例化的方式创建分享的内容</pre>
     * <code>
     * 参数:参考shareObject的属性的意思解释
     * </code>
     */
    public ShareObject(String title, String content, String targetUrl, String imageUrl, Integer from, String appWebsiteUrl) {
        super();
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        // The parameter "from" is stored as the fallback image resource id and may be null.
        this.imageResId = from;
        this.appWebsiteUrl = appWebsiteUrl;
    }

    /**
     * <pre>以文件的方式实例化分享对象</pre>
     *
     * @param title            分享标题
     * @param content          分享内容
     * @param imageUrl         设置的分享图片
     * @param dentryId         设置的文件的id
     * @param imageRes         设置的分享图片(如果导入的是网络图片,可以不设置)
     * @param targetUrl        默认的分享地址
     * @param cmpUrl           cmp的分享地址
     * @param appWebsiteUrl    app的官网url
     * @param shareBizType     分享的类别
     * @param addition         附加参数
     */
    public ShareObject(String title, String content, String imageUrl, String dentryId, Integer imageRes, String targetUrl, String cmpUrl, String appWebsiteUrl, String shareBizType, Map<String, String> addition) {
        super();
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.dentryId = dentryId;
        this.imageResId = imageRes;
        this.targetUrl = targetUrl;
        this.cmpUrl = cmpUrl;
        this.appWebsiteUrl = appWebsiteUrl;
        this.shareBizType = shareBizType;
        // The map reference is stored as given; later changes the caller makes to it are visible
        // through getAddition.
        this.addition = addition;
    }



    /**
     * 分享的标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置分享的标题
     *
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 分享的内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置分享的内容
     *
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 分享时展示的链接，为空时返回空串
     */
    public String getTargetUrl() {
        // Only the target URL is normalised. A null becomes an empty string so callers can
        // concatenate or compare without a null check, while the other getters may return null.
        if (targetUrl == null) {
            return "";
        }
        return targetUrl;
    }

    /**
     * 设置分享的链接
     *
     * @param targetUrl
     *            the targetUrl to set
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * <pre>得到分享图片</pre>
     *
     * @return imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * <pre>设置分享图片(网址)</pre>
     *
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * <pre>获取分享图片的缺省路径</pre>
     *
     * @return imageResId
     */
    public Integer getImageResId() {
        return imageResId;
    }

    /**
     * <pre>设置分享图片的缺省路径</pre>
     *
     * @param imageResId the imageResId to set
     */
    public void setImageResId(Integer imageResId) {
        this.imageResId = imageResId;
    }

    /**
     * <pre>获取app链接地址</pre>
     *
     * @return appWebsiteUrl
     */
    public String getAppWebsiteUrl() {
        return appWebsiteUrl;
    }

    /**
     * <pre>设置app地址</pre>
     *
     * @param appWebsiteUrl the appWebsiteUrl to set
     */
    public void setAppWebsiteUrl(String appWebsiteUrl) {
        this.appWebsiteUrl = appWebsiteUrl;
    }

    /**
     * <pre>获取cmp的链接地址</pre>
     *
     * @return cmpUrl
     */
    public String getCmpUrl() {
        return cmpUrl;
    }

    /**
     * <pre>设置cmp地址</pre>
     *
     * @param cmpUrl the cmpUrl to set
     */
    public void setCmpUrl(String cmpUrl) {
        this.cmpUrl = cmpUrl;
    }

    /**
     * <pre>获取资源id</pre>
     *
     * @return dentryId
     */
    public String getDentryId() {
        return dentryId;
    }

    /**
     * <pre>设置资源id</pre>
     *
     * @param dentryId the dentryId to set
     */
    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }


    /**
     * <pre>获取分享的类型</pre>
     */
    public String getShareBizType() {
        return shareBizType;
    }

    /**
     * <pre>设置分享的类型</pre>
     *
     * @param shareBizType the shareBizType to set
     */
    public void setShareBizType(String shareBizType) {
        this.shareBizType = shareBizType;
    }

    /**
     * <pre>获取本地路径</pre>
     */
    public String getLocalPathImg() {
        return localPathImg;
    }

    /**
     * <pre>设置本地图片路径</pre>
     *
     * @param localPathImg the localPathImg to set
     */
    public void setLocalPathImg(String localPathImg) {
        this.localPathImg = localPathImg;
    }

    /**
     * <pre>获取其他的附加属性</pre>
     */
    public Map<String, String> getAddition() {
        // There is no setter; addition can only be supplied through the second constructor.
        return addition;
    }

    /**
     * <pre>是否应该跳过短网址化</pre>
     */
    public boolean isShouldSkipShortUrlToCmp() {
        return mShouldSkipShortUrlToCmp;
    }
    /**
     * <pre>设置是否跳过短网址化</pre>
     * @param shouldSkipShortUrlToCmp
     */
    public void setShouldSkipShortUrlToCmp(boolean shouldSkipShortUrlToCmp) {
        this.mShouldSkipShortUrlToCmp = shouldSkipShortUrlToCmp;
    }

    /**
     * <pre>获取是否是图片优先</pre>
     */
    public boolean isImageOnlyPriority() {
        return imageOnlyPriority;
    }
    /**
     * <pre>设置图片优先</pre>
     * @see ShareObject#imageOnlyPriority
     * @param imageOnlyPriority
     */
    public void setImageOnlyPriority(boolean imageOnlyPriority) {
        this.imageOnlyPriority = imageOnlyPriority;
    }
    /**
     * <pre>获取开放位置</pre>
     */
    public Map<String, Object> getOptLocation() {
        return optLocation;
    }
    /**
     * <pre>设置开放位置</pre>
     *
     * @param optLocation
     */
    public void setOptLocation(Map<String, Object> optLocation) {
        this.optLocation = optLocation;
    }
    /**
     * <pre>获取额外的开放属性</pre>
     */
    public Map<String, String> getShareExtraAddition() {
        return shareExtraAddition;
    }
    /**
     * <pre>设置额外的开放属性</pre>
     *
     * @param shareExtraAddition
     */
    public void setShareExtraAddition(Map<String, String> shareExtraAddition) {
        this.shareExtraAddition = shareExtraAddition;
    }

    /**
     * <pre>获取分享扩展内容</pre>
     *
     * @return shareExtend
     */
    public Object getShareExtend() {
        return shareExtend;
    }

    /**
     * <pre>设置分享扩展内容 - 类型业务方自定义</pre>
     *
     */
    public void setShareExtend(Object shareExtend) {
        this.shareExtend = shareExtend;
    }
}
