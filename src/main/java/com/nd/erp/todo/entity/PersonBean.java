/*
 * Holds a response made of a list of PersonData entries plus an id, a code, a message and an error
 * message. Jackson field annotations map it from JSON, and it is passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same
 * order: Data, id, Code, Message, ErrorMessage. A field added to one but not the other, or placed
 * in another position, corrupts every later read.
 */
package com.nd.erp.todo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 *
 * PersonModel
 */

public class PersonBean implements Parcelable {

    @JsonProperty("Data")
    private List<PersonData> Data;
    @JsonProperty("id")
    private int id;
    @JsonProperty("Code")
    private int Code;
    @JsonProperty("Message")
    private String Message;
    @JsonProperty("ErrorMessage")
    private String ErrorMessage;

    public List<PersonData> getData() {
        return Data;
    }

    public void setData(List<PersonData> Data) {
        this.Data = Data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public PersonBean() {

    }

    protected PersonBean(Parcel in) {
        // Requires PersonData to be Parcelable; a list written as null comes back as null.
        this.Data = in.createTypedArrayList(PersonData.CREATOR);
        this.id = in.readInt();
        this.Code = in.readInt();
        this.Message = in.readString();
        this.ErrorMessage = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.Data);
        dest.writeInt(this.id);
        dest.writeInt(this.Code);
        dest.writeString(this.Message);
        dest.writeString(this.ErrorMessage);
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls.
     */
    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel source) {
            return new PersonBean(source);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };
}
