/*
 * One person record, made of a person id, a UC id and a user name. Jackson fills it from JSON, but
 * only personId and ucId carry @JsonProperty names. PersonDbDaoImpl stores it in the local uper
 * table, and PersonBean carries it in a Parcel.
 */
package com.brametra.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PersonData implements Parcelable{
    public static final Parcelable.Creator<PersonData> CREATOR = new Parcelable.Creator<PersonData>() {
        @Override
        public PersonData createFromParcel(Parcel source) {
            return new PersonData(source);
        }

        @Override
        public PersonData[] newArray(int size) {
            return new PersonData[size];
        }
    };
    @JsonProperty("personId")
    private long personId;
    @JsonProperty("ucId")
    private long ucId;

    private String userName;

    /**
     * Reads two longs and then a string, the same order writeToParcel writes them, so the two
     * methods must always change together.
     */
    protected PersonData(Parcel in) {
        personId = in.readLong();
        ucId = in.readLong();
        userName = in.readString();
    }

    /**
     * Needed by Jackson and by PersonDbDaoImpl.query, which both build the object empty and fill
     * it through setters.
     */
    public PersonData(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(personId);
        dest.writeLong(ucId);
        dest.writeString(userName);
    }

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public long getUcId() {
        return ucId;
    }

    public void setUcId(long ucId) {
        this.ucId = ucId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
