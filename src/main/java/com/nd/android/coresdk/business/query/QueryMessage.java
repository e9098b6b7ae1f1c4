/*
 * A single cached message row that serves both as a Jackson-mapped JSON item and as an ORM entity
 * in the messages_cache table, with matching field and column names. transfer turns the stored raw
 * content, sender, ids and flag into an IMMessage through MessageDecoder.
 */
package com.nd.android.coresdk.business.query;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;

@Table(name = QueryMessage.TABLE_NAME)
@JsonIgnoreProperties
public class QueryMessage {
    /**
     * Also used by QueryMessageDbOperator as the lookup and ordering column.
     */
    public final static String MSG_ID = "conv_msg_id";
    public final static String TABLE_NAME = "messages_cache";

    @JsonProperty("conv_id")
    @Column(column = "conv_id")
    private String convId;

    @JsonProperty("conv_msg_id")
    @Column(column = MSG_ID)
    private Integer convMsgId;

    @JsonProperty("content")
    @Column(column = "content")
    private String content;

    @JsonProperty("sender")
    @Column(column = "sender")
    private String sender;

    @JsonProperty("flag")
    @Column(column = "flag")
    private Integer flag;

    /**
     * Only the content, sender, conversation id, message id and flag come from this row. Every
     * other decoder argument is a fixed constant.
     */
    public IMMessage transfer() {

        IMMessage imMessage = MessageDecoder.parseChatContent(this.content,
                this.sender,
                this.convMsgId,
                0,
                0,
                this.convId,
                false,
                0,
                this.flag,
                "");
        return imMessage;
    }


}
