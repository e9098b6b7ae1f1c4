/*
 * Plain text body whose content serves as recall, push and search text. Once setBurn switches the
 * content type to text-burn/plain, the push text becomes the generic burn-after-read key instead
 * of the message itself.
 */
package com.nd.android.coresdk.message.body.impl;

/**
 * 普通文本MessageBody
 */
public class TextMessageBody extends BaseBody{

	public TextMessageBody(){
		mContentType = "text/plain";
	}

	@Override
	public void setBurn(){
		mContentType = "text-burn/plain";
    }
	
	@Override
    public String getRecallMsg() {
        return mContent;
    }
	
	@Override
    public String getPushContent(String... authInfos) {
		// The check uses the content type, so only setBurn or setContentType can turn on the
		// hidden push text.
		if ("text-burn/plain".equals(mContentType)) {
			return BURN_PUSH_CONTENT;
		} else {
			return mContent;
		}
    }
	
	@Override
    public String getSearchText() {
		return mContent;
    }
	
	@Override
    public boolean shouldBeCounted() {
    	return true;
    }
}
