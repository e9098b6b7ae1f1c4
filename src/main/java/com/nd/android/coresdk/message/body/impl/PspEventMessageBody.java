/*
 * Models an event/xml message that carries an event key and a name, both read from tags under
 * event. The constructor marks the message as not saved to the database and not shown in the
 * conversation, keeps read feedback on, and attaches a DefaultMessageSender. setData fills both
 * fields together.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root="event")
public class PspEventMessageBody extends BaseXmlBody {

	@XmlAttribute(parent="event", tag="eventkey")
	private String eventKey;
	
	@XmlAttribute(parent="event", tag="name")
	private String name;
	
	public PspEventMessageBody() {
		mContentType = "event/xml";
		mIsNeedSaveDb = false;
		mIsNeedFeedback = true;
		mIsNeedShowInConversation = false;
		mSender = new DefaultMessageSender();
	}
	
	public String getEventKey() {
		return eventKey;
	}
	
	public String getName() {
		return name;
	}

	public void setData(String name, String eventKey) {
		this.name = name;
		this.eventKey = eventKey;
	}
}
