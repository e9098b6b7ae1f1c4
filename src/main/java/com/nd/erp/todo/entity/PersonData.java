/*
 * Carries a person's two numeric ids between Android components through a Parcel, and maps them to
 * JSON keys through Jackson annotations. The parcel constructor reads personId and then ucId, the
 * same order writeToParcel writes them, and CREATOR is what Android uses to rebuild instances.
 */
package com.nd.erp.todo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PersonData implements Parcelable {

    /**
     * The read order must match writeToParcel; swapping the two reads would silently exchange the
     * ids.
     */
    protected PersonData(Parcel in) {
        personId=in.readLong();
        ucId=in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(personId);
        dest.writeLong(ucId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonData> CREATOR = new Creator<PersonData>() {
        @Override
        public PersonData createFromParcel(Parcel in) {
            return new PersonData(in);
        }

        @Override
        public PersonData[] newArray(int size) {
            return new PersonData[size];
        }
    };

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

    @JsonProperty("personId")
    private long personId;

    @JsonProperty("ucId")
    private long ucId;

    public PersonData() {

    }


}
