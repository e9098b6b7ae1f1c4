/*
 * Carries the JSON reply of PersonHttpDao.getPersonInfo, which Jackson maps by the @JsonProperty
 * names, and can travel inside an Android Parcel. Data holds PersonData entries, and id, Code,
 * Message and ErrorMessage are kept exactly as they arrive. The Parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.brametra.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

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


	/**
	 * Android calls this creator to rebuild a bean from a Parcel and to allocate arrays of beans.
	 */
	public static final Parcelable.Creator<PersonBean> CREATOR = new Parcelable.Creator<PersonBean>() {
		@Override
		public PersonBean createFromParcel(Parcel source) {
			return new PersonBean(source);
		}

		@Override
		public PersonBean[] newArray(int size) {
			return new PersonBean[size];
		}
	};

	public List<PersonData> getData() {
		return Data;
	}

	public void setData(List<PersonData> data) {
		this.Data = data;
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

	public void setCode(int code) {
		this.Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	public PersonBean() {
	}

    /**
     * Reads the list, then id, Code, Message and ErrorMessage, the same order writeToParcel uses.
     * Moving one read or write on either side would shift every field after it.
     */
    protected PersonBean(Parcel in) {
		this.Data = in.createTypedArrayList(PersonData.CREATOR);
		this.id = in.readInt();
		this.Code = in.readInt();
		this.Message = in.readString();
		this.ErrorMessage = in.readString();
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		// A null Data list is written as a null marker, so createTypedArrayList gives back null
		// rather than an empty list.
		dest.writeTypedList(Data);
		dest.writeInt(this.id);
		dest.writeInt(this.Code);
		dest.writeString(this.Message);
		dest.writeString(this.ErrorMessage);
    }
}
