/*
 * Holds a category list read by Jackson from the JSON fields total and items, and passes it
 * between Android components as a Parcelable.
 */
package com.nd.module_emotionmall.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Category;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCategories implements Parcelable {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<Category> items;

    public ArrayList<Category> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ResultGetCategories() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, total then items, so changing one
     * order without the other corrupts the restored object.
     */
    protected ResultGetCategories(Parcel in) {
        total = in.readInt();
        // Each element is rebuilt with Category.CREATOR, so Category must itself be Parcelable.
        items = in.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // A null list is written as a null marker, which createTypedArrayList reads back as null,
        // so null survives the round trip.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultGetCategories> CREATOR = new Creator<ResultGetCategories>() {
        @Override
        public ResultGetCategories createFromParcel(Parcel in) {
            return new ResultGetCategories(in);
        }

        @Override
        public ResultGetCategories[] newArray(int size) {
            return new ResultGetCategories[size];
        }
    };
}
