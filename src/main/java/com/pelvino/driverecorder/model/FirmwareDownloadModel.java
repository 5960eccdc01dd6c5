/*
 * Parcelable record of one firmware download: remote url, hash, version, file name and camera
 * model. All fields are public and may be null. writeToParcel and the Parcel constructor handle
 * them in the same order, so a field added to one must be added to the other at the same position.
 */
package com.pelvino.driverecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FirmwareDownloadModel implements Parcelable {
    public String remoteUrl;
    public String hash;
    public String version;
    public String fileName;
    public String cameraModel;//设备型号

    public FirmwareDownloadModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteUrl);
        dest.writeString(this.hash);
        dest.writeString(this.version);
        dest.writeString(this.fileName);
        dest.writeString(this.cameraModel);
    }

    /**
     * Reads in the same order writeToParcel writes: remoteUrl, hash, version, fileName,
     * cameraModel.
     */
    protected FirmwareDownloadModel(Parcel in) {
        this.remoteUrl = in.readString();
        this.hash = in.readString();
        this.version = in.readString();
        this.fileName = in.readString();
        this.cameraModel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirmwareDownloadModel> CREATOR = new Creator<FirmwareDownloadModel>() {
        @Override
        public FirmwareDownloadModel createFromParcel(Parcel source) {
            return new FirmwareDownloadModel(source);
        }

        @Override
        public FirmwareDownloadModel[] newArray(int size) {
            return new FirmwareDownloadModel[size];
        }
    };
}
