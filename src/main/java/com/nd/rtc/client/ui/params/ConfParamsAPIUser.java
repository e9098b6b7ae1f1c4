/*
 * Conference parameters for an API user, carrying a meeting token and a Ticket alongside the
 * conference ID held by the parent. Both extra fields start null and change only through their
 * setters. CREATOR restores the whole object by deserializing it from the parcel, so a non-null
 * Ticket must itself be Serializable, or Java serialization fails.
 */
package com.nd.rtc.client.ui.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.rtc.client.sdk.adapter.client.response.Ticket;

/**
 * 会议参数: APIUser
 * 
 */
public class ConfParamsAPIUser extends ConfParams {
    public static final Parcelable.Creator<ConfParamsAPIUser> CREATOR
            = new Parcelable.Creator<ConfParamsAPIUser>() {
        public ConfParamsAPIUser createFromParcel(Parcel in) {
            return (ConfParamsAPIUser)in.readSerializable();
        }

        public ConfParamsAPIUser[] newArray(int size) {
            return new ConfParamsAPIUser[size];
        }
    };

    @SuppressWarnings("UnusedDeclaration")
    protected ConfParamsAPIUser() {}

    public ConfParamsAPIUser(String conferenceId) {
        super(conferenceId);
    }

    private String meetingToken;

    public String getMeetingToken() {
        return meetingToken;
    }

    public void setMeetingToken(String meetingToken) {
        this.meetingToken = meetingToken;
    }

    /**
     * ticket.
     */
    private Ticket mTicket;

    /**
     * @return a ticket object.
     */
    public Ticket getTicket(){
        return mTicket;
    }

    /**
     * @param ticket a ticket object.
     */
    public void setTicket(Ticket ticket){
        this.mTicket = ticket;
    }
}
