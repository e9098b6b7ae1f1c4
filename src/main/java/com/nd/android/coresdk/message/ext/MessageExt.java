package com.nd.android.coresdk.message.ext;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 消息的扩展信息，根据标示是否同步至消息中心，同时本地是否保存到数据库。
 * <p>
 * 同步至消息中心的扩展信息，用于向消息接收人发送一些附加信息。本地数据库保存的扩展信息，用于记录消息的一些标示信息;
 * 同时可以用于标示内部消息，客户端可以在消息刷新的时候不显示内部消息，同时可以保存自定义的消息状态，标示是否进行的消息推送，是否已发送成功等。
 */
public class MessageExt implements Serializable {
    
    /**
     * 消息附件标示
     */
    public static final String KEY_UPLOAD = "upload";
    /**
     * 图片压缩路径-标识
     */
    public static final String KEY_PATH = "local_path";
    /**
     * 是否已发送失败
     */
    public static final String EXT_KEY_SEND_ERROR = "send_error";

    /**
     * 是否保存进数据库
     */
    public static final String KEY_SAVE_DB = "SAVE_DB";
    /**
     * 消息撤回动作
     */
    public static final String KEY_RECALL_MSG = "RECALL_MSG";
    /**
     * 撤回消息前端处理的文本
     */
    public static final String RECALL_TEXT = "recall";
    /**
     * 阅后即焚消息剩余时间
     */
    public static final String KEY_REMAIN_TIME = "REMAIN_TIME";
    /**
     * 是否需要保存为默认图片
     */
    public static final String KEY_SAVE_PICTURE = "SAVE_PICTURE";
    /**
     * 是否需要按照Message的顺序以顺序队列发送
     */
    public static final String KEY_SEND_IN_ORDER = "KEY_SEND_IN_ORDER";
    /**
     * 压缩多媒体文件标识字段
     */
    public static final String KEY_COMPRESS = "compress";
    /**
     * 内部消息，仅在本地存储该消息
     */
    public static final String KEY_LOCAL_ONLY = "KEY_LOCAL_ONLY";
    /**
     * 来自搜索结果的消息标记
     */
    public static final String KEY_FROM_SEARCH = "FROM_SEARCH";
    /**
     * 消息监听标记
     */
    public static final String KEY_LISTEN = "LISTEN";
    /**
     * 是否同步到消息中心，默认不同步
     */
    private boolean remote = false;
    /**
     * 同步到本地数据库
     */
    private boolean local = true;

    /**
     * 是否可转发
     */
    private boolean forwardable = false;

    /**
     * 扩展KEY名字
     */
    private final String key;
    /**
     * 扩展KEY的值
     */
    private final String value;

    /**
     * 构造函数
     *
     * @param key   扩展KEY
     * @param value 扩展KEY的值
     */
    public MessageExt(String key, String value) {
        // The key must be non-empty: null or "" throws. The value is not checked and may be null
        // or empty.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key must not be empty");
        }
        // The key and value are final. Only the remote, local and forwardable flags can change
        // after construction.
        this.key = key;
        this.value = value;
    }

    /**
     * 是否同步到消息中心
     *
     * @param isRemote true:是; false:否
     * @return 返回扩展对象
     */
    public MessageExt toRemote(boolean isRemote) {
        // This returns the same instance so flags can be chained. By default an extension is not
        // synced to the message centre.
        this.remote = isRemote;
        return this;
    }

    /**
     * 是否同步到本地数据库
     *
     * @param isLocal true:是; false:否
     * @return 返回扩展对象
     */
    public MessageExt toLocalDb(boolean isLocal) {
        // Local storage defaults to true, so an extension is saved to the database unless this is
        // called with false.
        this.local = isLocal;
        return this;
    }

    /**
     * 是否可转发
     *
     * @param forwardable true:可转发， false:不可转发
     */
    public void forwardable(final boolean forwardable) {
        // Unlike toRemote and toLocalDb, this returns void, so it cannot be chained. It defaults
        // to false.
        this.forwardable = forwardable;
    }

    /**
     * 获取扩展字段名称
     *
     * @return 扩展字段名称
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取扩展字段的值
     *
     * @return 扩展字段的值
     */
    public String getValue() {
        return value;
    }

    /**
     * 是否同步到消息中心
     *
     * @return true:是; false:否
     */
    public boolean isRemote() {
        return remote;
    }

    /**
     * 是否同步到本地数据库
     *
     * @return true:是; false:否
     */
    public boolean isLocal() {
        return local;
    }

    /**
     * 是否可转发
     *
     * @return true, 可转发；false,不可转发
     */
    public boolean isForwardable() {
        return forwardable;
    }

}
