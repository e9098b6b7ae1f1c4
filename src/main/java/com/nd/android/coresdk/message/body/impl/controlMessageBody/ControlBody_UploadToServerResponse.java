/*
 * Control message that carries the result of an upload to the server and is sent through
 * UploadToServerMessageSender. Setting its content parses the JSON into a file name, error code,
 * error description and upload status, which the getters expose. The Gson names on the fields
 * match the same JSON keys.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.google.gson.annotations.SerializedName;
import com.nd.android.coresdk.message.messageSender.impl.UploadToServerMessageSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传到服务器结果通知
 */

public class ControlBody_UploadToServerResponse extends ControlBody {

    private static final long serialVersionUID = 2571836858825012406L;

    @SerializedName("errorcode")
    private int errorCode;

    @SerializedName("errordesc")
    private String errorDesc;

    @SerializedName("name")
    private String fileName;

    @SerializedName("status")
    private int uploadStatus;

    public ControlBody_UploadToServerResponse() {

        mControlType = UPLOAD_TO_SERVER_RESPOND;
        mSender = new UploadToServerMessageSender();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getFileName() {
        return fileName;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    @Override
    public void setContent(String content) {
        // The parsing below reads mContent, so the superclass call has to come first.
        super.setContent(content);
        try {
            JSONObject jsonObject = new JSONObject(mContent);
            // Missing keys give empty strings and 0 from the opt getters. On invalid JSON the
            // exception is printed and the fields keep their earlier values.
            fileName = jsonObject.optString("name");
            errorDesc = jsonObject.optString("errordesc");
            errorCode = jsonObject.optInt("errorcode");
            uploadStatus = jsonObject.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
