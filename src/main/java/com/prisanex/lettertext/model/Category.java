/*
 * A named list of image addresses that can travel in a Bundle: writeToParcel writes the name and
 * then the list, and CREATOR reads them back in that same order.
 */
package com.prisanex.lettertext.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One category of the server's list: its name titles a tab, and its images fill that tab's page.
 */
public class Category implements Parcelable {
    public String name;
    public ArrayList<String> images;

    public Category(String name, ArrayList<String> images) {
        this.name = name;
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(images);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            // The reads must follow the write order, name before list; swapping either side would
            // misread the parcel's contents.
            return new Category(in.readString(), in.createStringArrayList());
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
