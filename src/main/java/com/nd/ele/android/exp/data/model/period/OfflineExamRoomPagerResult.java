package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' offline exam room pager result, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineExamRoomPagerResult implements Serializable {

}
