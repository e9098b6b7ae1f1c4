/*
 * Holds one forwarded message as Jackson maps it from snake_case JSON, skipping unknown keys.
 * Strings start empty and numbers at zero, so a bean filled from sparse JSON has no null fields
 * unless a setter passes one in. equals and hashCode both cover all six fields, which makes the
 * bean usable as a value key.
 */
package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBean implements Serializable {

  @JsonProperty("sender")
  private String sender = "";

  @JsonProperty("msg_id")
  private long msgId = 0;

  @JsonProperty("conv_id")
  private String conversationId = "";

  @JsonProperty("time")
  private long time = 0;

  @JsonProperty("content")
  private String content = "";

  @JsonProperty("custom_type")
  private String customType = "";

  /**
   * Fields are compared null-safely because the setters accept null. The instanceof check admits
   * subclasses, and ForwardMessageItem narrows that in its own override.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (!(o instanceof ForwardMessageBean)) {
      return false;
    }

    ForwardMessageBean that = (ForwardMessageBean) o;

    if (msgId != that.msgId) {
      return false;
    }
    if (time != that.time) {
      return false;
    }
    if (sender != null ? !sender.equals(that.sender) : that.sender != null) {
      return false;
    }
    if (conversationId != null ? !conversationId.equals(that.conversationId)
        : that.conversationId != null) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    return customType != null ? customType.equals(that.customType) : that.customType == null;
  }

  public String getContent() {
    return content;
  }

  public String getConversationId() {
    return conversationId;
  }

  public String getCustomType() {
    return customType;
  }

  public long getMsgId() {
    return msgId;
  }

  public String getSender() {
    return sender;
  }

  public long getTime() {
    return time;
  }

  @Override
  public int hashCode() {
    // A null field hashes as 0, which matches equals treating two nulls as equal.
    int result = sender != null ? sender.hashCode() : 0;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For msgId 0x100000005
    // the halves are 1 and 5, so the cast keeps 4.
    result = 31 * result + (int) (msgId ^ (msgId >>> 32));
    result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
    result = 31 * result + (int) (time ^ (time >>> 32));
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (customType != null ? customType.hashCode() : 0);
    return result;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public void setCustomType(String customType) {
    this.customType = customType;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setTime(long time) {
    this.time = time;
  }
}
