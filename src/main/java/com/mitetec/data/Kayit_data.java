/*
 * Holds one saved place (record type, coordinates, text fields, category, photo path and status)
 * and carries it between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order and types, because a Parcel is read back strictly by position.
 */
package com.mitetec.data;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelCreator;

public class Kayit_data implements Parcelable {

    public final int recordType;
    public final Double latitude;
    public final Double longitude;

    public String name = "";
    public String description = "";
    public String address = "";
    public String phone = "";
    public String note = "";
    public final int category;
    public String photoPath = "";
    public final int status;

    public Kayit_data(int recordType, Double latitude, Double longitude, String name, String description, String address, String phone, String note, int category, String fotoPath, int status) {
        this.recordType = recordType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.description = description;
        this.address = address;
        this.phone = phone;
        this.note = note;
        this.category = category;
        this.photoPath = fotoPath;
        this.status = status;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // latitude and longitude are boxed Doubles, so writeDouble unboxes them; a null coordinate
        // throws NullPointerException here.
        dest.writeInt(this.recordType);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.note);
        dest.writeInt(this.category);
        dest.writeString(this.photoPath);
        dest.writeInt(this.status);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or reordering a field
     * on one side only shifts every later read.
     */
    public Kayit_data(Parcel in) {
        this.recordType = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.name = in.readString();
        this.description = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.note = in.readString();
        this.category = in.readInt();
        this.photoPath = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(7);
}
