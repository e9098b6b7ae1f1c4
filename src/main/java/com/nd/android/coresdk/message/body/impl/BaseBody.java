/*
 * Base for message bodies. It holds the raw content and its content type, flags for read receipts,
 * database storage and conversation display, an optional sender, and the burn-after-read remaining
 * time. encode returns the content unchanged. Most hooks return neutral defaults for subclasses to
 * override: null texts, ack needed, auto resend, valid, CONTINUE and not counted. Equality and
 * hash depend on mContent alone, so bodies of different types with the same content are equal.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.tools.cloneUtils.annotation.Clonable;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.common.utils.string.StringUtils;

/**
 * 消息Body基类
 */
@Clonable
public abstract class BaseBody implements IMessageBody {
    private static final long serialVersionUID = -3312574793836778018L;
    /**
     * Push text that subclasses return instead of the real content for burn-after-read messages.
     */
    protected String BURN_PUSH_CONTENT = "[localizable:burnAfterRead/xml]";
    protected String mContent;
    protected String mContentType;
    protected boolean mIsNeedFeedback = true;        // 是否发送已读回执
    protected boolean mIsNeedSaveDb = true;          // 是否存数据库
    protected boolean mIsNeedShowInConversation = true;
    /**
     * Marked transient, so the sender is left out of Java serialization.
     */
    protected transient IMessageSender mSender;

    /**
     * Zero means unset, and getRemainTime then falls back to the default.
     */
    private int mRemainTime=0;//消息自动销毁的时间

    public static final int DEFAULT_BURN_TIME=10;

    /**
     * 消息序列化为字符串，用作消息发送上传的内容
     * @return
     */
	@Override
	public String encode(){
		return mContent;
	}

    /**
     * 消息解析完成过程中的结构适配和封装
     * @param messsage
     */
    public void addExtIfNeed(IMMessage messsage) {
        // The REMAIN_TIME ext value is parsed to an int. Only a nonzero result overwrites
        // mRemainTime, so a zero leaves any earlier value in place; for example, "30" sets 30.
        int burnTime=StringUtils.getInt(messsage.getExtValue("REMAIN_TIME"));
        if(burnTime!=0){
            this.mRemainTime=burnTime;
        }
    }

    @Override
    public String getContent() {
		return mContent;
	}

    @Override
    public String getContentType() {
		return mContentType;
	}

    /**
     * 获取自动销毁的时间
     * @return
     */
    public int getRemainTime(){
        // Example: with no REMAIN_TIME ext, mRemainTime is 0 and the result is DEFAULT_BURN_TIME,
        // 10, unless a subclass overrides getDefaultRemainTime.
        if(mRemainTime==0){
            return getDefaultRemainTime();
        }
        return mRemainTime;
    }

    /**
     * 获取自动销毁的默认时间
     * @return
     */
    protected int getDefaultRemainTime(){
        return DEFAULT_BURN_TIME;
    }

    /**
     * 设置为阅后即焚(只能是阅后即焚的消息体使用)
     */
    public void setBurn(){

    }

    /**
     * 撤销消息过程中显示在通知栏的消息内容
     * @return
     */
    public String getRecallMsg() {
    	return null;
    }

    public String getPushContent(String... authInfos) {
    	return null;
    }

    public IMessageSender getSender() {
		return mSender;
	}

    /**
     * 消息内容过程获取全文检索的内容
     * @return
     */
	@Override
	public String getSearchText() {
		return null;
	}

    /**
     * 消息本身是否需要对方应答，如IM
     * @return
     */
    public boolean isNeedAck() {
    	return true;
    }

    public boolean isNeedAutoResend() {
		return true;
	}

    public boolean isNeedFeedback() {
        return mIsNeedFeedback;
    }

    public boolean isNeedSaveDb() {
        return mIsNeedSaveDb;
    }

    public boolean isValid() {
		return true;
	}

    /**
     * 消息本身是否需要消息体解析，如IM\EVENT
     * @return
     */
    public ProcessorResult processBusiness(IMMessage message){
    	return ProcessorResult.CONTINUE;
    }
    
    public boolean shouldBeCounted() {
    	return false;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setSender(IMessageSender sender) {
		// A null sender is ignored, so this method cannot clear an existing sender.
		if (sender == null) {
			return;
		}
		mSender = sender;
	}

    /**
     * Compares only mContent, where null equals null; type, content type and flags are ignored.
     */
    @Override
    public boolean equals(Object o){
        if(this == o)  return true;
        if(!(o instanceof BaseBody)) return false;

        BaseBody other = (BaseBody)o;
        boolean retEquals = true;

        if(mContent != null)
            retEquals = mContent.equals(other.mContent);
        else if(other.mContent != null)
            retEquals = false;

        return retEquals;
    }

    @Override
    public int hashCode(){
        int hash = 0;

        if(mContent != null)
            hash = mContent.hashCode();

        return hash;
    }
}
