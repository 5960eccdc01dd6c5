/*
 * Parcelable holder for a camera's model string, firmware version, display name and image resource
 * id. Each constructor fills a different subset, so the fields it skips stay null or 0.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.pelvino.driverecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraModel implements Parcelable {
    public String model;//设备型号
    public String version;//版本号
    public String name;//名字
    public int imageResId;//图片资源ID

    /**
     * Leaves name null and imageResId 0.
     */
    public CameraModel(String model, String version) {
        this.model = model;
        this.version = version;
    }


    /**
     * Leaves version null.
     */
    public CameraModel(String model, String name, int imageResId) {
        this.model = model;
        this.name = name;
        this.imageResId = imageResId;
    }

    @Override
    public String toString() {
        // Version is not part of this string.
        return "name=" +name+"|model=" + model + "|image=" + imageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.model);
        dest.writeString(this.version);
        dest.writeString(this.name);
        dest.writeInt(this.imageResId);
    }

    /**
     * Reads in exactly the order writeToParcel writes: model, version, name, imageResId.
     */
    protected CameraModel(Parcel in) {
        this.model = in.readString();
        this.version = in.readString();
        this.name = in.readString();
        this.imageResId = in.readInt();
    }

    public static final Parcelable.Creator<CameraModel> CREATOR = new Parcelable.Creator<CameraModel>() {
        @Override
        public CameraModel createFromParcel(Parcel source) {
            return new CameraModel(source);
        }

        @Override
        public CameraModel[] newArray(int size) {
            return new CameraModel[size];
        }
    };
}
