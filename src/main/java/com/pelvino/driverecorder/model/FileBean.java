/*
 * Describes one photo or video file from a listing, together with its selection and download
 * state. setFpath derives the thumbnail url from the path. setTime derives two values: a date-only
 * time and a full timestamp. compareTo uses both to sort entries, newest first. Equality and hash
 * code depend only on the name. The object is Parcelable, and the write and read orders must stay
 * in step.
 */
package com.pelvino.driverecorder.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.StrUtils;

public class FileBean implements Comparable<FileBean>, Parcelable {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    /**
     * Query appended to video paths to form their thumbnail request url.
     */
    public static final String THUMBCMD = "?custom=1&cmd=4001";

    private String name;
    private String fpath;
    private String size;
    private String timecode;
    private String attr;
    private String time;
    /**
     * Full timestamp with slashes turned into dashes, while time keeps only the date part.
     */
    private String _timeUs;
    private Uri mediaUri;
    private String thumbUrl;

    private boolean isSelect;
    private boolean startDwon = false;
    private boolean isDown = false;
    private int Progress;
    private String path;
    /**
     * Defaults to TYPE_PHOTO, so isImage() is true until setType is called.
     */
    private int type = TYPE_PHOTO;
    private boolean isAmba;
    private int downProgress;
    private String from;

    public String get_timeUs() {
        return StrUtils.subTime(_timeUs);
    }

    /**
     * Example: "yyyy/MM/dd HH:mm:ss" gives _timeUs "yyyy-MM-dd HH:mm:ss" and time "yyyy-MM-dd". A
     * null or empty input leaves _timeUs at its previous value; null sets time to null, and empty
     * sets time to "".
     */
    public void setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            this._timeUs = time.replace("/", "-");
        }
        if (time == null) {
            this.time = null;
            return;
        }
        String[] timepath = time.split(" ");
        // A string made only of spaces splits into an empty array, so the else branch keeps it
        // whole and trim() then empties it.
        if (timepath.length >= 1) {
            this.time = timepath[0];
        } else {
            this.time = time;
        }
        this.time = this.time.replace("/", "-");
        if (this.time != null) {
            this.time = this.time.trim();
        }
    }


    public void setName(String name) {
        this.name = name != null ? name.trim() : name;
    }

    /**
     * A null or non-numeric size is caught and formatted as 0 bytes.
     */
    public String getFileSize() {
        long filesizel = 0;
        try {
            filesizel = Long.parseLong(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileUtils.parseFileSize(filesizel);
    }

    /**
     * The extension test ignores case: .mp4 and .mov paths get THUMBCMD appended, and every other
     * path serves as its own thumbnail. The path must not be null.
     */
    public void setFpath(String path) {
        fpath = path;
        if (!path.toLowerCase().endsWith(".mp4") && !path.toLowerCase().endsWith(".mov")) {
            //image
            setThumbUrl(path);
        } else {
            //thumb cmd
            setThumbUrl(path + THUMBCMD);
        }
    }


    public void setSize(String size) {
        this.size = size != null ? size.trim() : size;
    }

    /**
     * Parses the date-only time field, not the timecode field.
     */
    public long getTimecode() {
        return StrUtils.stringToTime(time);
    }

    /**
     * Parses the full dash-separated timestamp with an explicit pattern.
     */
    public long getTimetCodeUs() {
        return StrUtils.stringToTime(_timeUs, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public boolean equals(Object obj) {
        // Only the name is compared, and an entry with a null name is never equal to anything, not
        // even itself.
        FileBean fb = (FileBean) obj;
        if (name == null || fb == null)
            return false;
        return name.equals(fb.getName());
    }

    @Override
    public int hashCode() {
        // Uses the name alone, so it stays consistent with equals.
        return name != null ? name.hashCode() : 0;
    }


    //文件排序
    @Override
    public int compareTo(FileBean o) {
        // An entry whose timestamp is 0 is placed before an entry with a nonzero timestamp, and
        // this check runs first.
        if (this.getTimetCodeUs() == 0) {
            return o.getTimetCodeUs() == 0 ? 0 : -1;
        }

        if (o.getTimetCodeUs() == 0) {
            return 1;
        }
        // When both timestamps are nonzero, the later one sorts first: this=100 and o=200 gives 1,
        // placing this after o.
        if (o.getTimetCodeUs() != this.getTimetCodeUs()) {
            return o.getTimetCodeUs() > this.getTimetCodeUs() ? 1 : -1;
        }

        // Equal timestamps fall back to a descending string comparison of the date parts.
        if (o.getTime().compareTo(this.getTime()) != 0) {
            int c = o.getTime().compareTo(this.getTime());
            return c;
        }

        // The last tiebreak is the parsed date part, again in descending order.
        if (o.getTimecode() < this.getTimecode()) {
            return -1;
        } else if (o.getTimecode() > this.getTimecode()) {
            return 1;
        } else {
            return 0;
        }
    }

    public FileBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor exactly; _timeUs is written last.
        dest.writeString(this.name);
        dest.writeString(this.fpath);
        // Flag 0 writes the Uri with no special flags; the constructor reads it back using Uri's
        // class loader.
        dest.writeParcelable(this.mediaUri, 0);
        dest.writeString(this.size);
        dest.writeString(this.timecode);
        dest.writeString(this.attr);
        dest.writeString(this.time);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(startDwon ? (byte) 1 : (byte) 0);
        dest.writeByte(isDown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.thumbUrl);
        dest.writeByte(this.isAmba ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downProgress);
        dest.writeInt(this.Progress);
        dest.writeString(this.path);
        dest.writeString(this.from);
        dest.writeString(this._timeUs);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later field.
     */
    protected FileBean(Parcel in) {
        this.name = in.readString();
        this.fpath = in.readString();
        this.mediaUri = in.readParcelable(Uri.class.getClassLoader());
        this.size = in.readString();
        this.timecode = in.readString();
        this.attr = in.readString();
        this.time = in.readString();
        this.isSelect = in.readByte() != 0;
        this.startDwon = in.readByte() != 0;
        this.isDown = in.readByte() != 0;
        this.type = in.readInt();
        this.thumbUrl = in.readString();
        this.isAmba = in.readByte() != 0;
        this.downProgress = in.readInt();
        this.Progress = in.readInt();
        this.path = in.readString();
        this.from = in.readString();
        this._timeUs = in.readString();
    }

    public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    public String getAttr() {
        return attr;
    }

    public int getDownProgress() {
        return downProgress;
    }

    /**
     * Returns the flag that setDownloading sets, which is separate from isDown.
     */
    public boolean getDownloadState() {
        return startDwon;
    }

    public String getFpath() {
        return fpath;
    }

    public String getFrom() {
        return from;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return Progress;
    }

    public String getSize() {
        return size;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isAmba() {
        return isAmba;
    }

    public boolean isDown() {
        return isDown;
    }

    public boolean isImage() {
        return type == TYPE_PHOTO;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public void setAmba(boolean amba) {
        isAmba = amba;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public void setDownProgress(int progressi) {
        this.downProgress = progressi;
    }

    public void setDownloading(boolean b) {
        startDwon = b;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.Progress = progress;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTimecode(String timecode) {
        this.timecode = timecode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
