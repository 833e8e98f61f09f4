/*
 * Invoice choice passed between Android components as a Parcelable. The public constructor sets
 * type, title and content. Category and identification are set afterwards through setters, and id
 * stays 0 unless the object is rebuilt from a parcel.
 */
package com.melrolio.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice request: categoryType 0 means no invoice, category 1 a personal one, else a company.
 */
public class Receipt implements Parcelable {
    private int id;
    private int category;
    private int categoryType;
    private String title;
    private String content;
    private String identification;

    /**
     * Here id and category keep their default 0 and identification stays null until the setters
     * are called.
     */
    public Receipt(int categoryType, String title, String content) {
        this.categoryType = categoryType;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back. A new field
        // must go at the same position in both, or every later value is read into the wrong field.
        dest.writeInt(this.id);
        dest.writeInt(this.category);
        dest.writeInt(this.categoryType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.identification);
    }

    protected Receipt(Parcel in) {
        this.id = in.readInt();
        this.category = in.readInt();
        this.categoryType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.identification = in.readString();
    }

    /**
     * Android uses this to rebuild Receipt objects from a parcel, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
